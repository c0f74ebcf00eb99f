/*
 * Keeps the chat filter setting in UserManager in step with its switch, storing "on" when checked
 * or an empty string when not, and saving at once; the adapter reads any value other than "on" as
 * off.
 */
package com.dradenix.talk.adapter;

import android.widget.CompoundButton;

import com.dradenix.talk.data.UserManager;

class ChatFilterListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsAdapter adapter;

	ChatFilterListener(SettingsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			UserManager.getInstance(adapter.context).isSetFilterChat = "on";
		} else {
			UserManager.getInstance(adapter.context).isSetFilterChat = "";
		}
		UserManager.getInstance(adapter.context).savePushSettings();
	}

}
