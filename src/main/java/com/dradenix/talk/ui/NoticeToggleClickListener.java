/*
 * Click handler that passes every click on its view to the owning ChatFragment's toggleNotice,
 * with no checks of its own.
 */
package com.dradenix.talk.ui;

import android.view.View;

class NoticeToggleClickListener implements View.OnClickListener {
    final ChatFragment owner;
    NoticeToggleClickListener(ChatFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        owner.toggleNotice();
    }
}
