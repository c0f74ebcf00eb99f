package com.dradenix.talk.ui;

import android.content.DialogInterface;

class NoOpDialogClickListener2 implements DialogInterface.OnClickListener {
    final ChatSettingsFragment owner;

    NoOpDialogClickListener2(ChatSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
