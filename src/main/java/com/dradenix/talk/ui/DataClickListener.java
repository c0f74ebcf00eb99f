package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class DataClickListener implements View.OnClickListener {
    final ChatFragment owner;
    DataClickListener(ChatFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        FragmentNavigator.getInstance(owner.context).onBackPressed();
    }
}
