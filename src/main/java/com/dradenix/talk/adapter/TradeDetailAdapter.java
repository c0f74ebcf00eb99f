/*
 * Lists TradeMemo entries one per row, showing the time, a buy or sell label, the price and the
 * point value, with views cached in a DetailViewHolder kept as each row's tag.
 */
package com.dradenix.talk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradenix.talk.R;
import com.dradenix.talk.model.TradeMemo;
import com.dradenix.talk.util.AppUtils;

import java.util.ArrayList;

public class TradeDetailAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TradeMemo> items;

    public TradeDetailAdapter(Context context, ArrayList<TradeMemo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        TradeMemo item = (TradeMemo) getItem(position);
        View rowView = convertView;

        DetailViewHolder holder;
        // With no recycled view, the row is inflated once and its four text views are cached in a
        // holder stored as its tag.
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.display_detail_item, viewGroup, false);
            holder = new DetailViewHolder();

            holder.detailTime = rowView.findViewById(R.id.detail_time);
            holder.detailType = rowView.findViewById(R.id.detail_type);
            holder.detailPrice = rowView.findViewById(R.id.detail_price);
            holder.detailPoint = rowView.findViewById(R.id.detail_point);
            rowView.setTag(holder);
        } else {
            holder = (DetailViewHolder) rowView.getTag();
        }

        holder.detailTime.setText(item.getTime());
        // Type 1 is labeled buy (매수) in one color. Every other type, not just one other value, is
        // labeled sell (매도) in a second color.
        if (item.getType() == 1) {
            holder.detailType.setText("매수");
            holder.detailType.setTextColor(Color.parseColor("#CF2323"));
        } else {
            holder.detailType.setText("매도");
            holder.detailType.setTextColor(Color.parseColor("#005DDE"));
        }
        // The price gets thousands separators through AppUtils.formatThousands applied to its
        // string form. The point value is shown as is with a percent sign, so 3.5 becomes 3.5%.
        holder.detailPrice.setText(AppUtils.formatThousands("" + item.getPrice()));
        holder.detailPoint.setText(item.getPoint() + "%");

        return rowView;
    }

    private static class DetailViewHolder {
        TextView detailTime;
        TextView detailType;
        TextView detailPrice;
        TextView detailPoint;
    }
}
