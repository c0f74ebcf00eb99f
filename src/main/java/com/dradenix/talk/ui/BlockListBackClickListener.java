/*
 * Back button handler for the block list screen. It asks the shared FragmentNavigator to handle a
 * back step, passing false.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class BlockListBackClickListener implements View.OnClickListener {

    BlockListFragment owner;

    BlockListBackClickListener(BlockListFragment owner_) {
        this.owner = owner_;
    }

    @Override
    public void onClick(View v) {
        FragmentNavigator.getInstance(owner.context).handleBack(false);
    }

}
