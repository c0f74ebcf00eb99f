/*
 * Drives a five-item menu. It looks up each item's layout, icon and text in the hosting activity
 * and keeps them in three parallel lists. On click it highlights the chosen item, greys the rest,
 * notifies the listener and swaps in the matching fragment. The context must be an
 * AppCompatActivity whose layout holds these view ids. Position i in the lists, the listener call
 * and showFragment all refer to the same item, so the add order in initViews fixes which fragment
 * each item opens.
 */
package com.dradenix.talk;

import android.content.Context;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.dradenix.talk.ui.MemeMainFragment;
import com.dradenix.talk.ui.InvestFragment;
import com.dradenix.talk.ui.NoticeBoardFragment;
import com.dradenix.talk.ui.ServerFragment;
import com.dradenix.talk.ui.SettingsFragment;

import java.util.ArrayList;

public class ServerMenu implements View.OnClickListener, View.OnTouchListener {
    /**
     * Cast to AppCompatActivity for every view lookup and fragment transaction below.
     */
    Context context;
    OnMenuSelectListener listener;

    LinearLayout menuFrame;
    LinearLayout menuItem1;
    ImageView menuIcon1;
    TextView menuText1;
    LinearLayout menuItem2;
    ImageView menuIcon2;
    TextView menuText2;
    LinearLayout menuItem3;
    ImageView menuIcon3;
    TextView menuText3;
    LinearLayout menuItem4;
    ImageView menuIcon4;
    TextView menuText4;
    LinearLayout menuItem5;
    ImageView menuIcon5;
    TextView menuText5;
    /**
     * Parallel lists filled in initViews. Position i in each holds the layout, icon and text of
     * item i+1, and onClick depends on that alignment.
     */
    ArrayList<LinearLayout> menuLayouts;
    ArrayList<ImageView> menuIcons;
    ArrayList<TextView> menuTexts;

    /**
     * toolbar and toolbarTitle are found in initViews. toolbarIcon and toolbarMenuItem are not
     * assigned in this class, so any values they hold come from elsewhere.
     */
    Toolbar toolbar;
    TextView toolbarTitle;
    ImageView toolbarIcon;
    MenuItem toolbarMenuItem;

    int selectedIndex = 0;

    /**
     * Views are looked up in the constructor, so the activity's content view must already be set
     * when this object is created.
     */
    public ServerMenu(Context context, OnMenuSelectListener listener) {
        this.context = context;
        this.listener = listener;
        initViews();
    }

    public void initViews() {
        menuLayouts = new ArrayList<LinearLayout>();
        menuIcons = new ArrayList<ImageView>();
        menuTexts = new ArrayList<TextView>();

        // Each lookup casts context. A Context that is not an AppCompatActivity throws
        // ClassCastException here.
        menuFrame = ((AppCompatActivity) context).findViewById(R.id.servermenuFrame);
        menuItem1 = ((AppCompatActivity) context).findViewById(R.id.servermenu1);
        // Every item uses this object as both its click and touch listener.
        menuItem1.setOnClickListener(this);
        menuItem1.setOnTouchListener(this);
        menuItem2 = ((AppCompatActivity) context).findViewById(R.id.servermenu2);
        menuItem2.setOnClickListener(this);
        menuItem2.setOnTouchListener(this);
        menuItem3 = ((AppCompatActivity) context).findViewById(R.id.servermenu3);
        menuItem3.setOnClickListener(this);
        menuItem3.setOnTouchListener(this);
        menuItem4 = ((AppCompatActivity) context).findViewById(R.id.servermenu4);
        menuItem4.setOnClickListener(this);
        menuItem4.setOnTouchListener(this);
        menuItem5 = ((AppCompatActivity) context).findViewById(R.id.servermenu5);
        menuItem5.setOnClickListener(this);
        menuItem5.setOnTouchListener(this);
        // The add order defines indices 0 to 4, which showFragment maps to live, invest, notice,
        // settings and meme.
        menuLayouts.add(menuItem1);
        menuLayouts.add(menuItem2);
        menuLayouts.add(menuItem3);
        menuLayouts.add(menuItem4);
        menuLayouts.add(menuItem5);

        menuIcon1 = ((AppCompatActivity) context).findViewById(R.id.servermenu1_icon);
        menuIcon2 = ((AppCompatActivity) context).findViewById(R.id.servermenu2_icon);
        menuIcon3 = ((AppCompatActivity) context).findViewById(R.id.servermenu3_icon);
        menuIcon4 = ((AppCompatActivity) context).findViewById(R.id.servermenu4_icon);
        menuIcon5 = ((AppCompatActivity) context).findViewById(R.id.servermenu5_icon);
        menuIcons.add(menuIcon1);
        menuIcons.add(menuIcon2);
        menuIcons.add(menuIcon3);
        menuIcons.add(menuIcon4);
        menuIcons.add(menuIcon5);

        menuText1 = ((AppCompatActivity) context).findViewById(R.id.servermenu1_text);
        menuText2 = ((AppCompatActivity) context).findViewById(R.id.servermenu2_text);
        menuText3 = ((AppCompatActivity) context).findViewById(R.id.servermenu3_text);
        menuText4 = ((AppCompatActivity) context).findViewById(R.id.servermenu4_text);
        menuText5 = ((AppCompatActivity) context).findViewById(R.id.servermenu5_text);
        menuTexts.add(menuText1);
        menuTexts.add(menuText2);
        menuTexts.add(menuText3);
        menuTexts.add(menuText4);
        menuTexts.add(menuText5);

        toolbar = ((AppCompatActivity) context).findViewById(R.id.toolbar);
        toolbarTitle = ((AppCompatActivity) context).findViewById(R.id.toolbar_title);
    }

