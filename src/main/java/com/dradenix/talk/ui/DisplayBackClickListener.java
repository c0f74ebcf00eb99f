/*
 * Forwards a view click to back handling on the FragmentNavigator singleton, which it looks up
 * through the context of the DisplayFragment the listener was built with.
 */
package com.dradenix.talk.ui;

import android.view.View;

import com.dradenix.talk.data.FragmentNavigator;

class DisplayBackClickListener implements View.OnClickListener
{
    DisplayBackClickListener(DisplayFragment displayfragment)
    {
        displayFragment = displayfragment;
    }


    public void onClick(View v)
    {
        FragmentNavigator.getInstance(displayFragment.context).onBackPressed();
    }


    final DisplayFragment displayFragment;
}
