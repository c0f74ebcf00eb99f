/*
 * Back button handler for the review writing screen. It calls onBackPressed on the shared
 * FragmentNavigator obtained with the fragment's context.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class ReviewWriteBackClickListener implements View.OnClickListener {

    ReviewWriteFragment owner;

    ReviewWriteBackClickListener(ReviewWriteFragment fr_) {
        this.owner = fr_;
    }

    public void onClick(View v) {
        FragmentNavigator.getInstance(this.owner.context).onBackPressed();
    }

}
