package com.dradenix.talk.ui;

import android.content.DialogInterface;

class NoOpDialogCancelListener2 implements DialogInterface.OnCancelListener {
    final SettingFragment owner;

    NoOpDialogCancelListener2(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
