/*
 * Pull-to-refresh handler for the photo grid. It reloads the grid from the first page by calling
 * loadGrid with isInit set to true.
 */
package com.dradenix.talk.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class GridRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    ReviewFragment owner;

    GridRefreshListener(ReviewFragment fr_) {
        this.owner = fr_;
    }

    public void onRefresh() {
        this.owner.loadGrid(true);
    }

}
