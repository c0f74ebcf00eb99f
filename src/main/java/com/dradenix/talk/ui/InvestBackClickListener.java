/*
 * Toolbar back-arrow handler for InvestFragment that calls FragmentNavigator.handleBack(false),
 * using the owner's context as read at click time.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class InvestBackClickListener implements View.OnClickListener {
    final InvestFragment owner;

    InvestBackClickListener(InvestFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        FragmentNavigator.getInstance(this.owner.context).handleBack(false);
    }
}
