package com.dradenix.talk.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dradenix.talk.R;
import com.dradenix.talk.adapter.ImagePagerAdapter;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.model.BannerItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

// Slide banner above the server list: pages of banner images, a tap opens the banner's link
public class BannerView extends GestureDetector.SimpleOnGestureListener implements ApiClient.ResultCallback {

    public interface OnCloseListener {
        void onClose();
    }

    Context context;
    View bannerRoot;
    ViewPager viewPager;
    SwipeRefreshLayout refreshLayout;
    OnCloseListener listener;
    ArrayList<BannerItem> banners = new ArrayList<>();

    public BannerView(Context context, View bannerRoot, SwipeRefreshLayout refresh, OnCloseListener l) {
        this.context = context;
        this.bannerRoot = bannerRoot;
        this.refreshLayout = refresh;
        this.listener = l;
        viewPager = (ViewPager) bannerRoot.findViewById(R.id.banner_pager);
        viewPager.setOnTouchListener(new SwipeTouchListener(this, refresh, new GestureDetector(context, this)));
    }

    void log(String msg) {
        PremiumLog.logPremium("BannerView", msg);
    }

    public void reload() {
        new ApiClient().loadSlideBanners(context, this);
    }

    @Override
    public void onResponse(String result) {
        log(result);
        if (result == null) return;
        try {
            JSONObject jObject = new JSONObject(result);
            if (jObject.getString("result").equals("success")) {
                JSONArray jArray = new JSONArray(jObject.getString("list"));
                ArrayList<BannerItem> items = new ArrayList<>();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject banner = jArray.getJSONObject(i);
                    items.add(new BannerItem(banner.getString("image"), banner.getString("link")));
                }
                banners = items;
                if (banners.size() > 0) {
                    viewPager.setVisibility(View.VISIBLE);
                    viewPager.setAdapter(new ImagePagerAdapter(((AppCompatActivity) context).getSupportFragmentManager(), banners));
                    // start in the middle so that the banners can be swiped both ways
                    viewPager.setCurrentItem(banners.size() * ImagePagerAdapter.pageMultiplier / 2);
                } else {
                    viewPager.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            log(e.getMessage());
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (banners.size() > 0) {
            String link = banners.get(viewPager.getCurrentItem() % banners.size()).getLink();
            if (link.length() > 0) {
                FragmentNavigator.getInstance(context).openUrl(link, "");
            }
        }
        return false;
    }
}
