/*
 * Worker thread that crops CropFragment's image off the main thread. It prepares a Looper and
 * stores the cropped bitmap on the shared FragmentNavigator, where PhotoWriteFragment reads it.
 * When the navigator's index is 1 it also refreshes MainActivity and navigates back. Finally it
 * dismisses the progress dialog.
 */
package com.dradenix.talk.ui;

import android.os.Looper;

import com.dradenix.talk.MainActivity;
import com.dradenix.talk.data.FragmentNavigator;

class ImageCropThread extends Thread {

	final CropHandler starter;

	ImageCropThread(CropHandler starter) {
		this.starter = starter;
	}

	@Override
	public void run() {
		Looper.prepare();
		
		FragmentNavigator.getInstance(starter.fragment.context).bitmap = starter.fragment.cropView.getCroppedImage();
		
		if(FragmentNavigator.getInstance(starter.fragment.context).index == 1) {
			
			((MainActivity)starter.fragment.context).refreshOnUiThread();
			FragmentNavigator.getInstance(starter.fragment.context).onBackPressed();

		}
		
		starter.fragment.progressDialog.cancel();
		
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
