/*
 * Dialog button handler whose click does nothing; SettingsFragment passes it next to
 * MediaDeleteListener when asking before deleting media files.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

class MediaDeleteCancelClickListener implements DialogInterface.OnClickListener
{
    MediaDeleteCancelClickListener(SettingsFragment settingsfragment)
    {
        settingsFragment = settingsfragment;
    }


    public void onClick(DialogInterface dialogInterface, int i)
    {
    }


    final SettingsFragment settingsFragment;
}
