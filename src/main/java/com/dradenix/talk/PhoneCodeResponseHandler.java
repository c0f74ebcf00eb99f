/*
 * Processes the server reply to an SMS registration request. The reply is logged and the loading
 * shadow hidden first. The JSON "result" value then decides between switching the popup to code
 * entry and showing an error alert. On success the phone field is locked, the first frame is
 * swapped for the second, the title is changed, and the activity's refreshTask is scheduled.
 */
package com.dradenix.talk;

import android.view.View;

import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneCodeResponseHandler implements ApiClient.ResultCallback {
            final PhoneSendConfirmListener owner;

            PhoneCodeResponseHandler(PhoneSendConfirmListener owner) {
                this.owner = owner;
            }

            @Override
            public void onResponse(String result) {
                // The activity is reached through owner.owner, because the confirm listener's
                // owner is the send click listener. The shadow is hidden before parsing, so it
                // clears even when the reply is not valid JSON.
                this.owner.owner.activity.logMessage(result);
                this.owner.owner.activity.hideShadow();

                try {
                    JSONObject json = new JSONObject(result);
                    String ret = json.getString("result");
                    if(ret.equals("success")) {
                        this.owner.owner.activity.phoneEdit.setEnabled(false);
                        this.owner.owner.activity.phoneClear.setVisibility(View.GONE);
                        this.owner.owner.activity.phoneFrame1.setVisibility(View.GONE);
                        this.owner.owner.activity.phonePopupTitle.setText(R.string.code_text);
                        this.owner.owner.activity.phoneFrame2.setVisibility(View.VISIBLE);
                        // refreshTask first runs 1000 ms after success. PhoneResetClickListener
                        // removes it when the user returns to phone entry.
                        this.owner.owner.activity.timerHandler.postDelayed(this.owner.owner.activity.refreshTask, 1000);
                    }
                    else {
                        // Known codes map to their own string resources. Any other code is
                        // appended to the generic error text; for example, "error_x" shows the
                        // error_ string followed by error_x.
                        String errorMsg = json.getString("result_msg");
                        if(errorMsg.equals("error_phone")) AppUtils.showAlert(this.owner.owner.activity.context, this.owner.owner.activity.getString(R.string.error_phone));
                        else if(errorMsg.equals("error_insert")) AppUtils.showAlert(this.owner.owner.activity.context, this.owner.owner.activity.getString(R.string.error_insert));
                        else if(errorMsg.equals("error_60sec")) AppUtils.showAlert(this.owner.owner.activity.context, this.owner.owner.activity.getString(R.string.error_60sec));
                        else AppUtils.showAlert(this.owner.owner.activity.context, this.owner.owner.activity.getString(R.string.error_) + "" + errorMsg);
                    }
                }
                catch (JSONException e) {
                    // Non-JSON replies, or a missing "result" or "result_msg" key, land here and
                    // show the server-error string.
                    AppUtils.showAlert(this.owner.owner.activity.context, this.owner.owner.activity.getString(R.string.error_server));
                }
            }
        }
