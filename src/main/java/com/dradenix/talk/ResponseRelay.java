package com.dradenix.talk;

import com.dradenix.talk.util.ApiClient;

class ResponseRelay implements ApiClient.ResultCallback {
    
   final SplashTimeoutRunnable owner;
    
   ResponseRelay(SplashTimeoutRunnable owner) {
        this.owner = owner;
   }
    
   @Override
   public void onResponse(String result) {
        owner.activity.logMessage(result);
    }
}
