/*
 * Toolbar menu handler for CropFragment: it logs each tapped item's title and starts cropping when
 * the item is action_review_write; every tap returns false.
 */
package com.dradenix.talk.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.dradenix.talk.R;

class CropMenuListener implements Toolbar.OnMenuItemClickListener {

	final CropFragment fragment;

	CropMenuListener(CropFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		fragment.log("onMenuItemClick " + menuItem.getTitle());
		
		if(menuItem.getItemId() == R.id.action_review_write) {
			fragment.startCropping();
		} 
		
		return false;
	}
	
}
