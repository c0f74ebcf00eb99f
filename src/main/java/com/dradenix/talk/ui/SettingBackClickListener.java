package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class SettingBackClickListener implements View.OnClickListener {
    final SettingFragment owner;

    SettingBackClickListener(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FragmentNavigator.getInstance(owner.context).handleBack(false);
    }
}
