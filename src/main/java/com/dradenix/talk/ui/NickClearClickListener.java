/*
 * Clear button for the nickname field; emptying the text also fires NickTextWatcher's empty-state
 * styling.
 */
package com.dradenix.talk.ui;

import android.view.View;

class NickClearClickListener implements View.OnClickListener {
    final ProfileFragment fragment;
    NickClearClickListener(ProfileFragment f) { this.fragment = f; }
    public void onClick(View v) {
        fragment.nickEdit.setText("");
    }
}
