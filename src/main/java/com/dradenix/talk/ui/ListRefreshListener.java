/*
 * Pull-to-refresh handler for the text review list. It calls loadList with isInit set to true,
 * which clears the list and restarts paging.
 */
package com.dradenix.talk.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    ReviewFragment owner;

    ListRefreshListener(ReviewFragment fr_) {
        this.owner = fr_;
    }

    public void onRefresh() {
        this.owner.loadList(true);
    }

}
