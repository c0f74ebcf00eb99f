package com.dradenix.talk.adapter;

import android.content.DialogInterface;

class DeleteNegativeListener implements android.content.DialogInterface.OnClickListener {
    final CommentMenuListener menuListener;

    DeleteNegativeListener(CommentMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
