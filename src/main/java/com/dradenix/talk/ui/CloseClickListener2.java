package com.dradenix.talk.ui;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final ChatFragment owner;

    CloseClickListener2(ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.chatInputHelper.close();
    }
}
