/*
 * Pull-to-refresh handler for BlockListFragment that calls its loadList. BlockListCallback later
 * stops the spinner when the reply arrives.
 */
package com.dradenix.talk.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshReloadListener implements SwipeRefreshLayout.OnRefreshListener {

    BlockListFragment owner;

    RefreshReloadListener(BlockListFragment fr_) {
        this.owner = fr_;
    }

    public void onRefresh() {
        owner.loadList();
    }

}
