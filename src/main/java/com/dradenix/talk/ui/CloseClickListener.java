/*
 * Click handler that closes the report screen by asking the shared FragmentNavigator to go back,
 * passing false.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class CloseClickListener implements View.OnClickListener {
    final ReportFragment fragment;
    CloseClickListener(ReportFragment f) { this.fragment = f; }
    public void onClick(View v) {
        FragmentNavigator.getInstance(fragment.context).handleBack(false);
    }
}
