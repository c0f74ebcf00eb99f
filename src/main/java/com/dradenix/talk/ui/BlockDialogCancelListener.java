/*
 * Back-button cancel handler for the block dialog. Cancelling does nothing, so no block request is
 * sent.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

class BlockDialogCancelListener implements DialogInterface.OnCancelListener {
    final PostMenuListener owner;
    BlockDialogCancelListener(PostMenuListener owner) {
        this.owner = owner;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        // No-op
    }
}
