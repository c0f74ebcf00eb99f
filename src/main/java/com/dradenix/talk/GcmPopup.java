/*
 * Shows a popup activity for an incoming push message, built from the launching intent's extras.
 * onCreate and onNewIntent both pass their intent to showPopup. showPopup wakes the screen and
 * shows over the lock screen, fills in the image, type icon and scrollable message, and wires the
 * two buttons to a room-opening listener and a dismissing listener. The activity is also the touch
 * listener for both buttons and swaps their background while they are pressed.
 */
package com.dradenix.talk;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.dradenix.talk.util.AppUtils;

public class GcmPopup extends Activity implements OnTouchListener {
	
	Context mContext;

	/**
	 * This can run more than once on one instance through onNewIntent. Each call rebinds the views
	 * and replaces both click listeners, so the room id from the latest intent is the one the ok
	 * button uses.
	 */
	public void showPopup(Intent intent) { 
		final String itype    = intent.getStringExtra("itype");
		final String title    = intent.getStringExtra("title");
		final String message  = intent.getStringExtra("message");
		final String roomid   = intent.getStringExtra("room");
		final int iroomid = AppUtils.parseIntOrDefault(roomid);
		final int iitype = AppUtils.parseIntOrDefault(itype);
		final String bimage   = intent.getStringExtra("image");

		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		Window wd = this.getWindow();
		// These flags let the popup appear over the lock screen, dismiss a non-secure keyguard and
		// turn the screen on when a push arrives while the device sleeps.
		wd.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED		
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
		);

		final ImageView iconImg = findViewById(R.id.popup_con);
		// Strings of five characters or fewer count as no image, so the view is hidden. Longer
		// ones are loaded by Glide, cropped to a circle, with the loading drawable shown until the
		// image is ready.
		if(bimage.length()>5) {
			iconImg.setVisibility(View.VISIBLE);
			com.bumptech.glide.DrawableTypeRequest requestBuilder = Glide.with(mContext).load(bimage);
			requestBuilder.bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(mContext));
			requestBuilder.placeholder(R.drawable.loading_800);
			requestBuilder.into(iconImg);
		} else {
			iconImg.setVisibility(View.GONE);
		}

		final ImageView levelIcon = findViewById(R.id.popup_icon);
		levelIcon.setVisibility(View.VISIBLE);
		// itype 1, 2 and 3 pick the black, blue and red icon; any other parsed value hides the
		// icon.
		if(iitype==1) {
			levelIcon.setImageResource( R.drawable.chat_noti_black );
		} else if(iitype==2) {
			levelIcon.setImageResource( R.drawable.chat_noti_blue );
		} else if(iitype==3) {
			levelIcon.setImageResource( R.drawable.chat_noti_red );
		} else {
			levelIcon.setVisibility(View.GONE);
		}

		final TextView progView = findViewById(R.id.popup_text);
		progView.setMovementMethod(new ScrollingMovementMethod());
		progView.setText(message);

		final TextView okButton = findViewById(R.id.popup_ok);
		okButton.setOnTouchListener(this);
		// The room id parsed from the room extra goes to the listener that opens that room.
		okButton.setOnClickListener(new GcmPopupOpenRoomListener(this, iroomid));

		final TextView exitButton = findViewById(R.id.popup_exit);
		exitButton.setOnTouchListener(this);
		exitButton.setOnClickListener(new GcmPopupDismissListener(this));
	}

	@Override
	public void onBackPressed() {
		// From API 21 the task is also removed from the recent-apps list; older releases only
		// finish the activity.
		if (Build.VERSION.SDK_INT >= 21) {
			finishAndRemoveTask();
		} else {
			finish();
		}
		// Passing 0 for both animations closes the popup without a transition.
		this.overridePendingTransition(0, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The layout must be set and mContext assigned before showPopup runs, because it looks up
		// its views and hands mContext to Glide.
		setContentView(R.layout.gcm_popup);
		mContext = this;
		
		Intent intent = getIntent();
		if(intent!=null) showPopup(intent);
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// When a new intent is delivered to this running instance, the popup is rebuilt from that
		// intent's extras.
		if(intent!=null) showPopup(intent);
		super.onNewIntent(intent);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// A press shows the highlighted background. A release or cancel restores the normal one,
		// so dragging off the button does not leave it highlighted.
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			if(v.getId()==R.id.popup_exit || v.getId()==R.id.popup_ok) {
				final TextView targetView = findViewById( v.getId() );
				targetView.setBackgroundResource( R.drawable.popup_btn_on );
			}
		}
		if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if(v.getId()==R.id.popup_exit || v.getId()==R.id.popup_ok) {
				final TextView targetView = findViewById( v.getId() );
				targetView.setBackgroundResource( R.drawable.popup_btn );
			}
		}
		// Returning false leaves the event unconsumed, so the click listeners set in showPopup
		// still fire.
		return false;
	}

	
}
