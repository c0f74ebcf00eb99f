package com.dradenix.talk.ui;

import android.content.DialogInterface;

class ReloadDialogClickListener implements DialogInterface.OnClickListener {
    final ChatSettingsFragment owner;

    ReloadDialogClickListener(ChatSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.clearCache();
    }
}
