package com.dradenix.talk.adapter;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnCancelListener {

	final BlockListAdapter owner;
	
	CancelDismissListener(BlockListAdapter owner){
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
	
	}

}
