/*
 * Closes the activity when a dialog button wired to this listener is pressed, no matter which
 * button it was.
 */
package com.dradenix.talk;

import android.content.DialogInterface;

class UpdateExitListener implements DialogInterface.OnClickListener {
    
    final MainActivity activity;
    
   UpdateExitListener(MainActivity activity) {
      this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
