/*
 * Moves MemeMainFragment's ViewPager to the tab the user selects. Reselecting or leaving a tab
 * does nothing, and TabLayoutOnPageChangeListener handles the pager-to-tab direction.
 */
package com.dradenix.talk.ui;

import com.google.android.material.tabs.TabLayout;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final MemeMainFragment owner;

    TabSelectedListener(MemeMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.owner.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
