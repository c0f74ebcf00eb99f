package com.dradenix.talk.adapter;

import android.content.DialogInterface;

class BlockCancelListener implements android.content.DialogInterface.OnCancelListener {
    final CommentMenuListener menuListener;

    BlockCancelListener(CommentMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
