/*
 * Toolbar back-arrow handler for UserFragment that calls FragmentNavigator.handleBack(false),
 * using the owner's context as read at click time.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class UserBackClickListener implements View.OnClickListener {
    final UserFragment owner;

    UserBackClickListener(UserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        FragmentNavigator.getInstance(this.owner.context).handleBack(false);
    }
}
