package com.dradenix.talk.ui;

import android.content.DialogInterface;

class NoOpCancelListener2 implements DialogInterface.OnCancelListener {
    final PostMenuListener owner;
    NoOpCancelListener2(PostMenuListener owner) {
        this.owner = owner;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        // No-op
    }
}
