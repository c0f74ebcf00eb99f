/*
 * Handles cancelling the block confirmation dialog; onCancel is empty, so cancelling sends no
 * block request.
 */
package com.dradenix.talk.adapter;

import android.content.DialogInterface;

class BlockCancelListener implements android.content.DialogInterface.OnCancelListener {
    final ReviewItemMenuListener menuListener;

    BlockCancelListener(ReviewItemMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
