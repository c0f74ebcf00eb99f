/*
 * Cancel handler for the phone-send confirmation dialog. Dismissing the dialog does nothing, so no
 * SMS request is sent.
 */
package com.dradenix.talk;

import android.content.DialogInterface;

class EmptyDialogCancelListener implements DialogInterface.OnCancelListener {
            final PhoneSendClickListener owner;

            EmptyDialogCancelListener(PhoneSendClickListener owner) {
                this.owner = owner;
            }

            @Override
            public void onCancel(DialogInterface dialog) {

            }
        }
