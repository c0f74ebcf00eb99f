/*
 * Pull-to-refresh listener that calls DisplayFragment.loadItems each time a refresh gesture fires,
 * reloading the fragment's list.
 */
package com.dradenix.talk.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class SwipeRefreshHandler implements SwipeRefreshLayout.OnRefreshListener
{
    SwipeRefreshHandler(DisplayFragment displayfragment)
    {
        displayFragment = displayfragment;
    }


    @Override
    public void onRefresh()
    {
        displayFragment.loadItems();
    }


    final DisplayFragment displayFragment;
}
