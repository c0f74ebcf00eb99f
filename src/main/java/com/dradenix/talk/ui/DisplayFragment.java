/*
 * Shows a list of RateItem rows loaded from the server for the user's current room, with a back
 * arrow, pull-to-refresh and row taps that open a detail screen. onCreate captures the hosting
 * activity as context before onCreateView builds the list and adapter with it. onCreateView then
 * calls loadItems, which empties the list and asks ApiClient for fresh rows, passing a
 * StockListResponseCallback bound to this fragment. Rows of type 3 or 4 hand their idx to
 * FragmentNavigator before it shows the detail fragment.
 */
package com.dradenix.talk.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradenix.talk.R;
import com.dradenix.talk.adapter.StockDisplayAdapter;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.model.RateItem;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.PremiumLog;

import java.util.ArrayList;

public class DisplayFragment  extends Fragment implements AdapterView.OnItemClickListener {
	ArrayList<RateItem> items;
	StockDisplayAdapter adapter;
	ListView listView;
	Toolbar toolbar;
	Context context;
	SwipeRefreshLayout refreshLayout;

	void log(String msg){
		PremiumLog.logPremium("DisplayFrag", msg);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.displayfrag, container, false);

		toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
		toolbar.setNavigationOnClickListener(new DisplayBackClickListener(this));

		items = new ArrayList<RateItem>();
		adapter = new StockDisplayAdapter(context, items);
		listView = (ListView)view.findViewById(R.id.display_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.display_refresh);
		refreshLayout.setOnRefreshListener(new SwipeRefreshHandler(this));


		loadItems();

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set here because onCreate runs before onCreateView, which needs context for the adapter
		// and for the UserManager lookups in loadItems.
		context = getActivity();

	}

	public void loadItems(){
		// Clearing and notifying first leaves the list blank while the request is in flight, so
		// rows from the previous load are no longer shown.
		items.clear();
		adapter.notifyDataSetChanged();

		new ApiClient().loadDisplay(context, UserManager.getInstance(context).deviceKey, UserManager.getInstance(context).currentRoomIdx, new StockListResponseCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(position>=0){

			// Only types 3 and 4 lead anywhere. The id must be stored on the navigator before
			// showDisplayDetailFragment is called, because that call takes no argument.
			if(items.get(position).getType()==3 || items.get(position).getType()==4){
				FragmentNavigator.getInstance(context).displayDetailId = items.get(position).getIdx();
				FragmentNavigator.getInstance(context).showDisplayDetailFragment();
			}
			else{
				items.get(position).getType();
			}
		}
	}
}
