/*
 * Cancel listener for a settings dialog that does nothing when the dialog is cancelled.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

class NoOpCancelListener implements DialogInterface.OnCancelListener {
    final SettingsFragment fragment;
    NoOpCancelListener(SettingsFragment f) { this.fragment = f; }
    public void onCancel(DialogInterface dialog) {}
}
