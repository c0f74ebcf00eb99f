/*
 * Handles the server reply to a photo upload from PhotoWriteFragment. It dismisses the progress
 * dialog before parsing, so the screen is not left blocked if parsing fails, then reads the JSON
 * "result" field.
 */
package com.dradenix.talk.ui;

import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PhotoWriteCallback implements ApiClient.ResultCallback {

	final PhotoWriteFragment fragment;

	PhotoWriteCallback(PhotoWriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String paramString) {
		fragment.progressDialog.cancel();
		fragment.log(paramString);
		try {
			JSONObject json = new JSONObject(paramString);
			// On "success" an alert with ConfirmDialogClickListener is shown; any other result
			// shows the server's result_msg text, and malformed JSON is only logged.
			if(json.getString("result").equals("success")) {
				AppUtils.showAlertWithListener(fragment.context, "성공적으로 등록했습니다.", new ConfirmDialogClickListener(this));
			} else {
				AppUtils.showAlert(fragment.context, json.getString("result_msg"));
			}
			
		} catch (JSONException jsonException) {
			fragment.log("JSONException:" + jsonException.getMessage());
		}
	}

}
