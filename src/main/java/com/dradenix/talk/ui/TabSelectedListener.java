package com.dradenix.talk.ui;

import com.google.android.material.tabs.TabLayout;

class TabSelectedListener implements TabLayout.c_2 {
    final MemeMainFragment owner;

    TabSelectedListener(MemeMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(TabLayout.Tab tab) {
    }

    @Override
    public void b(TabLayout.Tab tab) {
        this.owner.viewPager.setCurrentItem(tab.c());
    }

    @Override
    public void c(TabLayout.Tab tab) {
    }
}
