/*
 * Shows the detail of the entry whose id FragmentNavigator holds in displayDetailId: a header of
 * text fields above a list of TradeMemo rows. onCreate captures the activity as context.
 * onCreateView then uses it to build the adapter and inflate the header, and calls loadStocks
 * last. loadStocks blanks the header and the list, then asks ApiClient for the detail, passing the
 * device key, the id and a StockDetailCallback bound to this fragment. Pull-to-refresh and taps on
 * the pro layout go to listeners that are also bound to this fragment.
 */
package com.dradenix.talk.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradenix.talk.R;
import com.dradenix.talk.adapter.TradeDetailAdapter;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.model.TradeMemo;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.PremiumLog;

import java.util.ArrayList;

public class DisplayDetailFragment extends Fragment {

    SwipeRefreshLayout refreshLayout;
    Toolbar toolbar;
    LinearLayout proLayout;
    ListView detailList;
    LinearLayout priceLine;
    TradeDetailAdapter adapter;
    /**
     * The adapter is given this same list object, so loadStocks clears it in place rather than
     * replacing it.
     */
    ArrayList<TradeMemo> items;
    /**
     * Emptied by clearStockInfo at the start of every load.
     */
    String code;
    TextView stockNameText;
    TextView stockPriceText;
    TextView stockPriceLabel;
    TextView stockDateText;
    TextView stockMesuText;
    TextView stockSuikText;
    TextView stockBouilText;
    TextView stockBuycountText;
    TextView stockToPriceText;
    TextView stockSuikPriceText;
    TextView stockPriceLabel2;
    TextView stockPriceText2;
    TextView stockPriceLabel3;
    TextView stockPriceText3;
    /**
     * Stays null until onCreate runs. The fragment lifecycle calls onCreate before onCreateView,
     * which depends on this value.
     */
    Context context = null;

    void log(String s) {
        PremiumLog.logPremium("DisplayDetailFrag", s);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.displaydetailfrag, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new DisplayDetailBackClickListener(this));

        items = new ArrayList<>();
        // The adapter is built on the empty list. Later changes to items must be followed by
        // notifyDataSetChanged before they appear.
        adapter = new TradeDetailAdapter(context, items);

        LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is inflated without a parent, so the list supplies its layout params when it
        // is added as a header view.
        LinearLayout headview = (LinearLayout) inflater1.inflate(R.layout.display_detail_head, null);
        stockNameText = (TextView) headview.findViewById(R.id.stock_name_text);
        stockPriceLabel = (TextView) headview.findViewById(R.id.stock_price_label);
        stockPriceLabel2 = (TextView) headview.findViewById(R.id.stock_price_label2);
        stockPriceText2 = (TextView) headview.findViewById(R.id.stock_price_text2);
        stockPriceLabel3 = (TextView) headview.findViewById(R.id.stock_price_label3);
        stockPriceText3 = (TextView) headview.findViewById(R.id.stock_price_text3);
        stockPriceText = (TextView) headview.findViewById(R.id.stock_price_text);
        stockDateText = (TextView) headview.findViewById(R.id.stock_date_text);
        stockMesuText = (TextView) headview.findViewById(R.id.stock_mesu_text);
        stockSuikText = (TextView) headview.findViewById(R.id.stock_suik_text);
        stockBouilText = (TextView) headview.findViewById(R.id.stock_bouil_text);
        stockBuycountText = (TextView) headview.findViewById(R.id.stock_buycount_text);
        stockToPriceText = (TextView) headview.findViewById(R.id.stock_toprice_text);
        stockSuikPriceText = (TextView) headview.findViewById(R.id.stock_suikprice_text);
        proLayout = (LinearLayout) headview.findViewById(R.id.stock_pro_layout);
        priceLine = (LinearLayout) headview.findViewById(R.id.stock_price_line);
        proLayout.setOnClickListener(new AnalyzeClickListener(this));

        detailList = (ListView) view.findViewById(R.id.detail_list);
        detailList.setAdapter(adapter);
        // ListView accepts a header added after setAdapter only on Android 4.4 and later.
        detailList.addHeaderView(headview);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.detail_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));

        // This must come after the header views and the adapter above exist, because loadStocks
        // writes to both.
        loadStocks();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    /**
     * Requires the header views from onCreateView. It resets the header for a new load and hides
     * the pro layout until data shows it again.
     */
    public void clearStockInfo() {
        code = "";
        stockNameText.setText("");
        stockPriceLabel.setText("");
        stockNameText.setText("");
        stockPriceLabel.setText("");
        stockPriceText.setText("");
        stockPriceLabel2.setText("");
        stockPriceText2.setText("");
        stockPriceLabel3.setText("");
        stockPriceText3.setText("");
        stockDateText.setText("");
        stockMesuText.setText("");
        stockSuikText.setText("");
        stockBouilText.setText("");
        stockBuycountText.setText("");
        stockToPriceText.setText("");
        stockSuikPriceText.setText("");
        proLayout.setVisibility(View.GONE);
    }

    public void loadStocks() {
        clearStockInfo();
        items.clear();
        // Notifying here empties the visible list at once, before the request returns.
        adapter.notifyDataSetChanged();
        ApiClient apiClient = new ApiClient();
        // The result goes to StockDetailCallback, which holds this fragment.
        apiClient.loadDisplayDetail(context, UserManager.getInstance(context).deviceKey, FragmentNavigator.getInstance(context).displayDetailId, new StockDetailCallback(this));
    }
}
