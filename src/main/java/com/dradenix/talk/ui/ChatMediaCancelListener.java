/*
 * Cancel handler for a ChatSettingsFragment dialog. onCancel is empty, so cancelling the dialog
 * starts no further work.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

class ChatMediaCancelListener implements DialogInterface.OnCancelListener {
    final ChatSettingsFragment owner;

    ChatMediaCancelListener(ChatSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
