/*
 * Toolbar menu handler for ChatFragment. Its chat-menu item toggles the side drawer after hiding
 * the keyboard and closing the input helper's popup.
 */
package com.dradenix.talk.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.dradenix.talk.R;

class ChatMenuListener implements Toolbar.OnMenuItemClickListener {
    final ChatFragment owner;
    ChatMenuListener(ChatFragment owner) {
        this.owner = owner;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        owner.log("onMenuItemClick " + item.getTitle());
        if (item.getItemId() == R.id.action_chatmenu) {
            owner.hideKeyboard();
            owner.chatInputHelper.closePopup();
            if (owner.drawerLayout.isDrawerOpen(owner.drawerMenuFrame)) {
                owner.drawerLayout.closeDrawer(owner.drawerMenuFrame);
            } else {
                owner.hideKeyboard();
                owner.drawerLayout.openDrawer(owner.drawerMenuFrame);
            }
        }
        // Returning false tells the toolbar the click was not consumed.
        return false;
    }
}
