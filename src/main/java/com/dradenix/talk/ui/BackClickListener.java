/*
 * Toolbar back-click handler for CropFragment: each click asks the shared FragmentNavigator,
 * looked up through the fragment's context, to go back one step.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class BackClickListener implements android.view.View.OnClickListener {

	final CropFragment fragment;

	BackClickListener(CropFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View paramView) {
		FragmentNavigator.getInstance(fragment.context).onBackPressed();
	}

}
