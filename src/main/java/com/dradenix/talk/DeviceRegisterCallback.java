/*
 * Receives the device registration reply started by SplashTimeoutRunnable and only writes it to
 * the activity's log, which it reaches through that runnable.
 */
package com.dradenix.talk;

import com.dradenix.talk.util.ApiClient;

class DeviceRegisterCallback implements ApiClient.ResultCallback {
    
   final SplashTimeoutRunnable owner;
    
   DeviceRegisterCallback(SplashTimeoutRunnable owner) {
        this.owner = owner;
   }
    
   @Override
   public void onResponse(String result) {
        owner.activity.logMessage(result);
    }
}
