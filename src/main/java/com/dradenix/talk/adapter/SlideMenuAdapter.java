/*
 * Builds slide menu rows that are either a colored section title or a button with a text and an
 * optional icon. Each row hides both layouts first and then shows only the one its type asks for,
 * so a recycled view never shows both.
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

import com.dradenix.talk.R;
import com.dradenix.talk.model.SlideMenuItem;

import java.util.ArrayList;

public class SlideMenuAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SlideMenuItem> items;

	public SlideMenuAdapter(Context context, ArrayList<SlideMenuItem> items) {
		this.context = context;
		this.items = items;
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SlideMenuItem item = (SlideMenuItem) getItem(position);

		SlideMenuHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.slidemenu_item, parent, false);

			holder = new SlideMenuHolder();
			holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.menu_title);
			holder.titleText = (TextView) convertView.findViewById(R.id.menu_title_text);

			holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.menu_btn);
			holder.buttonText = (TextView) convertView.findViewById(R.id.menu_btn_text);
			holder.buttonIcon = (ImageView) convertView.findViewById(R.id.menu_btn_icon);

			convertView.setTag(holder);

		} else {
			holder = (SlideMenuHolder) convertView.getTag();
		}

		// Clears any color filter left on a recycled icon.
		holder.buttonIcon.setColorFilter(null);
		holder.titleLayout.setVisibility(View.GONE);
		holder.buttonLayout.setVisibility(View.GONE);

		// A title row whose style is not 1, 2 or 3 keeps the background color of the recycled
		// view.
		if (item.getType() == 1) {
			if (item.getStyle() == 1) { // red
				holder.titleLayout.setBackgroundColor(Color.parseColor("#BC1640"));
			} else if (item.getStyle() == 2) { // blue
				holder.titleLayout.setBackgroundColor(Color.parseColor("#324D6C"));
			} else if (item.getStyle() == 3) { // 검정색
				holder.titleLayout.setBackgroundColor(Color.parseColor("#2C2F35"));
			}

			holder.titleLayout.setVisibility(View.VISIBLE);
			holder.titleText.setText(item.getTitle());

			// A clickable row view takes the touch itself, so the list's item click fires for
			// button rows but not for title rows.
			convertView.setClickable(true);
		} else {

			convertView.setClickable(false);
			holder.buttonLayout.setVisibility(View.VISIBLE);

			holder.buttonText.setText(item.getTitle());

			// For button rows the style holds the drawable resource id of the icon; 0 means no
			// icon, and the image is cleared so a recycled icon does not stay.
			if (item.getStyle() == 0) {
				holder.buttonIcon.setImageDrawable(null);
			} else {
				holder.buttonIcon.setImageResource(item.getStyle());
			}
		}

		return convertView;
	}

	private static class SlideMenuHolder {

		LinearLayout titleLayout;
		TextView titleText;

		LinearLayout buttonLayout;
		TextView buttonText;
		ImageView buttonIcon;

	}

}
