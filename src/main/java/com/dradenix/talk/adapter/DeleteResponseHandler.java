/*
 * Parses the server's JSON reply to a post removal and reports the outcome in alerts. A "success"
 * result shows the removal message, then calls loadList(true) on the adapter's fragment. Any other
 * result is matched by its result_msg code, checking the same three known codes as the block
 * reply. The context and fragment are reached through the DeleteClickListener that created this
 * handler.
 */
package com.dradenix.talk.adapter;

import com.dradenix.talk.MainActivity;
import com.dradenix.talk.R;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResponseHandler implements ApiClient.ResultCallback {
    final DeleteClickListener outer;

    DeleteResponseHandler(DeleteClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(String result) {
        ((MainActivity) outer.menuListener.adapter.context).hideShadow();

        JSONObject obj;
        try {
            obj = new JSONObject(result);
            if (obj.getString("result").equals("success")) {
                AppUtils.showAlert(outer.menuListener.adapter.context, outer.menuListener.adapter.context.getString(R.string.success_remove_content));
                outer.menuListener.adapter.actions.loadList(true);
            } else {
                String error_msg = obj.getString("result_msg");

                if (error_msg.equals("error_update")) {
                    // 업데이트 해야하는 경우
                    AppUtils.showAlert(outer.menuListener.adapter.context, outer.menuListener.adapter.context.getString(R.string.error_update));

                } else if (error_msg.equals("error_auth")) {
                    // 인증 에러
                    AppUtils.showAlert(outer.menuListener.adapter.context, outer.menuListener.adapter.context.getString(R.string.error_auth));
                } else if (error_msg.equals("error_me")) {
                    // 본인을 신고또는 차단하려는 경우
                    AppUtils.showAlert(outer.menuListener.adapter.context, outer.menuListener.adapter.context.getString(R.string.error_block_me));
                } else {

                    // A code with no message of its own follows the generic prefix, so result_msg
                    // "error_x" is shown as that prefix plus "error_x".
                    AppUtils.showAlert(outer.menuListener.adapter.context, outer.menuListener.adapter.context.getString(R.string.error_) + error_msg);
                }
            }

        } catch (JSONException e1) {

            // A malformed body, or a missing "result" or "result_msg" key, lands here and the
            // exception message is shown.
            AppUtils.showAlert(outer.menuListener.adapter.context, e1.getMessage());
        }
    }
}
