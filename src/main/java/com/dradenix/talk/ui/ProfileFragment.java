/*
 * Profile editing screen: shows the current picture and nickname, lets the user clear and submit a
 * new nickname, and opens a context menu from the picture. The picture state lives in imageState
 * and in FragmentNavigator's bitmap, which this screen clears when its view is created.
 * CropFragment calls refreshProfileImage when it closes, showDefaultImage marks the picture as
 * removed, and NickSubmitClickListener reads both values when saving.
 */
package com.dradenix.talk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.dradenix.talk.R;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.PremiumLog;

import java.io.ByteArrayOutputStream;

public class ProfileFragment extends Fragment {

    void log(String msg) {
        PremiumLog.logPremium("ProfileFrag", msg);
    }

    /**
     * The hosting activity, set in onCreate; the listeners use it to reach the singletons and
     * system services.
     */
    Context context;

    Toolbar toolbar;
    FrameLayout imageFrame;
    ImageView profileImage;
    EditText nickEdit;
    ImageView nickClear;
    TextView nickSubmit;

    @Override
    public void onResume() {
        super.onResume();
    }

    // imageState
    // 1 : 사진없음
    int imageState = 0;

    public ProfileFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.profilefrag, parent, false);
        // Cleared so a bitmap left from earlier is not uploaded unless something sets it again
        // before saving.
        FragmentNavigator.getInstance(context).bitmap = null;

        // 툴바 설정
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new ProfileBackClickListener(this));

        // 닉네임 설정
        imageFrame = (FrameLayout) rootView.findViewById(R.id.frame_profile_image);
        profileImage = (ImageView) rootView.findViewById(R.id.profile_back);
        nickEdit = (EditText) rootView.findViewById(R.id.edit_nick);
        nickClear = (ImageView) rootView.findViewById(R.id.edit_nick_clear);
        nickSubmit = (TextView) rootView.findViewById(R.id.nickSubmit);
        // Starts in the empty-nickname look; the setText at the end fires NickTextWatcher, which
        // switches it for a non-empty nickname.
        nickClear.setVisibility(View.GONE);
        nickSubmit.setTextColor(Color.parseColor("#50FFFFFF"));
        // 컨텍스트 메뉴 등록
        registerForContextMenu(profileImage);
        // 컨텍스트 메뉴 대기
        profileImage.setOnClickListener(new ProfileMenuClickListener(this));

        // 닉네임 변경시 이밴트 설정
        nickEdit.addTextChangedListener(new NickTextWatcher(this));

        // 닉네임 클리어
        nickClear.setOnClickListener(new NickClearClickListener(this));

        // 서버에 닉네임 저장
        nickSubmit.setOnClickListener(new NickSubmitClickListener(this));

        // 프로필 사진 세팅
        if (UserManager.getInstance(context).image.length() > 0) {
            // The stored image name is appended to the profile image base URL resource; the
            // picture is cropped to a circle, with the default picture shown while it loads.
            DrawableTypeRequest<String> loadRequest = Glide
                    .with(context)
                    .load(context.getString(R.string.url_image_profile) + UserManager.getInstance(context).image);
            loadRequest.bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context));
            loadRequest.placeholder(R.drawable.profile_defaut);
            loadRequest.into(profileImage);
        } else {
            profileImage.setImageResource(R.drawable.profile_defaut);
        }

        nickEdit.setText(UserManager.getInstance(context).nick);
        return rootView;
    }

    /**
     * Shows the default picture and sets imageState to 1, which marks the profile as having no
     * photo for the next save.
     */
    public void showDefaultImage() {
        profileImage.setImageResource(R.drawable.profile_defaut);

        imageState = 1;
    }

    // 크롭완료후 새로 설정된 사진을 갱신한다.
    public void refreshProfileImage() {
        // Skipped when the view has not been created yet; imageState is still reset below.
        if (profileImage != null) {
            if (FragmentNavigator.getInstance(context).bitmap != null) {
                ByteArrayOutputStream bStream = new ByteArrayOutputStream();
                // The bitmap is encoded to PNG bytes so Glide can load it through the same
                // circle-crop transformation as the server image.
                FragmentNavigator.getInstance(context).bitmap.compress(Bitmap.CompressFormat.PNG, 85, bStream);
                byte[] byteArray = bStream.toByteArray();

                DrawableTypeRequest<byte[]> loadRequest = Glide
                        .with(context)
                        .load(byteArray);
                loadRequest.bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context));
                loadRequest.into(profileImage);
            }
        }

        // Back to 0, so the next save no longer reports the photo as removed; this happens even
        // when no bitmap was present.
        imageState = 0;
    }

}
