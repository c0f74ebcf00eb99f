/*
 * Runs after the splash delay and takes one of two paths. If the push token, nickname and device
 * key are all stored, it registers the device with the server. Otherwise it schedules
 * activity.splashTask on the activity's splash handler.
 */
package com.dradenix.talk;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dradenix.talk.data.UserManager;

class SplashTimeoutRunnable implements Runnable {
    
    final MainActivity activity;
    
    SplashTimeoutRunnable(MainActivity activity) {
        this.activity = activity;
    }
    
    public void run() {
        // 푸시키, 닉네임, 기기키가 모두 있으면 푸시등록부터 한다.
        if(UserManager.getInstance(activity.context).pushToken.length()>0 && UserManager.getInstance(activity.context).nick.length()>0 && UserManager.getInstance(activity.context).deviceKey.length()>0 ) {
            String packageVersion = "Unknown";
            try {
                PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                packageVersion = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {}
            // The model text has the form MODEL(RELEASE,versionName), with versionName falling
            // back to Unknown if the package lookup fails.
            String model = Build.MODEL + "(" + Build.VERSION.RELEASE + "," + packageVersion + ")";
            String pushToken = UserManager.getInstance(activity.context).pushToken;
            // A stored pushRefused value of "on" sends an empty token, so the device is registered
            // without a push address.
            if(UserManager.getInstance(activity.context).pushRefused.equals("on")) pushToken = "";
            activity.apiService.registerDevice(activity.context, UserManager.getInstance(activity.context).deviceKey, model, pushToken, 0, new DeviceRegisterCallback(this));
        } else {
            // If any of the three values is empty, activity.splashTask is posted to run 3000 ms
            // later.
            activity.splashHandler.postDelayed(activity.splashTask, 3000);
        }
    }
}
