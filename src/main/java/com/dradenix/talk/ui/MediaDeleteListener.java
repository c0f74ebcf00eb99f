/*
 * Dialog button handler that runs SettingsFragment.clearCacheAndRefresh, which clears Glide's
 * memory cache and starts a CacheSizeTask.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

class MediaDeleteListener implements DialogInterface.OnClickListener
{
    MediaDeleteListener(SettingsFragment settingsfragment)
    {
        settingsFragment = settingsfragment;
    }


    public void onClick(DialogInterface dialogInterface, int i)
    {
        settingsFragment.clearCacheAndRefresh();
    }


    final SettingsFragment settingsFragment;
}
