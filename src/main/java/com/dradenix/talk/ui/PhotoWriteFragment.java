/*
 * Form screen for posting a photo with a title and a description. The photo lives in
 * FragmentNavigator.bitmap: onCreateView clears it, the crop thread fills it, and
 * updatePhotoPreview and submit read it. Submitting validates the form, shows a non-cancelable
 * progress dialog and sends everything through ApiClient.writePhoto, whose PhotoWriteCallback
 * closes the dialog when the reply arrives. onCreate must run before onCreateView, because the
 * dialog and the navigator lookups use the context it sets.
 */
package com.dradenix.talk.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dradenix.talk.R;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;
import com.dradenix.talk.util.PremiumLog;

import java.io.ByteArrayOutputStream;

public class PhotoWriteFragment extends Fragment {

	Context context;
	ImageView uploadImage;
	ImageView uploadSwitch;
	EditText titleEdit;
	EditText contentEdit;
	Toolbar toolbar;
	ProgressDialog progressDialog;
	
	void log(String message) {
		PremiumLog.logPremium("ReviewWriteFrag", message);
    }

	public PhotoWriteFragment() {
		
	}
	
	/**
	 * Checks the title, then the description, then the photo, and stops with an alert at the first
	 * one that is missing; a text field counts as filled once it holds any character, spaces
	 * included.
	 */
	final void submit() {
		if(titleEdit.getText().toString().length() < 1) {
			AppUtils.showAlert(context,  "제목을 입력하세요.");
			titleEdit.requestFocus();
		} else if (contentEdit.getText().toString().length() < 1) {
			AppUtils.showAlert(context,  "설명을 입력 하세요.");
			contentEdit.requestFocus();
		} else if(FragmentNavigator.getInstance(context).bitmap == null) {
			AppUtils.showAlert(context,  "사진을 등록하세요.");
			hideKeyboard();
		} else {
			hideKeyboard();
			ByteArrayOutputStream format = new ByteArrayOutputStream();
			progressDialog.show();
			// The device key from UserManager identifies the poster; the callback cancels
			// progressDialog once the server answers.
			new ApiClient().writePhoto(context, UserManager.getInstance(context).deviceKey, titleEdit.getText().toString(), contentEdit.getText().toString(), FragmentNavigator.getInstance(context).bitmap, new PhotoWriteCallback(this));
		}
	}
    
    @Override
    public void onDestroyView() {
    	hideKeyboard();
        super.onDestroyView();
    }

    @Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	
    	
		
    	// Built here with the context from onCreate; it is non-cancelable, so the user cannot
    	// dismiss it while the upload is pending.
    	progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("");
		progressDialog.setMessage("서버와 통신중입니다..\n잠시만 기다려 주십시오.");
		progressDialog.setProgress(0);
		progressDialog.setMax(100);
		progressDialog.setCancelable(false);
    	
        View view = inflater.inflate(R.layout.photowritefrag, container, false);
        
        titleEdit = (EditText) view.findViewById(R.id.edit_title);
        contentEdit = (EditText) view.findViewById(R.id.edit_content);
        
		Drawable navigationIcon = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
		
		toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
		toolbar.setNavigationOnClickListener(new PhotoWriteBackClickListener(this));
		toolbar.inflateMenu(R.menu.menu_ok);
		toolbar.setOnMenuItemClickListener(new PhotoWriteMenuListener(this));
		
		// Resets any photo left from an earlier visit, so a new form starts empty until a crop
		// stores a fresh bitmap.
		FragmentNavigator.getInstance(context).bitmap = null;
		
		uploadSwitch = (ImageView) view.findViewById(R.id.uploadSw);
		uploadImage = (ImageView) view.findViewById(R.id.uploadImage);
		uploadImage.setOnClickListener(new PhotoPickClickListener(this));
		
        return view;
    }
    
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        context = getActivity();
    }
   
    /**
     * Does nothing until onCreateView has set uploadImage. With a bitmap present it encodes it to
     * PNG bytes, loads them into the preview through Glide and switches the toggle icon to the
     * remove image; otherwise it shows the add icon.
     */
    public void updatePhotoPreview() {
    	if(uploadImage != null) {
    		if(FragmentNavigator.getInstance(context).bitmap != null) {
    			ByteArrayOutputStream bs = new ByteArrayOutputStream();
    			FragmentNavigator.getInstance(context).bitmap.compress(Bitmap.CompressFormat.PNG, 85, bs);
    			byte[] byteArray = bs.toByteArray();
    			
    			Glide.with(context).load(byteArray).into(uploadImage);
    			uploadSwitch.setImageResource(R.drawable.meme_remove);
    		} else {
    			uploadSwitch.setImageResource(R.drawable.meme_add);
    		}
    	}
    }
    
    /**
     * Hides the soft keyboard for both text fields; it needs the views from onCreateView and an
     * attached activity, and it is called from onDestroyView before the superclass call.
     */
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        
        inputManager.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
    }
}
