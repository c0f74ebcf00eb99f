package com.dradenix.talk.adapter;

import android.content.DialogInterface;

class DeleteCancelListener implements android.content.DialogInterface.OnCancelListener {
    final CommentMenuListener menuListener;

    DeleteCancelListener(CommentMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
