/*
 * Toolbar navigation handler for ChatFragment. It hands the back action to the FragmentNavigator
 * singleton for the fragment's context.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class ChatBackClickListener implements View.OnClickListener {
    final ChatFragment owner;
    ChatBackClickListener(ChatFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        FragmentNavigator.getInstance(owner.context).onBackPressed();
    }
}
