/*
 * Click handler on the detail screen that opens the fragment's code through the shared
 * FragmentNavigator under a fixed title.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class AnalyzeClickListener implements View.OnClickListener {
    final DisplayDetailFragment fragment;
    AnalyzeClickListener(DisplayDetailFragment f) { this.fragment = f; }
    public void onClick(View v) {
        // Codes of five characters or fewer are ignored; six or more open.
        if (fragment.code.length() > 5) {
            FragmentNavigator.getInstance(fragment.context).openUrl(fragment.code, "종목분석");
        }
    }
}
