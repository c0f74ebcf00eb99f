/*
 * Click handler that sets ReportFragment.selectedIndex to 1 and then calls updateCheckState so the
 * shown checks follow the new choice.
 */
package com.dradenix.talk.ui;

import android.view.View;

class ReasonOneClickListener implements View.OnClickListener
{
    ReasonOneClickListener(ReportFragment fragment)
    {
        reportFragment = fragment;
    }


    public void onClick(View v)
    {
        reportFragment.selectedIndex = 1;
        reportFragment.updateCheckState();
    }


    final ReportFragment reportFragment;
}
