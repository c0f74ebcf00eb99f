/*
 * Supplies one grid page of emoticon images. Each item is an asset file name under emoticons/ that
 * is decoded into a bitmap for its cell. Each cell gets a click handler built from this adapter
 * and that name. OnEmoticonClickListener receives an emoticon as a string.
 */
package com.dradenix.talk.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dradenix.talk.R;

import java.io.InputStream;
import java.util.ArrayList;

public class EmoticonAdapter extends BaseAdapter {
    Context context;
    OnEmoticonClickListener listener;
    private ArrayList<String> items;
    private int page;

    public interface OnEmoticonClickListener {
        void onEmoticonClick(String str);
    }

    public EmoticonAdapter(Context context, ArrayList<String> items, int page, OnEmoticonClickListener list) {
        this.context = context;
        this.items = items;
        this.page = page;
        this.listener = list;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public String getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions within this page's list.
        return position;
    }

    private Bitmap loadEmoticonBitmap(String fileName) {
        AssetManager assetManager = this.context.getAssets();
        InputStream is = null;
        try {
            is = assetManager.open("emoticons/" + fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Decodes at full size on every getView call, so scrolling reloads each image from assets.
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, null);
        try {
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent; reused cells skip inflation and only have their image and
            // click handler replaced.
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.emoji_item, null);
        }
        String emoticon = this.items.get(position);

        ImageView image = convertView.findViewById(R.id.item);
        image.setImageBitmap(loadEmoticonBitmap(emoticon));
        // A fresh click handler on each bind ties the cell to its current emoticon, since a
        // recycled cell may have shown a different one.
        image.setOnClickListener(new EmoticonClickListener(this, emoticon));

        return convertView;
    }
}
