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

import b.a.a.d_2;
import b.a.a.i_2;

import com.dradenix.talk.R;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.PremiumLog;

import java.io.ByteArrayOutputStream;

public class ProfileFragment extends Fragment {

    void log(String msg) {
        PremiumLog.logPremium("ProfileFrag", msg);
    }

    Context context;

    Toolbar toolbar;
    FrameLayout imageFrame;
    ImageView profileImage;
    EditText nickEdit;
    ImageView nickClear;
    TextView nickSubmit;

    @Override
    public void S() {
        super.S();
    }

    // imageState
    // 1 : 사진없음
    int imageState = 0;

    public ProfileFragment() { }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        context = e();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.profilefrag, parent, false);
        FragmentNavigator.getInstance(context).bitmap = null;

        // 툴바 설정
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new CloseClickListener3(this));

        // 닉네임 설정
        imageFrame = (FrameLayout) rootView.findViewById(R.id.frame_profile_image);
        profileImage = (ImageView) rootView.findViewById(R.id.profile_back);
        nickEdit = (EditText) rootView.findViewById(R.id.edit_nick);
        nickClear = (ImageView) rootView.findViewById(R.id.edit_nick_clear);
        nickSubmit = (TextView) rootView.findViewById(R.id.nickSubmit);
        nickClear.setVisibility(View.GONE);
        nickSubmit.setTextColor(Color.parseColor("#50FFFFFF"));
        // 컨텍스트 메뉴 등록
        a(profileImage);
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
            d_2<String> loadRequest = i_2
                    .c(context)
                    .a(context.getString(R.string.url_image_profile) + UserManager.getInstance(context).image);
            loadRequest.b(new jp.wasabeef.glide.transformations.a_2(context));
            loadRequest.a_6(R.drawable.profile_defaut);
            loadRequest.a(profileImage);
        } else {
            profileImage.setImageResource(R.drawable.profile_defaut);
        }

        nickEdit.setText(UserManager.getInstance(context).nick);
        return rootView;
    }

    public void showDefaultImage() {
        profileImage.setImageResource(R.drawable.profile_defaut);

        imageState = 1;
    }

    // 크롭완료후 새로 설정된 사진을 갱신한다.
    public void refreshProfileImage() {
        if (profileImage != null) {
            if (FragmentNavigator.getInstance(context).bitmap != null) {
                ByteArrayOutputStream bStream = new ByteArrayOutputStream();
                FragmentNavigator.getInstance(context).bitmap.compress(Bitmap.CompressFormat.PNG, 85, bStream);
                byte[] byteArray = bStream.toByteArray();

                d_2<byte[]> loadRequest = i_2
                        .c(context)
                        .a(byteArray);
                loadRequest.b(new jp.wasabeef.glide.transformations.a_2(context));
                loadRequest.a(profileImage);
            }
        }

        imageState = 0;
    }

}
