/*
 * Dialog button handler used after a user is blocked. It refreshes the first tab of the fragment
 * tagged tagMemeMainFrag and then steps the navigation back once.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

import com.dradenix.talk.data.FragmentNavigator;

class BlockDoneListener implements DialogInterface.OnClickListener {

    BlockUserCallback owner;

    BlockDoneListener(BlockUserCallback co_) {
        this.owner = co_;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The context is reached through the chain of owner fields, and the cast requires the
        // fragment found under this tag to be a MemeMainFragment.
        MemeMainFragment fr_ = (MemeMainFragment) FragmentNavigator.getInstance(this.owner.outer.owner.owner.context).findFragment("tagMemeMainFrag");

        fr_.refreshFirstTab();
        FragmentNavigator.getInstance(this.owner.outer.owner.owner.context).onBackPressed();
    }

}
