package com.dradenix.talk.ui;

import android.content.DialogInterface;

class NoOpClickListener2 implements DialogInterface.OnClickListener
{
    NoOpClickListener2(SettingsFragment settingsfragment)
    {
        settingsFragment = settingsfragment;
    }


    public void onClick(DialogInterface dialogInterface, int i)
    {
    }


    final SettingsFragment settingsFragment;
}
