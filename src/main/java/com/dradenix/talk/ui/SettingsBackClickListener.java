/*
 * Back click handler for the settings screen that asks the shared FragmentNavigator to go back,
 * passing false.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class SettingsBackClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    SettingsBackClickListener(SettingsFragment f) { this.fragment = f; }
    public void onClick(View v) {
        FragmentNavigator.getInstance(fragment.context).handleBack(false);
    }
}
