/*
 * Shows ReviewItem rows as boardreview_item views, and the adapter itself listens for clicks on
 * each row's more button. On every bind, getView tags the head row with that row's current item.
 * onClick reads this tag from the button's parent, then shows a delete or report popup handled by
 * ReviewItemMenuListener. The response handlers call loadList(true) on the fragment kept in
 * actions.
 */
package com.dradenix.talk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.dradenix.talk.R;
import com.dradenix.talk.model.ReviewItem;
import com.dradenix.talk.ui.ReviewFragment;

import java.util.ArrayList;

public class ReviewListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Package-visible so the menu, dialog and response classes can reach it. It must be an
     * Activity for the menu inflation, and a MainActivity for their overlay casts.
     */
    Context context;
    ArrayList<ReviewItem> items;
    ReviewFragment actions;

    public ReviewListAdapter(Context context, ArrayList<ReviewItem> items, ReviewFragment actions) {
        this.context = context;
        this.items = items;
        this.actions = actions;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        ReviewItem data = (ReviewItem) getItem(position);

        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.boardreview_item, parent, false);

            holder = new ViewHolder();
            holder.titleView = view.findViewById(R.id.boardTitle);
            holder.dateView = view.findViewById(R.id.boardTime);
            holder.iconView = view.findViewById(R.id.boardIcon);
            holder.authorView = view.findViewById(R.id.boardName);
            holder.contentView = view.findViewById(R.id.boardContent);
            holder.bestBadge = view.findViewById(R.id.boardBest);
            holder.headRow = view.findViewById(R.id.boardhead);
            holder.moreButton = view.findViewById(R.id.boardMore);

            view.setTag(holder);
        } else {

            holder = (ViewHolder) view.getTag();
        }

        holder.moreButton.setOnClickListener(this);
        // Retagged on each bind so a recycled row points at its current item, which onClick later
        // reads from the more button's parent.
        holder.headRow.setTag(data);

        holder.titleView.setText(data.getTitle());
        holder.dateView.setText(data.getTime());


        // 프로필 사진
        if (data.getProfileImage().length() > 4) {

            // Only values longer than 4 characters are loaded, so a 5-character name loads while
            // an empty one takes the else branch. The URL is the profile-image base string plus
            // the name, drawn as a circle over the gray placeholder.
            DrawableTypeRequest thumbRequest = Glide.with(this.context)
                    .load(context.getString(R.string.url_image_profile) + data.getProfileImage());

            thumbRequest.bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context));
            thumbRequest.placeholder(R.drawable.chat_profile_gray);
            thumbRequest.into(holder.iconView);
        } else {

            // Cancels any Glide load still aimed at this recycled ImageView, so an earlier row's
            // photo cannot replace the placeholder set next.
            Glide.clear(holder.iconView);
            holder.iconView.setImageResource(R.drawable.chat_profile_gray);
        }


        holder.authorView.setText(data.getName());
        holder.contentView.setText(data.getContent());


        return view;
    }

    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.boardMore) {
            // Relies on the more button being a direct child of the head row, whose tag getView
            // set to this row's ReviewItem.
            ReviewItem item = (ReviewItem) ((LinearLayout) v.getParent()).getTag();
            PopupMenu menu = new PopupMenu(context, v);

            // Only the exact value "Y" selects the delete menu; any other value gets the report
            // menu.
            if (item.getIsMine().equals("Y")) {

                ((Activity) context).getMenuInflater().inflate(R.menu.menu_delete, menu.getMenu());

            } else {

                ((Activity) context).getMenuInflater().inflate(R.menu.menu_report, menu.getMenu());
            }

            menu.setOnMenuItemClickListener(new ReviewItemMenuListener(this, item));
            menu.show();


        }

    }

    private static class ViewHolder {
        TextView titleView;
        TextView dateView;
        ImageView iconView;
        TextView authorView;
        TextView contentView;
        LinearLayout headRow;
        LinearLayout bestBadge;
        LinearLayout moreButton;
    }
}
