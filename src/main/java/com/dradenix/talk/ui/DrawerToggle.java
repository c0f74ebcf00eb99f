package com.dradenix.talk.ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

// 서랍 열릴 때 키보드 숨김
class DrawerToggle extends ActionBarDrawerToggle {
    final ChatFragment owner;

    DrawerToggle(ChatFragment owner, Activity activity, DrawerLayout dl,
                 int openRes, int closeRes) {
        super(activity, dl, openRes, closeRes);
        this.owner = owner;
    }

    @Override public void onDrawerOpened(View v) { super.onDrawerOpened(v); owner.hideKeyboard(); }
    @Override public void onDrawerClosed(View v) { super.onDrawerClosed(v); }
}
