/*
 * Splits the list of emoticon names into pages of 20. Each page is a GridView backed by its own
 * EmoticonAdapter, and all pages share the click listener. Page views are added to the ViewPager
 * when created, removed when destroyed and matched to their keys by identity.
 */
package com.dradenix.talk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dradenix.talk.R;

import java.util.ArrayList;

public class EmoticonPagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<String> emoticons;
    EmoticonAdapter.OnEmoticonClickListener listener;

    public EmoticonPagerAdapter(Context context, ArrayList<String> emoticons, EmoticonAdapter.OnEmoticonClickListener list) {
        this.emoticons = emoticons;
        this.context = context;
        this.listener = list;
    }

    // Each page shows up to 20 emoticons.
    @Override
    public int getCount() {
        // Rounds up so a partial last page still counts; for example, 45 emoticons give 3 pages.
        return (int) Math.ceil(((double) this.emoticons.size()) / 20.0d);
    }

    @Override
    public Object instantiateItem(View pager, int position) {
        int start = position * 20;

        // The context must be an AppCompatActivity, or this cast throws.
        View view = ((AppCompatActivity) context).getLayoutInflater().inflate(R.layout.emoji_grid, null);

        ArrayList<String> posList = new ArrayList<>();
        // Stops at the end of the list, so page 2 of 45 holds items 40 to 44.
        for (int i = start; i < start + 20 && i < this.emoticons.size(); i++) {
            posList.add(this.emoticons.get(i));
        }

        ((GridView) view.findViewById(R.id.emoticons_grid)).setAdapter(new EmoticonAdapter(this.context, posList, position, this.listener));

        ((ViewPager) pager).addView(view);
        // The page view itself serves as the key, which isViewFromObject compares by identity.
        return view;
    }

    @Override
    public void destroyItem(View pager, int position, Object view) {
        ((ViewPager) pager).removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
