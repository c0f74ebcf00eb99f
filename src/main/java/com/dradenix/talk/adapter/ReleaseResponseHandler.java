/*
 * Handles the server's reply to an unblock request: it lifts the dim set by
 * ReleaseConfirmListener, reports the outcome and, on success, reloads the block list through the
 * owning fragment.
 */
package com.dradenix.talk.adapter;

import com.dradenix.talk.MainActivity;
import com.dradenix.talk.R;
import com.dradenix.talk.util.ApiClient.ResultCallback;
import com.dradenix.talk.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ReleaseResponseHandler implements ResultCallback {

	final ReleaseConfirmListener owner;

	ReleaseResponseHandler(ReleaseConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String result) {
		((MainActivity) owner.owner.context).hideShadow();

		// The dim is already lifted before parsing, so it clears even when the reply is bad.
		try {
			JSONObject jsonObj = new JSONObject(result);
			String backResult = jsonObj.getString("result");
			if (backResult.equals("success")) {
				AppUtils.showAlert(owner.owner.context, owner.owner.context.getString(R.string.success_release_user));

				owner.owner.listener.loadList();
			} else {
				// Codes without a matching string are shown raw after a generic error prefix.
				String resultMsg = jsonObj.getString("result_msg");
				if (resultMsg.equals("error_update")) {
					AppUtils.showAlert(owner.owner.context, owner.owner.context.getString(R.string.error_update));
				} else if (resultMsg.equals("error_auth")) {
					AppUtils.showAlert(owner.owner.context, owner.owner.context.getString(R.string.error_auth));
				} else if (resultMsg.equals("error_me")) {
					AppUtils.showAlert(owner.owner.context, owner.owner.context.getString(R.string.error_block_me));
				} else {
					AppUtils.showAlert(owner.owner.context, owner.owner.context.getString(R.string.error_) + resultMsg);
				}
			}
		} catch (JSONException e) {
			// Reached on invalid JSON or a missing key, such as a failure reply without
			// result_msg; the parser's message is shown.
			AppUtils.showAlert(owner.owner.context, e.getMessage());
		}
	}

}
