/*
 * Button handler for ServerFragment's exit dialog. It ignores which, so any button it is attached
 * to closes the app, and owner.context must be a MainActivity.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

import com.dradenix.talk.MainActivity;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final ServerFragment owner;
    ExitDialogListener(ServerFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((MainActivity)owner.context).closeApp();
    }
}
