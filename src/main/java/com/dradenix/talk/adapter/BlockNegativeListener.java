package com.dradenix.talk.adapter;

import android.content.DialogInterface;

class BlockNegativeListener implements android.content.DialogInterface.OnClickListener {
    final CommentMenuListener menuListener;

    BlockNegativeListener(CommentMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
