package com.dradenix.talk.ui;

import android.view.View;

class TabThreeAltClickListener implements View.OnClickListener
{
    TabThreeAltClickListener(ReportFragment fragment)
    {
        reportFragment = fragment;
    }


    public void onClick(View v)
    {
        reportFragment.selectedIndex = 3;
        reportFragment.updateCheckState();
    }


    final ReportFragment reportFragment;
}
