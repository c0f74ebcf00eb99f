package com.dradenix.talk.ui;

import android.content.DialogInterface;

import com.dradenix.talk.data.UserManager;

class BatteryIgnoreListener implements DialogInterface.OnClickListener {
    final ServerFragment fragment;

    BatteryIgnoreListener(ServerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserManager.getInstance(fragment.context).setBatteryIgnored();
    }
}
