/*
 * Returns the phone popup from code entry to phone entry by undoing the view changes a successful
 * code request made.
 */
package com.dradenix.talk;

import android.view.View;

class PhoneResetClickListener implements View.OnClickListener {
            final MainActivity activity;
            PhoneResetClickListener(MainActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                this.activity.phoneEdit.setEnabled(true);
                this.activity.phoneClear.setVisibility(View.VISIBLE);
                this.activity.phoneFrame1.setVisibility(View.VISIBLE);
                this.activity.phoneFrame2.setVisibility(View.GONE);
                this.activity.phonePopupTitle.setText(R.string.phone_text);
                // Removing refreshTask cancels the callback scheduled after the code request.
                // Clearing codeEdit leaves no old code behind for the next number.
                this.activity.timerHandler.removeCallbacks(this.activity.refreshTask);
                this.activity.codeEdit.setText("");
            }
        }
