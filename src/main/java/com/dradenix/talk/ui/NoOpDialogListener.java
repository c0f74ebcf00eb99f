/*
 * Cancel-button handler for the block dialog. Its click does nothing, so no block request is sent.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final PostMenuListener owner;
    NoOpDialogListener(PostMenuListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No operation
    }
}
