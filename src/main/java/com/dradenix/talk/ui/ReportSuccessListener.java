/*
 * Button handler for the alert shown after a successful report. It reaches ReportFragment's
 * context through three owner links and calls the navigator's onBackPressed to leave the report
 * screen.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

import com.dradenix.talk.data.FragmentNavigator;

class ReportSuccessListener implements DialogInterface.OnClickListener {
    final ReportCallback owner;

    ReportSuccessListener(ReportCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FragmentNavigator.getInstance(this.owner.owner.owner.context).onBackPressed();
    }
}
