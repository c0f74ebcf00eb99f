/*
 * Handles the server reply to code verification. After the shadow is hidden, the reply is parsed
 * as JSON. On "success", the "result_msg" value becomes the user's device key, is saved, and the
 * phone popup gives way to the profile popup. Any other result maps its error code to an alert.
 */
package com.dradenix.talk;

import android.view.View;

import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneVerifyResponseHandler implements ApiClient.ResultCallback {
            final PhoneVerifyClickListener owner;

            PhoneVerifyResponseHandler(PhoneVerifyClickListener owner) {
                this.owner = owner;
            }

            @Override
            public void onResponse(String result) {
                this.owner.activity.hideShadow();

                try {
                    JSONObject json = new JSONObject(result);
                    String ret = json.getString("result");
                    if(ret.equals("success")) {
                        // On success, "result_msg" carries the device key rather than a message.
                        // It is assigned to the UserManager singleton before saveDeviceKey is
                        // called with no argument, so that order matters.
                        String deviceKey = json.getString("result_msg");
                        UserManager.getInstance(this.owner.activity.context).deviceKey = deviceKey;
                        UserManager.getInstance(this.owner.activity.context).saveDeviceKey();

                        // The profile popup comes next. UpdateCheckResponseHandler also opens it
                        // at startup when a device key exists but nick is empty.
                        this.owner.activity.phonePopup.setVisibility(View.GONE);
                        this.owner.activity.profilePopup.setVisibility(View.VISIBLE);
                    }
                    else {
                        String errorMsg = json.getString("result_msg");
                        // Known codes each have their own string resource. Any other code is
                        // appended to the generic error string.
                        if(errorMsg.equals("error_time"))
                            AppUtils.showAlert(this.owner.activity.context, this.owner.activity.getString(R.string.error_time));
                        else if(errorMsg.equals("error_insert"))
                            AppUtils.showAlert(this.owner.activity.context, this.owner.activity.getString(R.string.error_insert));
                        else if(errorMsg.equals("error_code"))
                            AppUtils.showAlert(this.owner.activity.context, this.owner.activity.getString(R.string.error_code));
                        else if(errorMsg.equals("error_nodata"))
                            AppUtils.showAlert(this.owner.activity.context, this.owner.activity.getString(R.string.error_nodata));
                        else
                            AppUtils.showAlert(this.owner.activity.context, this.owner.activity.getString(R.string.error_) + "" + errorMsg);
                    }
                }
                catch (JSONException e) {
                    // Invalid JSON or a missing "result" or "result_msg" key shows the
                    // server-error alert and leaves the popups and device key as they were.
                    AppUtils.showAlert(this.owner.activity.context, this.owner.activity.getString(R.string.error_server));
                }
            }
        }
