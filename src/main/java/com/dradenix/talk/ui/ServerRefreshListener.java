/*
 * Pull-to-refresh handler for ServerFragment. It reloads the banner, empties the item list and
 * notifies the adapter so the list shows empty, then asks UserManager to fetch the user again.
 */
package com.dradenix.talk.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradenix.talk.data.UserManager;

class ServerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ServerFragment owner;
    ServerRefreshListener(ServerFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onRefresh() {
        owner.bannerController.reload();
        owner.items.clear();
        owner.adapter.notifyDataSetChanged();
        UserManager.getInstance(owner.context).fetchUser();
    }
}
