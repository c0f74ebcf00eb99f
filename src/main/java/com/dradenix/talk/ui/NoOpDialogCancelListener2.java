package com.dradenix.talk.ui;

import android.content.DialogInterface;

class NoOpDialogCancelListener2 implements DialogInterface.OnCancelListener {
    final ChatSettingsFragment owner;

    NoOpDialogCancelListener2(ChatSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
