package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class ToggleClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    ToggleClickListener(SettingsFragment f) { this.fragment = f; }
    public void onClick(View v) {
        FragmentNavigator.getInstance(fragment.context).handleBack(false);
    }
}
