/*
 * Cancel listener for the unblock dialog; it does nothing, so the block stays.
 */
package com.dradenix.talk.adapter;

import android.content.DialogInterface;

class ReleaseCancelListener implements DialogInterface.OnCancelListener {

	final BlockListAdapter owner;
	
	ReleaseCancelListener(BlockListAdapter owner){
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
	
	}

}
