package com.dradenix.talk.ui;

import android.os.AsyncTask;

import b.a.a.i_2;

import com.dradenix.talk.data.UserManager;

class MessageLoadTask extends AsyncTask<Void, Void, Void> {
    final SettingFragment owner;

    MessageLoadTask(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void[] params) {
        i_2.a(owner.k()).a();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        UserManager.getInstance(owner.context).cacheSize = owner.getCacheSize();
        owner.adapter.notifyDataSetChanged();
    }
}
