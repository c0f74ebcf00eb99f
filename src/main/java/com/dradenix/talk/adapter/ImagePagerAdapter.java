package com.dradenix.talk.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.m;
import androidx.fragment.app.x;

import com.dradenix.talk.model.BannerItem;
import com.dradenix.talk.ui.SlideBannerFragment;

import java.util.ArrayList;

public class ImagePagerAdapter extends x {

	public static int pageMultiplier = 1000;

	ArrayList<BannerItem> banners;

	public ImagePagerAdapter(m fm, ArrayList<BannerItem> banners) {
		super(fm);
		this.banners = banners;
	}

	@Override
	public int a() {
		return banners.size() * pageMultiplier;
	}

	@Override
	public float b(int position) {
		return super.b(position);
	}

	@Override
	public Fragment c(int position) {
		int pos = position % banners.size();
		SlideBannerFragment fragment = new SlideBannerFragment();
		fragment.setBanner(banners.get(pos));
		return fragment;
	}
}
