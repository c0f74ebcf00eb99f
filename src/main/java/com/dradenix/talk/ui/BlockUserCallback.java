/*
 * Handles the server reply to the block request sent by BlockConfirmListener. It first hides the
 * shadow overlay, then parses the JSON body. A result of success shows a confirmation alert whose
 * button runs BlockDoneListener. Any other result maps result_msg to an error alert.
 */
package com.dradenix.talk.ui;

import android.app.Activity;

import com.dradenix.talk.MainActivity;
import com.dradenix.talk.R;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BlockUserCallback implements ApiClient.ResultCallback {
    final BlockConfirmListener outer;
    BlockUserCallback(BlockConfirmListener outer) {
        this.outer = outer;
    }
    @Override
    public void onResponse(String strBody) {
        ((MainActivity)outer.owner.owner.context).hideShadow();
        try {
            JSONObject root = new JSONObject(strBody);
            if (root.getString("result").equals("success")) {
                AppUtils.showAlertWithListener(outer.owner.owner.context, ((Activity) outer.owner.owner.context).getString(R.string.success_block_user), new BlockDoneListener(this));
            } else {
                // 에러 처리
                String resultCode = root.getString("result_msg");
                if (resultCode.equals("error_update")) {
                    AppUtils.showAlert(outer.owner.owner.context, ((Activity) outer.owner.owner.context).getString(R.string.error_update));
                } else if (resultCode.equals("error_auth")) {
                    AppUtils.showAlert(outer.owner.owner.context, ((Activity) outer.owner.owner.context).getString(R.string.error_auth));
                } else if (resultCode.equals("error_me")) {
                    AppUtils.showAlert(outer.owner.owner.context, ((Activity) outer.owner.owner.context).getString(R.string.error_block_me));
                } else {
                    // Any code not listed above is shown appended to the generic error text, so
                    // the user still sees it.
                    AppUtils.showAlert(outer.owner.owner.context, ((Activity) outer.owner.owner.context).getString(R.string.error_) + resultCode);
                }
            }
        } catch (JSONException e) {
            // A malformed body, or a missing result or result_msg key, lands here and shows the
            // parser's message.
            AppUtils.showAlert(outer.owner.owner.context, e.getMessage());
        }
    }
}
