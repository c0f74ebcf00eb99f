package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class FilterClickListener implements View.OnClickListener {
    final InvestFragment owner;

    FilterClickListener(InvestFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        FragmentNavigator.getInstance(this.owner.context).handleBack(false);
    }
}
