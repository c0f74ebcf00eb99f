/*
 * Negative-button listener for the unblock dialog; it does nothing, so the block stays.
 */
package com.dradenix.talk.adapter;

import android.content.DialogInterface;

class ReleaseNegativeListener implements DialogInterface.OnClickListener {

	final BlockListAdapter owner;

	ReleaseNegativeListener(BlockListAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
