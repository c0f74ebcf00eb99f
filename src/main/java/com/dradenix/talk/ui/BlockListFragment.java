/*
 * Screen that lists the users this device has blocked. onCreate captures the host activity as
 * context. onCreateView builds the toolbar, the list and the pull-to-refresh, then calls loadList.
 * loadList empties the items list and asks ApiClient for the block list, with BlockListCallback
 * receiving the reply. The adapter is handed this same items list, so changes to it appear after
 * notifyDataSetChanged.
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
import com.dradenix.talk.adapter.BlockListAdapter;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.model.UserInfo;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.PremiumLog;

import java.util.ArrayList;

public class BlockListFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Set in onCreate, which runs before onCreateView, so it is ready for the adapter and the
     * ApiClient request.
     */
    Context context;
    Toolbar toolbar;
    ListView listView;
    ArrayList<UserInfo> items;
    BlockListAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    void log(String msg) {
        PremiumLog.logPremium("UserFrag", msg);
    }
    @Override
    public void onDestroyView() {
        log("onDestroyView");
        super.onDestroyView();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.blockfrag, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new BlockListBackClickListener(this));
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        // The list must exist before the adapter is built, because it is passed to the adapter.
        items = new ArrayList<>();
        adapter = new BlockListAdapter(context, items, this);
        listView.setAdapter(adapter);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.blockrefresh);
        // Pull-to-refresh gets its own listener object that holds this fragment as owner.
        refreshLayout.setOnRefreshListener(new RefreshReloadListener(this));
        // Runs on each view creation, so coming back to this screen fetches the list again. It
        // needs items and adapter already set.
        loadList();
        return view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    public void loadList() {
        // Clearing and notifying before the request removes old rows while the reply is pending.
        items.clear();
        adapter.notifyDataSetChanged();
        ApiClient client = new ApiClient();
        client.loadBlockList(context, UserManager.getInstance(context).deviceKey, new BlockListCallback(this));
    }
}
