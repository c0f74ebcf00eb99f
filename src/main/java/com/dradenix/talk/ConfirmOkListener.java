/*
 * Handles the OK button of the push-consent confirmation dialog and finishes the consent step in
 * the same way as ConfirmCancelListener.
 */
package com.dradenix.talk;

import android.content.DialogInterface;
import android.view.View;

import com.dradenix.talk.data.UserManager;

class ConfirmOkListener implements DialogInterface.OnClickListener {
            final AgreeSubmitClickListener owner;

            ConfirmOkListener(AgreeSubmitClickListener owner) {
                this.owner = owner;
            }

            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Saving happens here rather than in the submit listener, so the cleared
                // pushRefused is persisted only once the dialog is answered.
                UserManager.getInstance(this.owner.activity.context).savePushSettings();
                UserManager.getInstance(this.owner.activity.context).setAgree();
                this.owner.activity.agreePopup.setVisibility(View.GONE);
                this.owner.activity.showPhoneHint();
            }
        }
