/*
 * Pull-to-refresh handler for NoticeBoardFragment. Each swipe calls loadNotices with true.
 */
package com.dradenix.talk.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class ReloadRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NoticeBoardFragment owner;
    ReloadRefreshListener(NoticeBoardFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onRefresh() {
        owner.loadNotices(true);
    }
}
