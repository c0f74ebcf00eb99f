package com.dradenix.talk.ui;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final ChatFragment owner;
    RefreshClickListener2(ChatFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        owner.toggleNotice();
    }
}
