/*
 * Click handler that sets ReportFragment.selectedIndex to 3, as ReasonThreeAltClickListener does,
 * then calls updateCheckState to refresh the checks.
 */
package com.dradenix.talk.ui;

import android.view.View;

class ReasonThreeClickListener implements View.OnClickListener
{
    ReasonThreeClickListener(ReportFragment fragment)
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
