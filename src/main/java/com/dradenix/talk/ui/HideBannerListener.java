package com.dradenix.talk.ui;

import android.view.View;

class HideBannerListener implements View.OnClickListener {
    final ChatFragment owner;
    HideBannerListener(ChatFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.welcomeBack.setVisibility(View.GONE);
    }
}
