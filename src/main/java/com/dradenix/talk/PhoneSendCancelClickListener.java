/*
 * Negative-button handler for the phone-send confirmation dialog. It does nothing, so no SMS
 * request is made and the entered number stays as typed.
 */
package com.dradenix.talk;

import android.content.DialogInterface;

class PhoneSendCancelClickListener implements DialogInterface.OnClickListener {
            final PhoneSendClickListener owner;

            PhoneSendCancelClickListener(PhoneSendClickListener owner) {
                this.owner = owner;
            }

            @Override
            public void onClick(DialogInterface dialog, int i) {

            }
        }
