/*
 * Opens the context menu registered for the profile picture when it is clicked; the host activity
 * must be a MainActivity.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.MainActivity;

class ProfileMenuClickListener implements View.OnClickListener {
    final ProfileFragment fragment;
    ProfileMenuClickListener(ProfileFragment f) { this.fragment = f; }
    public void onClick(View v) {
        ((MainActivity) fragment.context).openContextMenu(fragment.profileImage);
    }
}
