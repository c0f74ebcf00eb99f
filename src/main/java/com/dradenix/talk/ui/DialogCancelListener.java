/*
 * Cancel listener for SettingsFragment dialogs; cancelling runs no extra action.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

	final SettingsFragment fragment;

	DialogCancelListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

}
