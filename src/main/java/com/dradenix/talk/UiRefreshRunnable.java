package com.dradenix.talk;

import android.graphics.Bitmap;

import b.a.a.i_2;

import com.dradenix.talk.data.FragmentNavigator;

import java.io.ByteArrayOutputStream;

class UiRefreshRunnable implements Runnable {
    
   final MainActivity activity;
   
   UiRefreshRunnable(MainActivity activity) {
        this.activity = activity;
   }
    
   public void run() {
        if(FragmentNavigator.getInstance(activity.context).bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            FragmentNavigator.getInstance(activity.context).bitmap.compress(Bitmap.CompressFormat.PNG, 85, stream); 
            byte[] byteArray = stream.toByteArray();
            b.a.a.d_2 requestBuilder = i_2.c(activity.context).a(byteArray);
            requestBuilder.b(new jp.wasabeef.glide.transformations.a_2(activity.context));
            requestBuilder.a(activity.profileBack);      
        } else {
            activity.profileBack.setImageResource(R.drawable.profile_defaut);
        }
    }
}
