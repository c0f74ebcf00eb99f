/*
 * Confirms a reset from settings: clears the battery-ignore flag and the stored device key,
 * nickname and phone, saves the user, then closes the app through MainActivity.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

import com.dradenix.talk.MainActivity;
import com.dradenix.talk.data.UserManager;

class ResetConfirmClickListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;
    ResetConfirmClickListener(SettingsFragment f) { this.fragment = f; }
    public void onClick(DialogInterface dialog, int which) {
        UserManager.getInstance(fragment.context).clearBatteryIgnored();
        UserManager.getInstance(fragment.context).deviceKey = "";
        UserManager.getInstance(fragment.context).nick = "";
        UserManager.getInstance(fragment.context).phone = "";
        // saveUser runs before closeApp, so it sees the cleared fields.
        UserManager.getInstance(fragment.context).saveUser();
        ((MainActivity) fragment.context).closeApp();
    }
}
