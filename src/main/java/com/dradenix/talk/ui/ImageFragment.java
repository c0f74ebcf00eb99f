/*
 * Shows one image full screen with its title in the toolbar, taking the title and URL from
 * UserManager when the view is built. loadImage starts a Glide load into the ImageView and
 * schedules LoadCheckRunnable on the handler 100 ms later. That runnable polls until a drawable
 * appears and then attaches PhotoViewAttacher for zooming. The views, handler, retryCount and
 * photoAttacher are package-private fields so the runnable can reach them.
 */
package com.dradenix.talk.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dradenix.talk.R;
import com.dradenix.talk.data.UserManager;

import com.bumptech.glide.Glide;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageFragment  extends Fragment{
	PhotoViewAttacher photoAttacher;
	ImageView imageView;
	Toolbar toolbar;
	Context context = null;
	TextView titleView;
	String title, imageUrl;
	int maxLines = 1;
	Handler handler;
	int retryCount = 0;

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.imagefrag, container, false);

		toolbar = (Toolbar) view.findViewById(R.id.toolbar);

		toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
		toolbar.setNavigationOnClickListener(new ImageBackClickListener(this));

		titleView = (TextView)view.findViewById(R.id.toolbar_title);
		imageView = (ImageView)view.findViewById(R.id.imageView);

		// Created before loadImage, which posts on it. The no-argument constructor binds it to the
		// looper of the thread running onCreateView.
		handler = new Handler();

		setImageInfo(UserManager.getInstance(context).imageTitle, UserManager.getInstance(context).imageUrl);
		loadImage();

		return view;

	}

	public void setImageInfo(String title, String url){
		this.title = title;
		this.imageUrl = url;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	public void loadImage(){
		boolean result;
		// Both views exist only after onCreateView has found them; before that the call just logs
		// a failure.
		if(imageView!=null && titleView!=null) {
			titleView.setText(title);
			titleView.setMaxLines(maxLines);
			Glide.with(getActivity()).load(imageUrl).into(imageView);
			result = true;
			handler.postDelayed(loadCheck, 100);
		}
		else result = false;
		Log.e("ImageFrag", result ? "Loadurl success" : "Loadurl failed");
	}

	Runnable loadCheck = new LoadCheckRunnable(this);
}
