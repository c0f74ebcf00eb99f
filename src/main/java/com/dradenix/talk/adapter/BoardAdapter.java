/*
 * Binds a list of NoticeItem rows to board_item views, showing each notice's title, name and time.
 * Rows are recycled. A view is inflated only when ListView passes no convertView, and its three
 * TextViews are then cached in a ViewHolder stored as the view's tag.
 */
package com.dradenix.talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradenix.talk.R;
import com.dradenix.talk.model.NoticeItem;

import java.util.ArrayList;

public class BoardAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<NoticeItem> items;

    public BoardAdapter(Context context, ArrayList<NoticeItem> items) {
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
        NoticeItem item = items.get(position);
        // Returns the notice's own id rather than its position, so the id stays with the item even
        // if the list order changes.
        return item.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        NoticeItem data = (NoticeItem)
                getItem(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.board_item, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.notice_title);
            holder.nameView = (TextView) convertView.findViewById(R.id.notice_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.notice_time);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder, so no lookups are repeated. Its texts
            // are overwritten below with this position's data.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(data.getTitle());
        holder.nameView.setText(data.getName());
        holder.timeView.setText(data.getTime());

        return convertView;
    }

    private static class ViewHolder {
        TextView titleView;
        TextView nameView;
        TextView timeView;
    }
}
