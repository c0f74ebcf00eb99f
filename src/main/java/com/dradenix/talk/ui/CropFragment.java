/*
 * Square image crop screen that loads the path stored in FragmentNavigator into the crop view.
 * startCropping shows a blocking spinner, creates a CropHandler on the calling thread, and starts
 * HandlerPingThread, which posts one message so the handler starts ImageCropThread. When the view
 * is destroyed, any open profile or photo-writing screen is told to refresh its image.
 */
package com.dradenix.talk.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dradenix.talk.ImageCrop.ImageCropView;
import com.dradenix.talk.R;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.util.PremiumLog;

public class CropFragment extends Fragment {
    Toolbar toolbar;
    Context context;
    ImageCropView cropView;
    ProgressDialog progressDialog;

    void log(String msg) {
        PremiumLog.logPremium("CropFrag", msg);
    }

    @Override
    public void onDestroyView() {
        // Fragments are found by tag and cast, so whatever is registered under this tag must be a
        // ProfileFragment; both refreshes run before super tears this view down.
        Fragment fragment = FragmentNavigator.getInstance(context).findFragment("tagProfileFrag");
        if (fragment != null) ((ProfileFragment) fragment).refreshProfileImage();

        Fragment fragment2 = FragmentNavigator.getInstance(context).findFragment("tagPhotoWriteFrag");
        if (fragment2 != null) ((PhotoWriteFragment) fragment2).updatePhotoPreview();

        super.onDestroyView();
    }

    public CropFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the navigator, the dialog and the views can reach the hosting activity after
        // onCreate.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Handler cropHandler = new Handler();

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("");
        progressDialog.setMessage("처리중입니다...\n잠시만 기다려 주십시오.");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        // Not cancelable, so the user cannot dismiss the spinner while cropping runs.
        progressDialog.setCancelable(false);

        View rootView = inflater.inflate(R.layout.cropfrag, parent, false);

        // 툴바 설정
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        toolbar.inflateMenu(R.menu.menu_ok);
        toolbar.setOnMenuItemClickListener(new CropMenuListener(this));

        // 크롭 뷰 설정
        cropView = (ImageCropView) rootView.findViewById(R.id.cropbase);
        // With an empty path no file or aspect ratio is set on the crop view.
        if (FragmentNavigator.getInstance(context).cropImagePath.length() > 0) {
            cropView.setImageFilePath(FragmentNavigator.getInstance(context).cropImagePath);
            // A 1:1 ratio forces a square crop.
            cropView.setAspectRatio(1, 1);
        }

        return rootView;
    }

    // 사진 자르기 작업시작
    public void startCropping() {
        progressDialog.show();

        // Created on the calling thread, so its messages are delivered on that thread's looper.
        CropHandler cropHandler = new CropHandler(this);
        HandlerPingThread thread = new HandlerPingThread(this, cropHandler);
        thread.start();
    }

}
