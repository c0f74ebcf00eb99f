/*
 * Clears Glide's disk cache on a background thread, as Glide requires for disk clearing. Then, on
 * the main thread, it stores the fragment's cacheSizeText() result in UserManager and refreshes
 * the settings list.
 */
package com.dradenix.talk.ui;

import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.dradenix.talk.data.UserManager;

class CacheSizeTask extends AsyncTask<Void, Void, Void>{

    final SettingsFragment fragment;

    CacheSizeTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Glide.get(fragment.getContext()).clearDiskCache();
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
        UserManager.getInstance(fragment.context).imageCacheSize = fragment.cacheSizeText();
        fragment.settingsAdapter.notifyDataSetChanged();
    }
}
