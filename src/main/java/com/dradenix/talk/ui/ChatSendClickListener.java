/*
 * Sends the chat box text to the server for the current room and clears the box.
 * SendResultCallback gets the reply together with the original text, so it can put the text back
 * on failure.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.ApiClient;

class ChatSendClickListener implements View.OnClickListener {
    final ChatFragment owner;

    ChatSendClickListener(ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Spaces and line breaks are removed only for the emptiness test, so a message of only
        // blanks is not sent. msg keeps the text as typed.
        String input = owner.chatInputEdit.getText().toString().replace("\n", "").replace("\r", "").replace(" ", "");
        if (input.length() > 0) {
            String msg = owner.chatInputEdit.getText().toString();
            owner.chatInputEdit.setText("");
            ApiClient apiClient = new ApiClient();
            apiClient.sendMessage(owner.context, UserManager.getInstance(owner.context).deviceKey, UserManager.getInstance(owner.context).currentRoomIdx, msg, new SendResultCallback(this, msg));
        }
    }
}
