package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class SettingBackClickListener implements View.OnClickListener {
    final ChatSettingsFragment owner;

    SettingBackClickListener(ChatSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FragmentNavigator.getInstance(owner.context).handleBack(false);
    }
}
