package com.dradenix.talk.adapter;

import android.content.DialogInterface;

/**
 * The negative button is a no-op, so nothing is sent and nothing reloads.
 */
class BlockNegativeListener implements android.content.DialogInterface.OnClickListener {
    final ReviewItemMenuListener menuListener;

    BlockNegativeListener(ReviewItemMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
