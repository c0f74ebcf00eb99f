/*
 * Feeds a banner pager that appears to loop by reporting far more pages than there are banners and
 * mapping each page back to a banner.
 */
package com.dradenix.talk.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dradenix.talk.model.BannerItem;
import com.dradenix.talk.ui.SlideBannerFragment;

import java.util.ArrayList;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Public and static, so a change affects every instance; for example 3 banners give 3000
	 * pages.
	 */
	public static int pageMultiplier = 1000;

	ArrayList<BannerItem> banners;

	public ImagePagerAdapter(FragmentManager fm, ArrayList<BannerItem> banners) {
		super(fm);
		this.banners = banners;
	}

	@Override
	public int getCount() {
		return banners.size() * pageMultiplier;
	}

	@Override
	public float getPageWidth(int position) {
		return super.getPageWidth(position);
	}

	@Override
	public Fragment getItem(int position) {
		// Page 1501 with 3 banners gives 1501 % 3 = 1, the second banner; banners must be
		// non-empty here.
		int pos = position % banners.size();
		SlideBannerFragment fragment = new SlideBannerFragment();
		fragment.setBanner(banners.get(pos));
		return fragment;
	}
}
