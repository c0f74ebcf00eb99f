/*
 * Starts SMS registration. With a non-empty phone field, it records the start time, hides the
 * keyboard and asks for confirmation. Only the dialog's confirm listener sends the request.
 */
package com.dradenix.talk;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dradenix.talk.util.AppUtils;

class PhoneSendClickListener implements View.OnClickListener {
            final MainActivity activity;

            PhoneSendClickListener(MainActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                // An empty field makes the click a no-op, and no other check of the number is
                // done.
                if(this.activity.phoneEdit.getText().length() > 0) {
                    // startTime is set before the dialog appears, so it marks the click rather
                    // than the moment the request is sent.
                    this.activity.startTime = System.currentTimeMillis();
                    InputMethodManager mgr = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(this.activity.phoneEdit.getWindowToken(), 0);
                    // Each dialog listener keeps this listener as its owner so later steps can
                    // reach the activity.
                    AppUtils.showDialog(this.activity.context, "", this.activity.getString(R.string.phone_msg), this.activity.getString(R.string.msg_cancel), this.activity.getString(R.string.msg_ok), new PhoneSendCancelClickListener(this), new PhoneSendConfirmListener(this), new EmptyDialogCancelListener(this));
                }
            }
        }
