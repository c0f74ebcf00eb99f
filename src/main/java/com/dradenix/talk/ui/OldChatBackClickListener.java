package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class OldChatBackClickListener implements View.OnClickListener {
    final OldChatFragment owner;

    OldChatBackClickListener(OldChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FragmentNavigator.getInstance(owner.context).handleBack(false);
    }
}
