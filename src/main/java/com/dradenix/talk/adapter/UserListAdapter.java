/*
 * Shows user rows with a round profile image and a name, in two looks picked by the item type.
 * Type 1 shows the name in bold and a darker gray with the default chat icon, and type 2 shows
 * plain text in a lighter gray with the gray icon. A row of any other type is left with whatever
 * the recycled view last held.
 */
package com.dradenix.talk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.dradenix.talk.R;
import com.dradenix.talk.model.UserItem;

import java.util.ArrayList;

public class UserListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<UserItem> users;

	public UserListAdapter(Context context, ArrayList<UserItem> users) {
		this.context = context;
		this.users = users;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows are told apart by position only.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserItem item = (UserItem) getItem(position);

		UserHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.userfrag_item, parent, false);
			holder = new UserHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.user_icon);
			holder.name = (TextView) convertView.findViewById(R.id.user_name);
			convertView.setTag(holder);
		} else {
			holder = (UserHolder) convertView.getTag();
		}

		if (item.getType() == 1) {
			holder.name.setTextColor(Color.parseColor("#777777"));
			holder.name.setText(Html.fromHtml("<b>" + item.getName() + "</b>"));
			// Image paths longer than four characters are loaded under the profile image URL
			// prefix with a circular crop; shorter paths use the local icon for this type.
			if (item.getImagePath().length() > 4) {
				DrawableTypeRequest glide = Glide.with(context).load(context.getString(R.string.url_image_profile) + item.getImagePath());
				glide.bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context));
				glide.placeholder(R.drawable.profile_defaut);
				glide.into(holder.icon);
			} else {
				// Cancels any load still pending for the recycled row's previous user, so it
				// cannot replace this default icon.
				Glide.clear(holder.icon);
				holder.icon.setImageResource(R.drawable.chat_profile);
			}
		} else if (item.getType() == 2) {
			holder.name.setTextColor(Color.parseColor("#888888"));
			holder.name.setText(item.getName());
			if (item.getImagePath().length() > 4) {
				DrawableTypeRequest glide = Glide.with(context).load(context.getString(R.string.url_image_profile) + item.getImagePath());
				glide.bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context));
				glide.placeholder(R.drawable.profile_defaut);
				glide.into(holder.icon);
			} else {
				// Same as for type 1, but with the gray icon.
				Glide.clear(holder.icon);
				holder.icon.setImageResource(R.drawable.chat_profile_gray);
			}
		}

		return convertView;
	}

	private static class UserHolder {

		ImageView icon;
		TextView name;

	}

}
