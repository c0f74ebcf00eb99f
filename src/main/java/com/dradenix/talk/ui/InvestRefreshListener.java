/*
 * Swipe-to-refresh handler that reloads InvestFragment's notices by calling loadNotices(true) on
 * the owning fragment.
 */
package com.dradenix.talk.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class InvestRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final InvestFragment owner;

    InvestRefreshListener(InvestFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        this.owner.loadNotices(true);
    }
}
