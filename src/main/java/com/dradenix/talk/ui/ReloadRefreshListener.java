package com.dradenix.talk.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class ReloadRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NoticeFragment2 owner;
    ReloadRefreshListener(NoticeFragment2 owner) {
        this.owner = owner;
    }
    @Override
    public void onRefresh() {
        owner.loadNotices(true);
    }
}
