package com.dradenix.talk.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class BatterySettingsListener implements DialogInterface.OnClickListener {
    final ServerFragment fragment;

    BatterySettingsListener(ServerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        fragment.startActivity(intent);
    }
}
