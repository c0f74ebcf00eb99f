/*
 * Handles the reply to a post removal. It hides the shadow overlay first. On success it shows a
 * success alert whose button runs RemoveConfirmClickListener, which refreshes and steps back.
 * Otherwise it shows an alert chosen from result_msg, and a JSON error shows the exception text.
 */
package com.dradenix.talk.ui;

import android.app.Activity;

import com.dradenix.talk.MainActivity;
import com.dradenix.talk.R;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RemoveResultCallback implements ApiClient.ResultCallback {

    RemoveDialogClickListener owner;

    RemoveResultCallback(RemoveDialogClickListener lis_) {
        this.owner = lis_;
    }

    public void onResponse(String result) {

        // The context is three hops away: this callback's dialog listener, that listener's
        // PostMenuListener, and that object's owner. The cast requires it to be a MainActivity.
        MainActivity tmpActivity = (MainActivity)owner.owner.owner.context;
        tmpActivity.hideShadow();

        try {

            JSONObject jObject = new JSONObject(result);
            String answer = jObject.getString("result");

            if (answer.equals("success")) {
                // Passing this callback lets RemoveConfirmClickListener walk the same owner chain
                // to the context when the alert is confirmed.
                AppUtils.showAlertWithListener(owner.owner.owner.context, ((Activity)(owner.owner.owner.context)).getString(R.string.success_remove_content), new RemoveConfirmClickListener(this));
                }
            else {
                String resultMsg = jObject.getString("result_msg");

                // error_me maps to the error_block_me string. Codes not listed here are shown
                // after the generic error_ string.
                if (resultMsg.equals("error_update"))
                    AppUtils.showAlert(owner.owner.owner.context, ((Activity)(owner.owner.owner.context)).getString(R.string.error_update));
                else if (resultMsg.equals("error_auth"))
                    AppUtils.showAlert(owner.owner.owner.context, ((Activity)(owner.owner.owner.context)).getString(R.string.error_auth));
                else if (resultMsg.equals("error_me"))
                    AppUtils.showAlert(owner.owner.owner.context, ((Activity)(owner.owner.owner.context)).getString(R.string.error_block_me));
                else
                    AppUtils.showAlert(owner.owner.owner.context, ((Activity)(owner.owner.owner.context)).getString(R.string.error_)+resultMsg);
            }

        } catch (JSONException e) {
            AppUtils.showAlert(owner.owner.owner.context, e.getMessage());
        }

    }

}
