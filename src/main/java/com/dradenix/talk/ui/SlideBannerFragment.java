/*
 * Shows one banner image in a fragment. setBanner has to be called before the view is created,
 * because onCreateView reads banner only once. Without a banner the loading drawable stays. With
 * one, Glide loads banner.getImage() into the view and keeps the same drawable as its placeholder.
 */
package com.dradenix.talk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.dradenix.talk.R;
import com.dradenix.talk.model.BannerItem;

public class SlideBannerFragment extends Fragment {

    View view;
    BannerItem banner = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.slidebanner_frag, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.banner_image);
        // Set directly so something shows even when no banner was given.
        imageView.setImageResource(R.drawable.loading_800);
        if (banner != null) {
            DrawableTypeRequest request = Glide.with(getActivity()).load(banner.getImage());
            request.placeholder(R.drawable.loading_800);
            request.into(imageView);
        }

        return view;
    }

    public void setBanner(BannerItem banner) {
        this.banner = banner;
    }
}
