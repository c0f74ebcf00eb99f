/*
 * Cancel listener for a settings dialog that ignores cancellation and changes nothing.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

class SilentCancelListener implements DialogInterface.OnCancelListener {
    final SettingsFragment fragment;
    SilentCancelListener(SettingsFragment f) { this.fragment = f; }
    public void onCancel(DialogInterface dialog) {}
}
