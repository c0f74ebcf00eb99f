/*
 * Button handler for a ChatSettingsFragment dialog. onClick is empty, so pressing the button
 * starts no further work.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final ChatSettingsFragment owner;

    NoOpDialogClickListener(ChatSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
