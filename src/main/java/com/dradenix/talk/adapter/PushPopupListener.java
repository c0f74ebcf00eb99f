/*
 * Saves the push popup choice from its switch into UserManager as "on" or "x", persists it, and
 * redraws the settings list from the stored values.
 */
package com.dradenix.talk.adapter;

import android.widget.CompoundButton;

import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.PremiumLog;

class PushPopupListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsAdapter adapter;

	PushPopupListener(SettingsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			UserManager.getInstance(adapter.context).isSetPushPopup = "on";
		} else {
			UserManager.getInstance(adapter.context).isSetPushPopup = "x";
		}
		PremiumLog.logPremium("settring", "setOnCheckedChangeListener isSetPushVibe:" + UserManager.getInstance(adapter.context).isSetPushPopup);
		UserManager.getInstance(adapter.context).savePushSettings();
		// Rebinds every row so the switches reflect UserManager after the change.
		adapter.notifyDataSetChanged();
	}

}
