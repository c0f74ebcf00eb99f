/*
 * Confirm-button handler for a ChatSettingsFragment dialog. It hands the whole job to the
 * fragment's clearCache.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

class ChatSettingsMediaDeleteListener implements DialogInterface.OnClickListener {
    final ChatSettingsFragment owner;

    ChatSettingsMediaDeleteListener(ChatSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.clearCache();
    }
}
