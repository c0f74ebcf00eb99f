/*
 * Runs the unblock request when the dialog is confirmed: it dims the screen through MainActivity,
 * which the adapter's context must be, then sends the device key and the user's idx to the server.
 */
package com.dradenix.talk.adapter;

import android.content.DialogInterface;

import com.dradenix.talk.MainActivity;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.model.UserInfo;
import com.dradenix.talk.util.ApiClient;

class ReleaseConfirmListener implements DialogInterface.OnClickListener {

	final BlockListAdapter owner;
	final UserInfo item;

	ReleaseConfirmListener(BlockListAdapter owner, UserInfo item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((MainActivity) owner.context).showShadow();

		ApiClient apiClient = new ApiClient();
		// The dim is lifted by ReleaseResponseHandler when the reply arrives.
		apiClient.removeBlock(owner.context, UserManager.getInstance(owner.context).deviceKey, item.getIdx(), new ReleaseResponseHandler(this));
	}

}
