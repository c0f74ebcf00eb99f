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
        Glide.a(fragment.k()).a();
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
        UserManager.getInstance(fragment.context).cacheSize = fragment.cacheSizeText();
        fragment.settingsAdapter.notifyDataSetChanged();
    }
}
