package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class ChatSettingsBackClickListener implements View.OnClickListener {
    final ChatSettingsFragment owner;

    ChatSettingsBackClickListener(ChatSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FragmentNavigator.getInstance(owner.context).handleBack(false);
    }
}
