/*
 * Shows RateItem entries in a list, each row being either a title line or a stock line chosen by
 * the item's type. getView inflates one layout that contains both sections, reuses views through a
 * StockViewHolder tag and makes exactly one section visible per item. Stock lines choose an arrow,
 * percentage text and a shared color from the change rate string, and type 3 adds a price with
 * thousands separators.
 */
package com.dradenix.talk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenix.talk.R;
import com.dradenix.talk.model.RateItem;
import com.dradenix.talk.util.AppUtils;

import java.util.ArrayList;

public class StockDisplayAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<RateItem> items;

    public StockDisplayAdapter(Context context, ArrayList<RateItem> items) {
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
        RateItem item = (RateItem) getItem(position);
        View rowView = convertView;

        StockViewHolder holder;
        // With no recycled view, the row is inflated once and its views are cached in a holder
        // stored as the row's tag.
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.display_item, viewGroup, false);
            holder = new StockViewHolder();

            holder.mainLayout = rowView.findViewById(R.id.title_main);
            holder.titleText = rowView.findViewById(R.id.title_text);
            holder.titleSubText = rowView.findViewById(R.id.title_sub_text);
            holder.titlePerLayout = rowView.findViewById(R.id.title_per_layout);
            holder.titlePerText = rowView.findViewById(R.id.title_per_text);

            holder.stockMain = rowView.findViewById(R.id.stock_main);
            holder.stockNameText = rowView.findViewById(R.id.stock_name_text);
            holder.stockPriceLayout = rowView.findViewById(R.id.stock_price_layout);
            holder.stockPriceText = rowView.findViewById(R.id.stock_price_text);
            holder.stockPerArrow = rowView.findViewById(R.id.stock_per_arrow);
            holder.stockPerText = rowView.findViewById(R.id.stock_per_text);

            rowView.setTag(holder);
        } else {
            holder = (StockViewHolder) rowView.getTag();
        }

        int id = item.getType();
        // Types 1 and 2 are title rows: the label plus the current value in parentheses, so a
        // current value of 1234 shows as (1234). The percentage part is hidden.
        if (id == 1 || id == 2) {
            holder.mainLayout.setVisibility(View.VISIBLE);
            holder.stockMain.setVisibility(View.GONE);
            holder.titleText.setText(item.getLabel());
            holder.titleSubText.setText("(" + item.getCurrent() + ")");
            holder.titlePerLayout.setVisibility(View.GONE);
        } else {
            holder.mainLayout.setVisibility(View.GONE);
            holder.stockMain.setVisibility(View.VISIBLE);
            holder.stockNameText.setText(item.getLabel());

            // The change rate is compared as text and must not be null. Exactly "0.00" gets no
            // arrow, any string containing a minus gets the down arrow with the minus removed
            // ("-1.25" shows 1.25%), and all others get the up arrow, so "-0.00" shows the down
            // arrow with 0.00%. The price text takes the same color.
            if (item.getChangeRate().equals("0.00")) {
                holder.stockPerArrow.setText("");
                holder.stockPerText.setText(item.getChangeRate() + "%");
                holder.stockPerText.setTextColor(Color.parseColor("#000000"));
                holder.stockPriceText.setTextColor(Color.parseColor("#000000"));
            }
            else if (item.getChangeRate().indexOf("-") != -1)
            {
                String number = item.getChangeRate().replace("-", "");
                holder.stockPerArrow.setText("▼");
                holder.stockPerArrow.setTextColor(Color.parseColor("#005DDE"));
                holder.stockPerText.setText(number + "%");
                holder.stockPerText.setTextColor(Color.parseColor("#005DDE"));
                holder.stockPriceText.setTextColor(Color.parseColor("#005DDE"));
            }
            else
            {
                holder.stockPerArrow.setText("▲");
                holder.stockPerText.setText(item.getChangeRate() + "%");
                holder.stockPerArrow.setTextColor(Color.parseColor("#CF2323"));
                holder.stockPerText.setTextColor(Color.parseColor("#CF2323"));
                holder.stockPriceText.setTextColor(Color.parseColor("#CF2323"));
            }

            // Only type 3 shows the price, which AppUtils.formatThousands formats from the string
            // form of the current value.
            if (id == 3) {
                holder.stockPriceLayout.setVisibility(View.VISIBLE);
                holder.stockPriceText.setText(AppUtils.formatThousands("" + item.getCurrent()));
            } else {
                holder.stockPriceLayout.setVisibility(View.GONE);
            }

            // Type 5 keeps the name and colors but blanks the arrow and percentage; this runs
            // after the rate branch, so it overrides the texts set there.
            if (id == 5) {
                holder.stockPerArrow.setText("");
                holder.stockPerText.setText("");
            }
        }

        return rowView;
    }

    /**
     * Caches both the title and stock views so that recycled rows skip findViewById.
     */
    private static class StockViewHolder {
        LinearLayout mainLayout;
        TextView titleText;
        TextView titleSubText;
        LinearLayout titlePerLayout;
        TextView titlePerText;

        LinearLayout stockMain;
        TextView stockNameText;
        LinearLayout stockPriceLayout;
        TextView stockPriceText;
        TextView stockPerArrow;
        TextView stockPerText;
    }
}
