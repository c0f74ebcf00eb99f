/*
 * Handles the server reply to a nickname update. A success result hides the keyboard, stores and
 * saves the nickname, closes the profile popup and moves on to the server fragment. Any other
 * result shows an alert chosen by result_msg.
 */
package com.dradenix.talk;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitResponseCallback implements ApiClient.ResultCallback {
    
    final NickSubmitClickListener owner;
    
    SubmitResponseCallback(NickSubmitClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onResponse(String response) {
        // The shadow is hidden first, so the overlay from NickSubmitClickListener clears whatever
        // the reply holds, even when parsing fails.
        owner.activity.hideShadow();
        owner.activity.logMessage(response);
        try {
            JSONObject json = new JSONObject(response);
            // getString throws JSONException if the key is missing, which lands in the catch
            // below.
            String result = json.getString("result");
            if (result.equals("success")) {
                InputMethodManager imm = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(owner.activity.nickEdit.getWindowToken(), 0);
                // This takes the field's text as it is when the reply arrives, and saveUser then
                // persists it.
                UserManager.getInstance(owner.activity.context).nick = owner.activity.nickEdit.getText().toString();
                UserManager.getInstance(owner.activity.context).saveUser();
                owner.activity.profilePopup.setVisibility(View.GONE);
                owner.activity.showServerFragment();
            } else {
                // Three known codes map to their own string resources. Any other code, say X, is
                // shown as the error_ text followed by X.
                String errorMsg = json.getString("result_msg");
                if (errorMsg.equals("error_update")) {
                    AppUtils.showAlert(owner.activity.context, owner.activity.getString(R.string.error_update));
                } else if (errorMsg.equals("error_auth")) {
                    AppUtils.showAlert(owner.activity.context, owner.activity.getString(R.string.error_auth));
                } else if (errorMsg.equals("error_notuse")) {
                    AppUtils.showAlert(owner.activity.context, owner.activity.getString(R.string.error_notuse));
                } else {
                    AppUtils.showAlert(owner.activity.context, owner.activity.getString(R.string.error_) + errorMsg);
                }
            }
        } catch (JSONException e) {
            // A non-JSON body or a missing key shows the parser's exception message instead.
            AppUtils.showAlert(owner.activity.context, e.getMessage());
        }
    }
}
