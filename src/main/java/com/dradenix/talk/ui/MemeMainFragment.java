/*
 * Hosts a two-tab screen: a TabLayout with two labelled tabs above a ViewPager whose pages are two
 * ReviewFragment instances, the first in web mode. Swiping the pager updates the selected tab
 * through TabLayoutOnPageChangeListener, and tapping a tab moves the pager through
 * TabSelectedListener. The adapter caches each page in firstTab and secondTab so refreshFirstTab
 * and refreshSecondTab can reload them from outside.
 */
package com.dradenix.talk.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dradenix.talk.R;

public class MemeMainFragment  extends Fragment {
	Context context;
	private TabLayout tabLayout;
	ViewPager viewPager;
	TabPagerAdapter pagerAdapter;
	ReviewFragment firstTab, secondTab;

	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mememainfrag, container, false);

		tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
		tabLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		tabLayout.addTab(tabLayout.newTab().setText("수익인증"));
		tabLayout.addTab(tabLayout.newTab().setText("이용후기"));
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

		viewPager = (ViewPager) view.findViewById(R.id.pager);
		// With only two pages, a limit of 5 keeps both pages alive rather than letting the pager
		// drop the unseen one.
		viewPager.setOffscreenPageLimit(5);

		// The context is the activity captured in onCreate, so it must be an AppCompatActivity.
		// The tab count, 2, fixes getCount.
		pagerAdapter = new TabPagerAdapter(((AppCompatActivity)context).getSupportFragmentManager(), tabLayout.getTabCount());
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	public class TabPagerAdapter extends FragmentStatePagerAdapter {

		private int tabCount;

		public TabPagerAdapter(FragmentManager fm, int tabCount) {
			super(fm);
			this.tabCount = tabCount;
		}

		@Override
		public Fragment getItem(int position) {
			// Positions past 1 return null, which the pager never requests while getCount is 2.
			switch(position){
				case 0:
					if(firstTab ==null) {
						firstTab = new ReviewFragment();
						firstTab.setWebMode(true);
					}
					return firstTab;
				case 1:
					if(secondTab ==null) {
						secondTab = new ReviewFragment();
					}
					return secondTab;

			}
			return null;
		}

		@Override
		public int getCount() {
			return tabCount;
		}
	}

	/**
	 * Needs the pager to have created the first page already, since firstTab stays null until
	 * getItem(0) runs.
	 */
	public void refreshFirstTab(){
		firstTab.loadGrid(true);
	}

	public void refreshSecondTab(){
		secondTab.loadList(true);
	}
}
