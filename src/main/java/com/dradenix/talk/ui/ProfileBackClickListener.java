/*
 * Toolbar back-click handler for ProfileFragment: each click asks the shared FragmentNavigator,
 * looked up through the fragment's context, to go back one step.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class ProfileBackClickListener implements android.view.View.OnClickListener {

	final ProfileFragment fragment;

	ProfileBackClickListener(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View paramView) {
		FragmentNavigator.getInstance(fragment.context).onBackPressed();
	}

}
