/*
 * Opens a link preview from the received ChatMessage tagged on the clicked view. The text is split
 * on the literal "[S]", so "u[S]t[S]d" gives parts u, t and d, and openUrl receives the first and
 * third.
 */
package com.dradenix.talk.adapter;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.model.ChatMessage;

class ReceivedLinkPreviewListener implements View.OnClickListener {
    final ChatAdapter owner;

    ReceivedLinkPreviewListener(ChatAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ChatMessage message = (ChatMessage) v.getTag();

        String[] items = message.getMessage().toString().split("\\[S\\]");
        // 첫번째 아이템이 비어있지 않은지 확인한다.
        if(items[0].length()>0) {

            FragmentNavigator.getInstance(owner.context).openUrl(items[0], items[2]);
        }
    }
}
