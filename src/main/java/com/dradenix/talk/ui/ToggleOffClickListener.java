package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class ToggleOffClickListener implements View.OnClickListener {
    final NoticeFragment2 owner;
    ToggleOffClickListener(NoticeFragment2 owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        FragmentNavigator.getInstance(owner.context).handleBack(false);
    }
}
