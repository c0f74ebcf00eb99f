/*
 * Click handler that opens the review writing screen through FragmentNavigator, looked up with the
 * owning fragment's context.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class ReviewWriteButtonListener implements View.OnClickListener {

    private final ReviewFragment owner;

    ReviewWriteButtonListener(ReviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FragmentNavigator.getInstance(owner.context).showReviewWriteFragment();
    }

}
