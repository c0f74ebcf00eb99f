/*
 * Redraws the activity's profile image from the bitmap held by FragmentNavigator, circle-cropped
 * through Glide, or shows the default profile drawable when no bitmap is held.
 */
package com.dradenix.talk;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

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
            // Encoding to PNG bytes gives Glide a byte array source, which it loads and transforms
            // in the next lines.
            FragmentNavigator.getInstance(activity.context).bitmap.compress(Bitmap.CompressFormat.PNG, 85, stream); 
            byte[] byteArray = stream.toByteArray();
            com.bumptech.glide.DrawableTypeRequest requestBuilder = Glide.with(activity.context).load(byteArray);
            requestBuilder.bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(activity.context));
            requestBuilder.into(activity.profileBack);      
        } else {
            // With no bitmap, the image is set directly without Glide or any crop.
            activity.profileBack.setImageResource(R.drawable.profile_defaut);
        }
    }
}