    /**
     * Shows the fragment for menu index i in R.id.fragmentview after making the toolbar visible
     * and setting its title. A fragment is put in only when none with its tag exists. Otherwise
     * the case breaks before commit and the started transaction is left uncommitted.
     */
    public void showFragment(final int i) {
        // Shows the toolbar menu item and icon again only when a menu item has been set. This also
        // requires toolbarIcon to be non-null at that point.
        if(toolbarMenuItem != null) {
            toolbarMenuItem.setVisible(true);
            toolbarIcon.setVisibility(View.VISIBLE);
        }

        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();

            // An index outside 0 to 4 matches no case, so the toolbar and fragments stay as they
            // were.
            switch (i) {
                case 0:         // live
                    toolbar.setVisibility(View.VISIBLE);
                    toolbarTitle.setVisibility(View.VISIBLE);
                    toolbarTitle.setText("실시간리딩");
                    // For example, the first click on item 0 replaces the view with a new
                    // ServerFragment. A second click finds the tag, sets the title again and
                    // commits nothing, keeping the existing fragment.
                    if (((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag("tagServerFrag") == null)
                        transaction.replace(R.id.fragmentview, new ServerFragment(), "tagServerFrag");
                    else
                        break;
                    transaction.commit();
                    break;
                case 1:         // invest
                    toolbar.setVisibility(View.VISIBLE);
                    toolbarTitle.setVisibility(View.VISIBLE);
                    toolbarTitle.setText("투자정보");
                    if (((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag("tagInvestFrag") == null)
                        transaction.replace(R.id.fragmentview, new InvestFragment(), "tagInvestFrag");
                    else
                        break;
                    transaction.commit();
                    break;
                case 2:         // notice
                    toolbar.setVisibility(View.VISIBLE);
                    toolbarTitle.setVisibility(View.VISIBLE);
                    toolbarTitle.setText("공지사항");
                    // Any code looking up the notice fragment must use this exact tag string.
                    if (((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag("tagNoticekFrag") == null)
                        transaction.replace(R.id.fragmentview, new NoticeBoardFragment(), "tagNoticekFrag");
                    else
                        break;
                    transaction.commit();
                    break;
                case 3:        // settings
                    toolbar.setVisibility(View.VISIBLE);
                    toolbarTitle.setVisibility(View.VISIBLE);
                    toolbarTitle.setText("설정");
                    if (((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag("tagSetMFrag") == null)
                        transaction.replace(R.id.fragmentview, new SettingsFragment(), "tagSetMFrag");
                    else
                        break;
                    transaction.commit();
                    break;
                case 4:        // meme
                    toolbar.setVisibility(View.VISIBLE);
                    toolbarTitle.setVisibility(View.VISIBLE);
                    toolbarTitle.setText("이용후기");
                    if (((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag("tagMemeMainFrag") == null)
                        transaction.replace(R.id.fragmentview, new MemeMainFragment(), "tagMemeMainFrag");
                    else
                        break;
                    transaction.commit();
                    break;
            }

    }

    /**
     * Stores an index without changing the highlighting or the shown fragment.
     */
    public void setSelectedIndex (int index) {
        selectedIndex = index;
    }

    /**
     * Scans all five items. The clicked one gets the primary colour and triggers the listener and
     * the fragment switch, and every other item is tinted #CCCCCC grey.
     */
    @Override
    public void onClick(View v) {
        for(int i=0; i<menuLayouts.size(); i++) {
            if(v.getId() == menuLayouts.get(i).getId()) {
                menuIcons.get(i).setColorFilter(androidx.core.content.res.ResourcesCompat.getColor(context.getResources(), R.color.colorPrimary, null));
                menuTexts.get(i).setTextColor(androidx.core.content.res.ResourcesCompat.getColor(context.getResources(), R.color.colorPrimary, null));
                // With no listener set, the item is still highlighted but the fragment does not
                // change, because showFragment sits inside this check.
                if(listener != null) {
                    // The listener is told the index before the fragment transaction is built.
                    listener.onMenuSelected(i);
                    showFragment(i);
                }
            }
            else {
                menuIcons.get(i).setColorFilter(Color.parseColor("#CCCCCC"));
                menuTexts.get(i).setTextColor(Color.parseColor("#CCCCCC"));
            }
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so the view's normal press and click handling
     * still runs and onClick fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Callback that receives the clicked item's position, from 0 to 4.
     */
    public interface OnMenuSelectListener {
        public abstract void onMenuSelected(int id);
    }
}
