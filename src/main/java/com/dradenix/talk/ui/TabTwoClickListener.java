package com.dradenix.talk.ui;

import android.view.View;

class TabTwoClickListener implements View.OnClickListener
{
    TabTwoClickListener(ReportFragment fragment)
    {
        reportFragment = fragment;
    }


    public void onClick(View v)
    {
        reportFragment.selectedIndex = 2;
        reportFragment.updateCheckState();
    }


    final ReportFragment reportFragment;
}
