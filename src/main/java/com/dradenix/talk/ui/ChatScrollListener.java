/*
 * Watches the chat list's scroll position to load older messages and to switch between following
 * the bottom and free browsing. It writes to the owning ChatFragment's autoScroll flag, the list's
 * transcript mode and the two pop layers.
 */
package com.dradenix.talk.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

class ChatScrollListener implements AbsListView.OnScrollListener {
    final ChatFragment owner;

    ChatScrollListener(ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scrolled to the top while older messages remain: load the next batch
        if (totalItemCount > visibleItemCount && firstVisibleItem == 0 && owner.lastWebIdx != 0) {
            owner.log("LoadChatDBMore");
            owner.loadOlderMessages();
        }
        // With no rows at all, neither pop layer is shown.
        if (totalItemCount == 0) {
            owner.popLayerMain2.setVisibility(View.GONE);
            owner.popLayerMain.setVisibility(View.GONE);
        } else if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
            owner.autoScroll = true;
            owner.chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            owner.popLayerMain2.setVisibility(View.GONE);
            owner.popLayerMain.setVisibility(View.GONE);
        } else {
            owner.autoScroll = false;
            owner.chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            // The list is scrolled away from the bottom. popLayerMain2 is shown only while
            // popLayerMain is hidden, so at most one of the two is visible.
            if (owner.popLayerMain.getVisibility() == View.GONE) {
                owner.popLayerMain2.setVisibility(View.VISIBLE);
            } else {
                owner.popLayerMain2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
