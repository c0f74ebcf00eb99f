/*
 * Draws the settings screen from a list of SettingItem, where the layout type picks which parts of
 * a row show and the kind decides which stored value a row shows or edits. Switch rows read their
 * state from the shared UserManager and get a kind-specific listener that writes the change back.
 * Some of those listeners then call notifyDataSetChanged, so getView runs again and each row is
 * redrawn from the stored values. Because rows are recycled, each call has to reset any state that
 * an earlier row may have left.
 */
package com.dradenix.talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dradenix.talk.R;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.model.SettingItem;
import com.dradenix.talk.util.PremiumLog;

import java.util.ArrayList;

public class SettingsAdapter extends BaseAdapter {

	Context context;
	private ArrayList<SettingItem> items;

	public SettingsAdapter(Context context, ArrayList<SettingItem> items) {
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
		SettingItem item = (SettingItem) getItem(position);

		SettingsHolder holder;

		if (convertView == null) {
			holder = new SettingsHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.set_item, parent, false);

			holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.set_title);
			holder.titleText = (TextView) convertView.findViewById(R.id.set_title_text);
			holder.subLayout = (LinearLayout) convertView.findViewById(R.id.set_sub);
			holder.subTitle = (TextView) convertView.findViewById(R.id.set_sub_title);
			holder.subDesc = (TextView) convertView.findViewById(R.id.set_sub_desc);
			holder.subDetail = (TextView) convertView.findViewById(R.id.set_sub_detail);
			holder.subSwitch = (SwitchCompat) convertView.findViewById(R.id.set_sub_swich);

