/*
 * Opens the photo viewer for the ChatMessage tagged on the clicked view. If the text contains
 * "http" anywhere, the whole text is passed as the image address, along with a fixed title.
 */
package com.dradenix.talk.adapter;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.model.ChatMessage;

class ImageClickListener implements View.OnClickListener {
    final ChatAdapter owner;

    ImageClickListener(ChatAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ChatMessage message = (ChatMessage) v.getTag();
        // 현재 메세지 내용
        String message2 = message.getMessage().toString();
        // 메세지에 http 주소가 있다면 사진보기 화면을 띄운다.
        if (message2.contains("http")) {

            FragmentNavigator.getInstance(owner.context).showImageFragment(message2, "사진보기");
        }
    }
}
