/*
 * Binds a list of ReviewItem entries to grid cells, using the view-holder pattern and Glide. Each
 * bind sets the name and title and shows the server badge when the item has a server value. It
 * loads the main image and a circle-cropped profile image from URLs, with fixed placeholders.
 */
package com.dradenix.talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;

import com.dradenix.talk.R;
import com.dradenix.talk.model.ReviewItem;

import java.util.ArrayList;

public class ReviewGridAdapter extends BaseAdapter {
    Context context;
    private ArrayList<ReviewItem> items;
    com.bumptech.glide.RequestManager imageLoader;

    public ReviewGridAdapter(Context context, ArrayList<ReviewItem> items, com.bumptech.glide.RequestManager loader) {
        this.context = context;
        this.items = items;
        this.imageLoader = loader;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReviewItem item = (ReviewItem) getItem(position);
        ReviewViewHolder holder;
        // Views are looked up once per inflated cell and kept in the tag, so recycled cells skip
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.review_item, parent, false);
            holder = new ReviewViewHolder();
            holder.icon = convertView.findViewById(R.id.review_icon);
            holder.image = convertView.findViewById(R.id.review_image);
            holder.name = convertView.findViewById(R.id.review_name);
            holder.title = convertView.findViewById(R.id.review_title);
            holder.bestBoard = convertView.findViewById(R.id.boardBest);
            holder.vipBoard = convertView.findViewById(R.id.boardVip);
            holder.serverBoard = convertView.findViewById(R.id.boardServer);
            holder.serverText = convertView.findViewById(R.id.review_server);
            convertView.setTag(holder);
        } else {
            holder = (ReviewViewHolder) convertView.getTag();
        }

        // A server value needs at least two characters to show the badge; shorter values,
        // including empty ones, hide it.
        if (item.getServer().length() > 1) {
            holder.serverBoard.setVisibility(View.VISIBLE);
        } else {
            holder.serverBoard.setVisibility(View.GONE);
        }
        // serverText is always hidden here, whatever the item holds.
        holder.serverText.setVisibility(View.GONE);
        holder.name.setText(item.getName());
        holder.title.setText(item.getTitle());

        // Sets the placeholder at once so a recycled cell does not keep the previous item's image
        // while the new one loads.
        holder.image.setImageResource(R.drawable.loading_500);
        DrawableTypeRequest reqWrapper = this.imageLoader.load(item.getImageUrl());
        reqWrapper.placeholder(R.drawable.loading_500);
        reqWrapper.into(holder.image);

        // Profile names of four characters or fewer are treated as absent. Longer names are
        // appended to the url_image_profile prefix.
        if (item.getProfileImage().length() > 4) {
            DrawableTypeRequest thumb = this.imageLoader.load(this.context.getString(R.string.url_image_profile) + item.getProfileImage());
            thumb.bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(this.context));
            thumb.placeholder(R.drawable.chat_profile_gray);
            thumb.into(holder.icon);
        } else {
            // Cancels any pending profile load on this reused icon before setting the default
            // image, so an earlier request cannot overwrite it.
            com.bumptech.glide.Glide.clear(holder.icon);
            holder.icon.setImageResource(R.drawable.chat_profile_gray);
        }

        return convertView;
    }

    private static class ReviewViewHolder {
        LinearLayout bestBoard;
        ImageView icon;
        ImageView image;
        TextView name;
        LinearLayout serverBoard;
        TextView serverText;
        TextView title;
        LinearLayout vipBoard;
    }
}