			convertView.setTag(holder);
		} else {
			holder = (SettingsHolder) convertView.getTag();
		}

		// 데이터 배치
		if (item.getLayoutType() == 1) {
			// Type 1 is a section header row: only the title layout shows.
			holder.titleLayout.setVisibility(View.VISIBLE);
			holder.subLayout.setVisibility(View.GONE);
			holder.subLayout.setBackgroundResource(R.drawable.board_back);
		} else {
			holder.titleLayout.setVisibility(View.GONE);
			holder.subLayout.setVisibility(View.VISIBLE);

			// Types 2 to 5 pick the parts: 2 subtitle and switch, 3 subtitle and detail text, 4
			// subtitle only, 5 description only. Any other type leaves those views as the recycled
			// row had them.
			if (item.getLayoutType() == 2) {
				holder.subTitle.setVisibility(View.VISIBLE);
				holder.subDetail.setVisibility(View.GONE);
				holder.subSwitch.setVisibility(View.VISIBLE);
				holder.subLayout.setBackgroundResource(R.drawable.board_back);
			} else if (item.getLayoutType() == 3) {
				holder.subTitle.setVisibility(View.VISIBLE);
				holder.subDetail.setVisibility(View.VISIBLE);
				holder.subSwitch.setVisibility(View.GONE);
				holder.subLayout.setBackgroundResource(R.drawable.board_bakcgorund);
			} else if (item.getLayoutType() == 4) {
				holder.subTitle.setVisibility(View.VISIBLE);
				holder.subDetail.setVisibility(View.GONE);
				holder.subSwitch.setVisibility(View.GONE);
				holder.subLayout.setBackgroundResource(R.drawable.board_bakcgorund);
			} else if (item.getLayoutType() == 5) {
				holder.subTitle.setVisibility(View.GONE);
				holder.subDetail.setVisibility(View.GONE);
				holder.subSwitch.setVisibility(View.GONE);
				holder.subLayout.setBackgroundResource(R.drawable.board_bakcgorund);
			}
		}

		holder.titleText.setText(item.getTitle());
		holder.subTitle.setText(item.getTitle());
		holder.subDesc.setText(item.getDescription());
		// Drops the recycled row's listener first; otherwise the setChecked calls below would fire
		// it and save another row's setting.
		holder.subSwitch.setOnCheckedChangeListener(null);
		// Resets the disabled state that kinds 2 to 4 may leave on a recycled row.
		holder.subSwitch.setEnabled(true);

		// 푸시 수신 스위치는 저장값과 반대로 표시
		if (item.getKind() == 1) {
			if (UserManager.getInstance(context).pushRefused.equals("on")) {
				holder.subSwitch.setChecked(false);
			} else {
				holder.subSwitch.setChecked(true);
			}
			holder.subSwitch.setOnCheckedChangeListener(new ReceiveToggleListener(this));
		}
		// 푸시 효과 등록
		if (item.getKind() == 2) {
			// While pushes are refused, kinds 2 to 4 keep showing their stored value but cannot be
			// changed.
			if (UserManager.getInstance(context).pushRefused.equals("on")) {
				holder.subSwitch.setEnabled(false);
				// For example, with pushRefused "on" and isSetPushSound "x", the switch shows off
				// and is disabled.
				holder.subSwitch.setChecked(UserManager.getInstance(context).isSetPushSound.equals("on"));
			} else {
				holder.subSwitch.setEnabled(true);

				if (UserManager.getInstance(context).isSetPushSound.equals("on")) {
					holder.subSwitch.setChecked(true);
				} else {
					holder.subSwitch.setChecked(false);
				}
			}
			holder.subSwitch.setOnCheckedChangeListener(new PushSoundListener(this));
		}

		if (item.getKind() == 3) {
			if (UserManager.getInstance(context).pushRefused.equals("on")) {
				holder.subSwitch.setEnabled(false);
				holder.subSwitch.setChecked(UserManager.getInstance(context).isSetPushVibe.equals("on"));
			} else {
				PremiumLog.logPremium("settring", "checking vide" + UserManager.getInstance(context).isSetPushVibe);
				holder.subSwitch.setEnabled(true);
				PremiumLog.logPremium("settring", "checking vide" + UserManager.getInstance(context).isSetPushVibe);
				if (UserManager.getInstance(context).isSetPushVibe.equals("on")) {
					holder.subSwitch.setChecked(true);
				} else {
					holder.subSwitch.setChecked(false);
				}
			}
			holder.subSwitch.setOnCheckedChangeListener(new PushVibeListener(this));
		}

		if (item.getKind() == 4) {
			if (UserManager.getInstance(context).pushRefused.equals("on")) {
				holder.subSwitch.setEnabled(false);
				holder.subSwitch.setChecked(UserManager.getInstance(context).isSetPushPopup.equals("on"));
			} else {
				PremiumLog.logPremium("settring", "checking vide" + UserManager.getInstance(context).isSetPushPopup);
				holder.subSwitch.setEnabled(true);
				PremiumLog.logPremium("settring", "checking vide" + UserManager.getInstance(context).isSetPushPopup);
				if (UserManager.getInstance(context).isSetPushPopup.equals("on")) {
					holder.subSwitch.setChecked(true);
				} else {
					holder.subSwitch.setChecked(false);
				}
			}
			holder.subSwitch.setOnCheckedChangeListener(new PushPopupListener(this));
		}

		// Kind 6 stays editable even when pushes are refused.
		if (item.getKind() == 6) {
			if (UserManager.getInstance(context).isSetFilterChat.equals("on")) {
				holder.subSwitch.setChecked(true);
			} else {
				holder.subSwitch.setChecked(false);
			}
			holder.subSwitch.setOnCheckedChangeListener(new ChatFilterListener(this));
		}

		// Kinds 8 and 9 show cache sizes held in UserManager, and kind 15 shows a fixed text; only
		// type 3 rows show this detail text.
		if (item.getKind() == 8) {
			holder.subDetail.setText(UserManager.getInstance(context).cacheSize);
		} else if (item.getKind() == 9) {
			holder.subDetail.setText(UserManager.getInstance(context).imageCacheSize);
		} else if (item.getKind() == 15) {
			holder.subDetail.setText("10 KB");
		}

		return convertView;
	}

	private static class SettingsHolder {

		LinearLayout titleLayout;
		TextView titleText;
		LinearLayout subLayout;
		TextView subTitle;
		TextView subDesc;
		TextView subDetail;
		SwitchCompat subSwitch;

	}

}
