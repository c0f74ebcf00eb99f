/*
 * Dialog button handler for declining message deletion; it does nothing, so no messages are
 * removed.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

class MessageDeleteCancelClickListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;
    MessageDeleteCancelClickListener(SettingsFragment f) { this.fragment = f; }
    public void onClick(DialogInterface dialog, int which) {}
}
