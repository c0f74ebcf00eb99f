/*
 * Handles taps on the review grid by making the tapped entry both the navigator's primary and
 * report target, then opening the meme screen.
 */
package com.dradenix.talk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dradenix.talk.data.FragmentNavigator;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    private final ReviewFragment owner;

    GridItemClickListener(ReviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Both targets are set before showMemeFragment, so the screen it opens already sees the
        // tapped item.
        FragmentNavigator.getInstance(owner.context).primaryTarget = owner.gridItems.get(position);
        FragmentNavigator.getInstance(owner.context).reportTarget = owner.gridItems.get(position);
        FragmentNavigator.getInstance(owner.context).showMemeFragment();
    }

}
