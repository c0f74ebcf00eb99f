/*
 * Handles a dialog button press reached through a PhotoWriteCallback: it navigates back via
 * FragmentNavigator, then refreshes the first tab of the fragment tagged "tagMemeMainFrag", which
 * must be a MemeMainFragment.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;

import com.dradenix.talk.data.FragmentNavigator;

class ConfirmDialogClickListener implements android.content.DialogInterface.OnClickListener {

    final PhotoWriteCallback owner;

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        FragmentNavigator.getInstance(owner.fragment.context).onBackPressed();
        ((MemeMainFragment)FragmentNavigator.getInstance(owner.fragment.context).findFragment("tagMemeMainFrag")).refreshFirstTab();
    }

    ConfirmDialogClickListener(PhotoWriteCallback reviewwritecallback)
    {
        owner = reviewwritecallback;
    }
}
