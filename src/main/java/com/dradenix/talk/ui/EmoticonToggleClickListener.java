/*
 * Click handler that toggles ChatFragment's chatInputHelper, the same helper whose popup the chat
 * menu closes.
 */
package com.dradenix.talk.ui;

import android.view.View;

class EmoticonToggleClickListener implements View.OnClickListener {
    final ChatFragment owner;

    EmoticonToggleClickListener(ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.chatInputHelper.toggle();
    }
}
