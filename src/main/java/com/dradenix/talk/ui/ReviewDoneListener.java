/*
 * Button handler for the review-posted alert. It goes back through the navigator, then looks up
 * the fragment tagged tagMemeMainFrag and refreshes its second tab. A fragment with that tag must
 * exist, or the cast result cannot be used.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

import com.dradenix.talk.data.FragmentNavigator;

class ReviewDoneListener implements DialogInterface.OnClickListener {
    final ReviewSubmitCallback owner;
    ReviewDoneListener(ReviewSubmitCallback owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        FragmentNavigator.getInstance(owner.owner.context).onBackPressed();
        MemeMainFragment fragment = (MemeMainFragment) FragmentNavigator.getInstance(owner.owner.context).findFragment("tagMemeMainFrag");
        fragment.refreshSecondTab();
    }
}
