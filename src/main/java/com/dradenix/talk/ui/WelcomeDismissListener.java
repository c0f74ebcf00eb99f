/*
 * Hides the chat welcome view and stores today's date as yyyy-MM-dd under WelcomeDate in the
 * LightMsg preferences.
 */
package com.dradenix.talk.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class WelcomeDismissListener implements View.OnClickListener {
    final ChatFragment owner;

    WelcomeDismissListener(ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences pref = owner.context.getSharedPreferences("LightMsg", Context.MODE_PRIVATE);
        // The device's default time zone decides which day is written. Locale.KOREA only sets the
        // formatting locale.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(new Date(System.currentTimeMillis()));
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("WelcomeDate", currentDate);
        // commit writes the preference synchronously, before the welcome view is hidden.
        editor.commit();
        owner.welcomeBack.setVisibility(View.GONE);
    }
}
