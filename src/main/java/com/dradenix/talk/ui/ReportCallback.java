/*
 * Handles the server reply to a report sent by SubmitClickListener, reaching ReportFragment
 * through owner.owner. It hides the activity's shadow overlay first, so the screen is unblocked
 * whatever the reply holds, and then parses the JSON. On success it hides the keyboard from the
 * report text field and shows an alert whose button leaves the screen through
 * ReportSuccessListener. On failure it maps known result_msg codes to localized alerts.
 */
package com.dradenix.talk.ui;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.dradenix.talk.MainActivity;
import com.dradenix.talk.R;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ReportCallback implements ApiClient.ResultCallback {
    final SubmitClickListener owner;

    ReportCallback(SubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        ((MainActivity)this.owner.owner.context).hideShadow();
        this.owner.owner.logMessage(response);

        try {
            JSONObject result = new JSONObject(response);
            if (result.getString("result").equals("success")) {
                ((InputMethodManager)this.owner.owner.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.owner.owner.reportEdit.getWindowToken(), 0);
                AppUtils.showAlertWithListener(this.owner.owner.context, ((Activity)this.owner.owner.context).getString(R.string.success_report), new ReportSuccessListener(this));
            } else {
                // The codes error_update, error_auth, error_already and error_me each get their
                // own string resource. Any other code is appended to the generic error_ string, so
                // for a code "x" the alert shows that string followed by x.
                String message = result.getString("result_msg");
                if (message.equals("error_update")) {
                    AppUtils.showAlert(this.owner.owner.context, this.owner.owner.getString(R.string.error_update));
                } else if (message.equals("error_auth")) {
                    AppUtils.showAlert(this.owner.owner.context, this.owner.owner.getString(R.string.error_auth));
                } else if (message.equals("error_already")) {
                    AppUtils.showAlert(this.owner.owner.context, this.owner.owner.getString(R.string.error_report_already));
                } else if (message.equals("error_me")) {
                    AppUtils.showAlert(this.owner.owner.context, this.owner.owner.getString(R.string.error_report_me));
                } else {
                    AppUtils.showAlert(this.owner.owner.context, this.owner.owner.getString(R.string.error_) + message);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON, or a missing result or result_msg key, ends up here and shows only
            // the parser's message.
            AppUtils.showAlert(this.owner.owner.context, e.getMessage());
        }

    }
}
