package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class ChatSettingsClickListener implements View.OnClickListener {
    final PhotoWriteFragment owner;

    ChatSettingsClickListener(PhotoWriteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        FragmentNavigator.getInstance(owner.context).onBackPressed();
    }
}
