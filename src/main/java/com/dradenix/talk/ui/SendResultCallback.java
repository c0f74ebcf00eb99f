/*
 * Handles the server's JSON reply to a chat send. A success reply with result_msg success_icechat
 * only shows an alert. Any other success stops the pending refresh, starts a ChatManager sync and
 * schedules the refresh again after 3 seconds. Any failure, including a reply that is not valid
 * JSON or lacks an expected key, puts the sent text back in the input box and shows an alert
 * chosen from result_msg.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.R;
import com.dradenix.talk.data.ChatManager;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SendResultCallback implements ApiClient.ResultCallback {
    final ChatSendClickListener outer;
    /**
     * The message as typed, kept so a failure can put it back in the input box.
     */
    final String sentText;

    SendResultCallback(ChatSendClickListener outer, String sentText) {
        this.outer = outer;
        this.sentText = sentText;
    }

    @Override
    public void onResponse(String result) {
        outer.owner.log(result);
        try {
            JSONObject json = new JSONObject(result);
            String resCode = json.getString("result");
            String resMsg;
            if (resCode.equals("success")) {
                resMsg = json.getString("result_msg");
                // This success case returns before the sync, so no refresh is scheduled again.
                if (resMsg.equals("success_icechat")) {
                    AppUtils.showAlert(outer.owner.context, outer.owner.getString(R.string.success_icechat));
                    return;
                }
                // Removing before posting leaves a single pending refreshRunnable, so the 3000 ms
                // delay starts again from this reply.
                outer.owner.handler.removeCallbacks(outer.owner.refreshRunnable);
                ChatManager.getInstance(outer.owner.context).sync();
                outer.owner.handler.postDelayed(outer.owner.refreshRunnable, 3000);
                return;
            }
            // Put the unsent text back into the input field
            outer.owner.chatInputEdit.setText(sentText);
            resMsg = json.getString("result_msg");
            if (resMsg.equals("error_auth")) {
                AppUtils.showAlert(outer.owner.context, outer.owner.getString(R.string.error_auth));
            } else if (resMsg.equals("error_use_chat")) {
                AppUtils.showAlert(outer.owner.context, outer.owner.getString(R.string.error_use_chat));
                // error_use_chat also switches the input area, showing inputNotChatFrame and
                // hiding inputChatFrame.
                outer.owner.inputNotChatFrame.setVisibility(View.VISIBLE);
                outer.owner.inputChatFrame.setVisibility(View.INVISIBLE);
            } else if (resMsg.equals("error_insert")) {
                AppUtils.showAlert(outer.owner.context, outer.owner.getString(R.string.error_insert));
            } else if (resMsg.equals("error_room")) {
                AppUtils.showAlert(outer.owner.context, outer.owner.getString(R.string.error_room));
            } else if (resMsg.indexOf("error_banchat") != -1) {
                AppUtils.showAlert(outer.owner.context, outer.owner.getString(R.string.error_banchat));
            } else {
                // Any other code is shown raw, added after the generic error string.
                AppUtils.showAlert(outer.owner.context, outer.owner.getString(R.string.error_) + resMsg);
            }
        } catch (JSONException e) {
            // A JSON failure, from parsing or from a missing key, also restores the text and shows
            // the exception message.
            outer.owner.chatInputEdit.setText(sentText);
            AppUtils.showAlert(outer.owner.context, e.getMessage());
        }
    }
}
