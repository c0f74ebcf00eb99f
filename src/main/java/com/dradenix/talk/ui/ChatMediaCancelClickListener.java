/*
 * Dialog button handler tied to a ChatSettingsFragment. Its onClick is empty, so a click adds no
 * work of its own.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

class ChatMediaCancelClickListener implements DialogInterface.OnClickListener {
    final ChatSettingsFragment owner;

    ChatMediaCancelClickListener(ChatSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
