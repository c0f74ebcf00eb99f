/*
 * No-op cancel handler for dialogs opened from PostMenuListener. Cancelling such a dialog runs no
 * further code here.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

class EmptyCancelListener implements DialogInterface.OnCancelListener {

    PostMenuListener owner;

    EmptyCancelListener(PostMenuListener fr_) {
        this.owner = fr_;
    }

    public void onCancel(DialogInterface dialog) {
    }

}
