/*
 * Toolbar back handler for OldSignFragment. It asks the FragmentNavigator singleton, found through
 * the fragment's context, to go back with handleBack(false).
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class OldSignBackListener implements View.OnClickListener {
    final OldSignFragment owner;

    OldSignBackListener(OldSignFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        FragmentNavigator.getInstance(owner.context).handleBack(false);
    }
}
