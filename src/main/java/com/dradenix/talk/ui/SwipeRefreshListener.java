/*
 * Pull-to-refresh listener that reloads the detail screen's data by calling
 * DisplayDetailFragment.loadStocks on each swipe.
 */
package com.dradenix.talk.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final DisplayDetailFragment fragment;
    SwipeRefreshListener(DisplayDetailFragment f) { this.fragment = f; }
    @Override
    public void onRefresh() {
        fragment.loadStocks();
    }
}
