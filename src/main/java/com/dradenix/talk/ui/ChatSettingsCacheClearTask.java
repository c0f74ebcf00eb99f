/*
 * Clears Glide's disk image cache off the main thread. Back on the main thread it stores the new
 * cache size in UserManager and refreshes the settings list so the new size shows.
 */
package com.dradenix.talk.ui;

import android.os.AsyncTask;

import com.bumptech.glide.Glide;

import com.dradenix.talk.data.UserManager;

class ChatSettingsCacheClearTask extends AsyncTask<Void, Void, Void> {
    final ChatSettingsFragment owner;

    ChatSettingsCacheClearTask(ChatSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void[] params) {
        // Glide requires clearDiskCache to run on a background thread, which is why this call sits
        // in doInBackground.
        Glide.get(owner.getContext()).clearDiskCache();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        UserManager.getInstance(owner.context).imageCacheSize = owner.getCacheSize();
        owner.adapter.notifyDataSetChanged();
    }
}
