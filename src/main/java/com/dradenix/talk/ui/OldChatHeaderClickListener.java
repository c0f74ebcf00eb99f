package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class OldChatHeaderClickListener implements View.OnClickListener {
    final ChatFragment fragment;

    OldChatHeaderClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentNavigator.getInstance(fragment.context).showOldChatFragment();
    }
}
