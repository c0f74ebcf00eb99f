/*
 * Toolbar back-arrow handler for WebFragment that calls FragmentNavigator.handleBack(false), using
 * the owner's context as read at click time.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class WebBackClickListener implements View.OnClickListener {
    final WebFragment owner;

    WebBackClickListener(WebFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        FragmentNavigator.getInstance(this.owner.context).handleBack(false);
    }
}
