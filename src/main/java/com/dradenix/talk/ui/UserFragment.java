/*
 * Lists the users of the current room in a ListView under a toolbar with a back arrow. onCreate
 * stores the activity as context, and onCreateView builds the list and adapter and then calls
 * loadUsers. loadUsers empties the list and requests the room's users from ApiClient with the
 * device key and current room index. UserListCallback parses the reply, appends UserItem rows to
 * items and notifies the adapter.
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

import com.dradenix.talk.R;
import com.dradenix.talk.adapter.UserListAdapter;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.model.UserItem;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.PremiumLog;

import java.util.ArrayList;

public class UserFragment extends Fragment implements AdapterView.OnItemClickListener{
	ArrayList<UserItem> items;
	UserListAdapter adapter;
	Toolbar toolbar;
	Context context;
	ListView listView;

	void log(String msg){
		PremiumLog.logPremium("UserFrag", msg);
	}

	@Override
	public void onDestroyView() {
		log("onDestroyView");
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.userfrag, container, false);

		toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
		toolbar.setNavigationOnClickListener(new UserBackClickListener(this));

		listView = (ListView)view.findViewById(R.id.listView);
		listView.setOnItemClickListener(this);

		items = new ArrayList<>();
		adapter = new UserListAdapter(context, items);
		listView.setAdapter(adapter);

		loadUsers();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so the adapter and the UserManager lookups there get
		// a non-null context.
		context = getActivity();
	}

	public void loadUsers(){
		// Clearing before the request keeps a reload from doubling the rows, since
		// UserListCallback only appends.
		items.clear();
		adapter.notifyDataSetChanged();
		new ApiClient().loadUserList(context, UserManager.getInstance(context).deviceKey
				, UserManager.getInstance(context).currentRoomIdx, new UserListCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

	}
}
