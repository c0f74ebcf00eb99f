package com.dradenix.talk.ui;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener
{
    ConfirmClickListener(SettingsFragment settingsfragment)
    {
        settingsFragment = settingsfragment;
    }


    public void onClick(DialogInterface dialogInterface, int i)
    {
        settingsFragment.clearCacheAndRefresh();
    }


    final SettingsFragment settingsFragment;
}
