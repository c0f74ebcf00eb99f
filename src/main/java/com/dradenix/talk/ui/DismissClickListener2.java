package com.dradenix.talk.ui;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;
    DismissClickListener2(SettingsFragment f) { this.fragment = f; }
    public void onClick(DialogInterface dialog, int which) {}
}
