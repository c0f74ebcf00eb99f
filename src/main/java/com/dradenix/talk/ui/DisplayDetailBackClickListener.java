/*
 * Back click handler for the detail screen that forwards the click to the shared
 * FragmentNavigator's onBackPressed.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class DisplayDetailBackClickListener implements View.OnClickListener {
    final DisplayDetailFragment fragment;
    DisplayDetailBackClickListener(DisplayDetailFragment f) { this.fragment = f; }
    public void onClick(View v) {
        FragmentNavigator.getInstance(fragment.context).onBackPressed();
    }
}
