/*
 * Binds a mixed list of RoomInfo rows to one shared item layout; each row is an info message, a
 * section title or a server entry. A bind shows only the section that matches the row. Server
 * entries get a type label, message, name, open-state icon, optional user count and a logo loaded
 * through Glide. Rows reuse their views through a holder kept in the tag.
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
import com.dradenix.talk.model.RoomInfo;

import java.util.ArrayList;

public class ServerListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<RoomInfo> items;
    com.bumptech.glide.RequestManager imageLoader;

    private static class ServerViewHolder {
        LinearLayout countLayout;
        TextView countText;
        ImageView connectIcon;
        LinearLayout infoLayout;
        TextView infoText;
        ImageView logo;
        TextView serverMessage;
        TextView serverName;
        LinearLayout serverList;
        ImageView tooltipImage;
        LinearLayout titleLayout;
        TextView titleText;
    }

    public ServerListAdapter(Context context, ArrayList<RoomInfo> items, com.bumptech.glide.RequestManager loader) {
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
        RoomInfo item = (RoomInfo) getItem(position);
        ServerViewHolder holder;
        // The holder is built once per inflated row; recycled rows get it back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.serverfrag_item, parent, false);
            holder = new ServerViewHolder();
            holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.serverlist_title);
            holder.titleText = convertView.findViewById(R.id.serverlist_titleText);
            holder.serverList = convertView.findViewById(R.id.serverList);
            holder.infoLayout = convertView.findViewById(R.id.serverlist_info);
            holder.infoText = convertView.findViewById(R.id.serverlist_info_text);
            holder.tooltipImage = convertView.findViewById(R.id.serverTooltipImage);
            holder.logo = convertView.findViewById(R.id.serverLogo);
            holder.serverMessage = convertView.findViewById(R.id.serverMent);
            holder.serverName = convertView.findViewById(R.id.serverName);
            holder.connectIcon = convertView.findViewById(R.id.serverConnect);
            holder.countText = convertView.findViewById(R.id.countText);
            holder.countLayout = convertView.findViewById(R.id.serverCount);
            convertView.setTag(holder);
        } else {
            holder = (ServerViewHolder) convertView.getTag();
        }
        // All three sections are hidden first because a recycled row may have shown any of them.
        holder.infoLayout.setVisibility(View.GONE);
        holder.titleLayout.setVisibility(View.GONE);
        holder.serverList.setVisibility(View.GONE);
        // Type -2 is checked before the id, so such a row is an info row whatever its id.
        if (item.getType() == -2) {
            holder.infoLayout.setVisibility(View.VISIBLE);
            holder.infoText.setText(item.getName());
        } else {
            // An id of -1 marks a title row that shows only the name; every other id is a server
            // entry.
            if (item.getId() != -1) {
                holder.serverList.setVisibility(View.VISIBLE);
                // Types 1, 2 and 3 choose the label_free, label_ch and label_vip images.
                switch (item.getType()) {
                    case 1:
                        holder.tooltipImage.setImageResource(R.drawable.label_free);
                        break;
                    case 2:
                        holder.tooltipImage.setImageResource(R.drawable.label_ch);
                        break;
                    case 3:
                        holder.tooltipImage.setImageResource(R.drawable.label_vip);
                        break;
                }

                holder.serverMessage.setText(item.getMent());
                holder.serverName.setText(item.getName());
                // An open value of 0 gets the plain connect icon; any other value gets the
                // server_connect_on icon.
                if (item.getOpen() == 0) {
                    holder.connectIcon.setImageResource(R.drawable.server_connect);
                } else {
                    holder.connectIcon.setImageResource(R.drawable.server_connect_on);
                }
                // The count section is shown only for exactly "Y", but the count text such as
                // "12/50" is set either way.
                if (item.getIsUseUserCount().equals("Y")) {
                    holder.countLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.countLayout.setVisibility(View.GONE);
                }
                holder.countText.setText(item.getNowUser() + "/" + item.getMaxUser());
                // The logo URL is the url_image_server string followed by the item's image name,
                // and the loading placeholder shows until the image arrives.
                DrawableTypeRequest imageReq = this.imageLoader.load(this.context.getString(R.string.url_image_server) + item.getImage());
                imageReq.placeholder(R.drawable.loading_500);
                imageReq.into(holder.logo);
            } else {
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.titleText.setText(item.getName());
            }
        }
        return convertView;
    }
}
