/*
 * Runs the navigation picked from the chat slide menu. It reads the chat's selectedMenuId and asks
 * the FragmentNavigator singleton, got through the chat's context, to show the matching screen.
 */
package com.dradenix.talk.ui;

import com.dradenix.talk.data.FragmentNavigator;

class ActionRunnable implements Runnable {
    final ChatFragment.SlideMenuItemClickListener owner;

    ActionRunnable(ChatFragment.SlideMenuItemClickListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        // Ids are checked one at a time. Ids 4 and 6, and any value outside 1 to 9, do no
        // navigation at all.
        if (owner.chat.selectedMenuId == 1) {
            FragmentNavigator.getInstance(owner.chat.context).showOldChatFragment();
        } else if (owner.chat.selectedMenuId == 2) {
            FragmentNavigator.getInstance(owner.chat.context).showOldSignFragment();
        } else if (owner.chat.selectedMenuId == 3) {
            FragmentNavigator.getInstance(owner.chat.context).showDisplayFragment();
        } else if (owner.chat.selectedMenuId == 4) {
            // menu 4 has no action here
        } else if (owner.chat.selectedMenuId == 5) {
            FragmentNavigator.getInstance(owner.chat.context).showSetFragment();
        } else if (owner.chat.selectedMenuId == 7) {
            FragmentNavigator.getInstance(owner.chat.context).showProfileFragment();
        } else if (owner.chat.selectedMenuId == 8) {
            // Id 8 goes back instead of opening a screen, and passes false to handleBack.
            FragmentNavigator.getInstance(owner.chat.context).handleBack(false);
        } else if (owner.chat.selectedMenuId == 9) {
            FragmentNavigator.getInstance(owner.chat.context).showUserFragment();
        }
    }
}
