/*
 * Cancel handler for a ServerFragment dialog. Dismissing the dialog closes the app through
 * MainActivity, the same as ExitDialogListener's button.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

import com.dradenix.talk.MainActivity;

class ExitCancelListener implements DialogInterface.OnCancelListener {
    final ServerFragment owner;
    ExitCancelListener(ServerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        ((MainActivity)owner.context).closeApp();
    }
}
