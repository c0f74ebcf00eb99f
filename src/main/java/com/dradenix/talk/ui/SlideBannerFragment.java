package com.dradenix.talk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import b.a.a.d_2;
import b.a.a.i_2;

import com.dradenix.talk.R;
import com.dradenix.talk.model.BannerItem;

public class SlideBannerFragment extends Fragment {

    View view;
    BannerItem banner = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.slidebanner_frag, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.banner_image);
        imageView.setImageResource(R.drawable.loading_800);
        if (banner != null) {
            d_2 request = i_2.a(e()).a(banner.getImage());
            request.a_6(R.drawable.loading_800);
            request.a(imageView);
        }

        return view;
    }

    public void setBanner(BannerItem banner) {
        this.banner = banner;
    }
}
