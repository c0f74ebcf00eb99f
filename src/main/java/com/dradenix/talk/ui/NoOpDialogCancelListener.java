package com.dradenix.talk.ui;

import android.content.DialogInterface;

class NoOpDialogCancelListener implements DialogInterface.OnCancelListener {
    final SettingFragment owner;

    NoOpDialogCancelListener(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
