/*
 * Saves the push vibration choice from its switch, except that on Android 8.0 and later turning it
 * off is refused with an alert pointing to the system settings.
 */
package com.dradenix.talk.adapter;

import android.widget.CompoundButton;

import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.AppUtils;
import com.dradenix.talk.util.PremiumLog;

class PushVibeListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsAdapter adapter;

	PushVibeListener(SettingsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Below Android 8.0 both directions are saved; from 8.0 only switching on is.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O || isChecked) {
			if (isChecked) {
				UserManager.getInstance(adapter.context).isSetPushVibe = "on";
			} else {
				UserManager.getInstance(adapter.context).isSetPushVibe = "x";
			}
			PremiumLog.logPremium("settring", "setOnCheckedChangeListener isSetPushVibe:" + UserManager.getInstance(adapter.context).isSetPushVibe);
			UserManager.getInstance(adapter.context).savePushSettings();
		} else {
			AppUtils.showAlert(adapter.context, "안드로이드 8.0이상은 안드로이드 설정에서 소리 및 진동 설정을 해 주십시오.");
		}
		// Runs in both branches; after a refused switch-off the stored "on" is redrawn, so the
		// switch flips back on.
		adapter.notifyDataSetChanged();
	}

}
