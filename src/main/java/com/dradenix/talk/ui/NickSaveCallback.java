/*
 * Handles the server reply to a profile save started by NickSubmitClickListener, reaching the
 * profile screen through that listener. On success it hides the keyboard, stores the field's
 * nickname locally, saves and reloads the user, and confirms; otherwise it turns the server's
 * error code into a message.
 */
package com.dradenix.talk.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.dradenix.talk.R;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class NickSaveCallback implements ApiClient.ResultCallback {
    final NickSubmitClickListener l;
    NickSaveCallback(NickSubmitClickListener l) { this.l = l; }
    public void onResponse(String response) {
        l.fragment.log(response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply without "result" throws JSONException, and the catch below shows its
            // message.
            if (jsonObject.getString("result").equals("success")) {
                InputMethodManager imm = (InputMethodManager) l.fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(l.fragment.nickEdit.getWindowToken(), 0);
                // The nickname is read from the field when the reply arrives, not from the value
                // that was sent.
                UserManager.getInstance(l.fragment.context).nick = l.fragment.nickEdit.getText().toString();
                UserManager.getInstance(l.fragment.context).saveUser();
                UserManager.getInstance(l.fragment.context).fetchUser();
                AppUtils.showAlert(l.fragment.context, "성공적으로 저장했습니다.");
            } else {
                // Known codes get their own string resource; any other code is appended to the
                // generic error prefix, so "error_x" shows that prefix followed by error_x.
                String error_msg = jsonObject.getString("result_msg");
                if (error_msg.equals("error_update")) {
                    AppUtils.showAlert(l.fragment.context, l.fragment.getString(R.string.error_update));
                } else if (error_msg.equals("error_auth")) {
                    AppUtils.showAlert(l.fragment.context, l.fragment.getString(R.string.error_auth));
                } else if (error_msg.equals("error_notuse")) {
                    AppUtils.showAlert(l.fragment.context, l.fragment.getString(R.string.error_notuse));
                } else {
                    AppUtils.showAlert(l.fragment.context, l.fragment.getString(R.string.error_) + error_msg);
                }
            }
        } catch (JSONException e) {
            AppUtils.showAlert(l.fragment.context, e.getMessage());
        }
    }
}
