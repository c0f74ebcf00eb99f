package com.dradenix.talk.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradenix.talk.data.UserManager;

class ListRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    final ServerFragment owner;
    ListRefreshListener2(ServerFragment owner) {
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
