/*
 * Handles the push-receive switch for SettingsAdapter and records the choice in UserManager's
 * pushRefused. It shows an alert with the app name, the date and a fixed notice, then saves the
 * settings. When a push token, nick and device key all exist, it re-registers the device through
 * ApiClient. It ends by refreshing the adapter's rows.
 */
package com.dradenix.talk.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.CompoundButton;

import com.dradenix.talk.R;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;

class ReceiveToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsAdapter owner;

    ReceiveToggleListener(SettingsAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Context context;
        String message;
        if (isChecked) {
            // An empty pushRefused means pushes are accepted; the refusing branch stores "on".
            UserManager.getInstance(this.owner.context).pushRefused = "";
            context = this.owner.context;
            StringBuilder sb = new StringBuilder();
            sb.append(this.owner.context.getString(R.string.app_name));
            sb.append("\n");
            sb.append(AppUtils.getKoreanDate());
            sb.append("\n");
            sb.append("수신동의 처리되었습니다.");
            message = sb.toString();
        } else {
            UserManager.getInstance(this.owner.context).pushRefused = "on";
            context = this.owner.context;
            StringBuilder sb2 = new StringBuilder();
            sb2.append(this.owner.context.getString(R.string.app_name));
            sb2.append("\n");
            sb2.append(AppUtils.getKoreanDate());
            sb2.append("\n");
            sb2.append("수신거부 처리되었습니다.");
            message = sb2.toString();
        }
        // The alert is shown before saving, whether or not registration follows.
        AppUtils.showAlert(context, message);
        UserManager.getInstance(this.owner.context).savePushSettings();
        // Registration is skipped unless all three stored values are non-empty.
        if (UserManager.getInstance(this.owner.context).pushToken.length() > 0 && UserManager.getInstance(this.owner.context).nick.length() > 0 && UserManager.getInstance(this.owner.context).deviceKey.length() > 0) {
            String appVer = "Unknown";
            try {
                // If the package lookup fails, the version stays "Unknown".
                appVer = this.owner.context.getPackageManager().getPackageInfo(this.owner.context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
            StringBuilder sb3 = new StringBuilder();
            sb3.append(Build.MODEL);
            sb3.append("(");
            sb3.append(Build.VERSION.RELEASE);
            sb3.append(",");
            sb3.append(appVer);
            sb3.append(")");
            // The memo is the device model followed by the OS release and app version in
            // parentheses, such as MODEL(13,2.1).
            String memo = sb3.toString();
            String regID = UserManager.getInstance(this.owner.context).pushToken;
            if (UserManager.getInstance(this.owner.context).pushRefused.equals("on")) {
                // A refusing user is registered with an empty token, so the server receives no
                // token while pushes are refused.
                regID = "";
            }
            new ApiClient().registerDevice(this.owner.context, UserManager.getInstance(this.owner.context).deviceKey, memo, regID, 1, new RegisterDeviceCallback(this));
        }
        // Redraws the settings rows so they show the new state.
        this.owner.notifyDataSetChanged();
    }
}
