/*
 * On confirmation, shows the loading shadow and sends the phone text to the API service, with
 * PhoneCodeResponseHandler receiving the reply.
 */
package com.dradenix.talk;

import android.content.DialogInterface;

class PhoneSendConfirmListener implements DialogInterface.OnClickListener {
            final PhoneSendClickListener owner;

            PhoneSendConfirmListener(PhoneSendClickListener owner) {
                this.owner = owner;
            }

            @Override
            public void onClick(DialogInterface dialog, int i) {
                this.owner.activity.showShadow();
                // The phone text is read when OK is pressed, not when the dialog was opened.
                this.owner.activity.apiService.requestSmsRegistration(this.owner.activity.context, this.owner.activity.phoneEdit.getText().toString(), new PhoneCodeResponseHandler(this));
            }
        }
