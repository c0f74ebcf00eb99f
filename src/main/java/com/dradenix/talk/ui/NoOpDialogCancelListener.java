/*
 * Cancel handler for a ChatSettingsFragment dialog. onCancel is empty, so cancelling starts no
 * further work.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

class NoOpDialogCancelListener implements DialogInterface.OnCancelListener {
    final ChatSettingsFragment owner;

    NoOpDialogCancelListener(ChatSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
