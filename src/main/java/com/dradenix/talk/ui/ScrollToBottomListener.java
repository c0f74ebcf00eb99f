package com.dradenix.talk.ui;

import android.view.View;

class ScrollToBottomListener implements View.OnClickListener {
    final ChatFragment fragment;

    ScrollToBottomListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.chatList.setSelection(fragment.chatMessages.size() - 1);
    }
}
