/*
 * No-op button handler for dialogs opened from PostMenuListener. Pressing the button runs no extra
 * code here.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    PostMenuListener owner;

    EmptyDialogClickListener(PostMenuListener fr_) {
        this.owner = fr_;
    }

    public void onClick(DialogInterface dialog, int which) {
    }

}
