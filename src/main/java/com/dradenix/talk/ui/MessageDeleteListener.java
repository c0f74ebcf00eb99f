/*
 * Confirms message deletion from settings: clears every stored chat message, then recomputes the
 * cache size text and redraws the settings list.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.ChatDatabase;

class MessageDeleteListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;
    MessageDeleteListener(SettingsFragment f) { this.fragment = f; }
    public void onClick(DialogInterface dialog, int which) {
        // 캐시 삭제
        ChatDatabase database = new ChatDatabase(fragment.context, false);
        database.deleteAllMessages();
        // The size is divided by 1024 and suffixed with KB; only the adapter refresh below makes
        // the list show it.
        UserManager.getInstance(fragment.context).cacheSize = database.getDatabaseSize() / 1024 + " KB";
        fragment.settingsAdapter.notifyDataSetChanged();
    }
}
