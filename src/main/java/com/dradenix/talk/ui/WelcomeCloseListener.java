/*
 * Close handler for ChatFragment's welcome panel. Setting welcomeBack to GONE also frees its
 * layout space.
 */
package com.dradenix.talk.ui;

import android.view.View;

class WelcomeCloseListener implements View.OnClickListener {
    final ChatFragment owner;
    WelcomeCloseListener(ChatFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.welcomeBack.setVisibility(View.GONE);
    }
}
