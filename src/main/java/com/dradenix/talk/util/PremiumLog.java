package com.dradenix.talk.util;

import android.util.Log;

public class PremiumLog {

    public static void logPremium(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
