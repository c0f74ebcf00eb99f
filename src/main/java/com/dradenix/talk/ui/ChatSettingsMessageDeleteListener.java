/*
 * On confirm, calls deleteAllMessages on a new ChatDatabase. It then stores the database size
 * divided by 1024, with " KB" added, in UserManager and refreshes the settings list.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.ChatDatabase;

class ChatSettingsMessageDeleteListener implements DialogInterface.OnClickListener {
    final ChatSettingsFragment owner;

    ChatSettingsMessageDeleteListener(ChatSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChatDatabase db = new ChatDatabase(owner.context, false);
        db.deleteAllMessages();
        UserManager.getInstance(owner.context).cacheSize = db.getDatabaseSize() / 1024 + " KB";
        owner.adapter.notifyDataSetChanged();
    }
}
