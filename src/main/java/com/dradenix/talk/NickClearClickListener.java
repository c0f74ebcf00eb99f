/*
 * Empties the activity's nickname field on click; any text watcher on that field then sees the
 * empty text.
 */
package com.dradenix.talk;

import android.view.View;

class NickClearClickListener implements View.OnClickListener {
    
    final MainActivity activity;
    
    NickClearClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.nickEdit.setText("");
    }
}
