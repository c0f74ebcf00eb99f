package com.dradenix.talk.adapter;

import android.content.DialogInterface;

/**
 * Cancelling does nothing: no request is sent and the list is left as it is.
 */
class DeleteCancelListener implements android.content.DialogInterface.OnCancelListener {
    final ReviewItemMenuListener menuListener;

    DeleteCancelListener(ReviewItemMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
