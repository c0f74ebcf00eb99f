/*
 * Runs when the push-consent confirmation dialog is cancelled. It completes consent exactly as the
 * OK button does: it saves push settings, records agreement, hides the agreement popup and shows
 * the phone hint.
 */
package com.dradenix.talk;

import android.content.DialogInterface;
import android.view.View;

import com.dradenix.talk.data.UserManager;

class ConfirmCancelListener implements DialogInterface.OnCancelListener {
            final AgreeSubmitClickListener owner;

            ConfirmCancelListener(AgreeSubmitClickListener owner) {
                this.owner = owner;
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                // pushRefused was already cleared by the submit listener before the dialog opened,
                // so this save persists that cleared value.
                UserManager.getInstance(this.owner.activity.context).savePushSettings();
                UserManager.getInstance(this.owner.activity.context).setAgree();
                this.owner.activity.agreePopup.setVisibility(View.GONE);
                this.owner.activity.showPhoneHint();
            }
        }
