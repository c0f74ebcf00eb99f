/*
 * Click handler that sets ReportFragment.selectedIndex to 2 and then calls updateCheckState so the
 * shown checks follow the new choice.
 */
package com.dradenix.talk.ui;

import android.view.View;

class ReasonTwoClickListener implements View.OnClickListener
{
    ReasonTwoClickListener(ReportFragment fragment)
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
