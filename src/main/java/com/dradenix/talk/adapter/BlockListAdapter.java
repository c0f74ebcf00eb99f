/*
 * Lists blocked users as rows with a round profile image, a nickname and a release button, and
 * starts the unblock flow from that button. getView tags each row's main layout with its UserInfo,
 * and onClick reads it back to build a confirmation dialog. A successful server call then reloads
 * the list through the BlockListFragment.
 */
package com.dradenix.talk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.dradenix.talk.R;
import com.dradenix.talk.model.UserInfo;
import com.dradenix.talk.ui.BlockListFragment;
import com.dradenix.talk.util.AppUtils;

import java.util.ArrayList;

public class BlockListAdapter extends BaseAdapter implements View.OnClickListener {

	Context context;
	private ArrayList<UserInfo> items;
	/**
	 * Fragment that ReleaseResponseHandler asks to reload once a release succeeds.
	 */
	BlockListFragment listener;

	public BlockListAdapter(Context context, ArrayList<UserInfo> items, BlockListFragment listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows are told apart by position only.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserInfo item = (UserInfo) getItem(position);

		BlockHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.blockfrag_item, parent, false);

			holder = new BlockHolder();
			holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.block_main);
			holder.icon = (ImageView) convertView.findViewById(R.id.block_icon);
			holder.name = (TextView) convertView.findViewById(R.id.block_name);
			holder.submit = (TextView) convertView.findViewById(R.id.block_submit);

			convertView.setTag(holder);

		} else {
			holder = (BlockHolder) convertView.getTag();
		}

		// One listener, this adapter, serves every row's button; onClick gets only the button
		// view, so the row's user rides as the main layout's tag.
		holder.submit.setOnClickListener(this);
		holder.mainLayout.setTag(item);

		holder.name.setTextColor(Color.parseColor("#888888"));
		holder.name.setText(item.getNick());

		// Image names longer than four characters are loaded under the profile image URL prefix;
		// shorter values fall back to the gray icon.
		if (item.getImage().length() > 4) {
			DrawableTypeRequest glide = Glide.with(context).load(context.getString(R.string.url_image_profile) + item.getImage());
			glide.bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context));
			glide.placeholder(R.drawable.profile_defaut);
			glide.into(holder.icon);
		} else {
			// Cancels any Glide load still pending for the recycled row's previous user, which
			// could otherwise overwrite the default icon.
			Glide.clear(holder.icon);
			holder.icon.setImageResource(R.drawable.chat_profile_gray);
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.block_submit) {
			// Requires the button's direct parent to be the block_main layout tagged in getView;
			// other nesting breaks the cast or finds no item.
			LinearLayout layout = (LinearLayout) v.getParent();
			UserInfo item = (UserInfo) layout.getTag();

			AppUtils.showDialog(context, "이 사용자의 글 다시 보기", item.getNick() + "님의 모든 게시물을 다시 보겠습니까?", "네, 볼래요.", "취소", new ReleaseConfirmListener(this, item), new ReleaseNegativeListener(this), new ReleaseCancelListener(this));
		}
	}

	private static class BlockHolder {

		LinearLayout mainLayout;
		ImageView icon;
		TextView name;
		TextView submit;

	}

}
