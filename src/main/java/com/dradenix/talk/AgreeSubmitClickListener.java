/*
 * Handles the submit button of the consent popup. Two required check states must both be set. It
 * then records the push preference and moves on to the phone step, either at once or after a
 * confirmation dialog.
 */
package com.dradenix.talk;

import android.view.View;

import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.AppUtils;

class AgreeSubmitClickListener implements View.OnClickListener {
            final MainActivity activity;

            AgreeSubmitClickListener(MainActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                // Entries 1 and 2 of checkStates must both equal 1, or the click does nothing.
                // Entry 0 is not read here.
                if(this.activity.checkStates[1] != 1 || this.activity.checkStates[2] != 1) return;

                // When entry 3 is 1, pushRefused is cleared and a dialog shows the app name, the
                // Korean-format date and a Korean notice. Saving, agreeing and the phone hint wait
                // for that dialog's OK or cancel listener.
                if(this.activity.checkStates[3] == 1) {
                    UserManager.getInstance(this.activity.context).pushRefused = "";
                    AppUtils.showAlertWithCancel(this.activity.context, this.activity.context.getString(R.string.app_name) + "\n" + AppUtils.getKoreanDate() + "\n수신동의 처리되었습니다.", new ConfirmOkListener(this), new ConfirmCancelListener(this));
                }
                else {
                    // Otherwise "on" is stored in pushRefused and the save, agree and phone-hint
                    // steps run immediately.
                    UserManager.getInstance(this.activity.context).pushRefused = "on";
                    UserManager.getInstance(this.activity.context).savePushSettings();
                    UserManager.getInstance(this.activity.context).setAgree();
                    this.activity.agreePopup.setVisibility(View.GONE);
                    this.activity.showPhoneHint();
                }
            }
        }
