/*
 * Dialog button listener for the settings screen that takes no action when clicked.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;
    NoOpClickListener(SettingsFragment f) { this.fragment = f; }
    public void onClick(DialogInterface dialog, int which) {}
}
