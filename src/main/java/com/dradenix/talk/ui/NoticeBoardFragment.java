package com.dradenix.talk.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradenix.talk.MainActivity;
import com.dradenix.talk.R;
import com.dradenix.talk.adapter.BoardAdapter;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.model.NoticeItem;
import com.dradenix.talk.model.RoomInfo;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.PremiumLog;

import java.util.ArrayList;

public class NoticeBoardFragment extends Fragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    Context context = null;
    ListView listView;
    BoardAdapter adapter;
    ArrayList<NoticeItem> notices;
    LayoutInflater inflater;
    Toolbar toolbar;
    TextView titleView;
    SwipeRefreshLayout refreshLayout;
    boolean loading = false;
    int lastIdx = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.noticefrag, container, false);
        toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new NoticeBackClickListener(this));
        titleView = (TextView) root.findViewById(R.id.toolbar_title);
        toolbar.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);

        notices = new ArrayList<>();
        adapter = new BoardAdapter(this.context, notices);
        listView = (ListView) root.findViewById(R.id.noticelist);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.noticerefresh);
        refreshLayout.setOnRefreshListener(new ReloadRefreshListener(this));
        return root;
    }

    @Override
    public void onResume() {
        log("onResume");
        openPendingRoom();
        loadIfEmpty();
        super.onResume();
    }


    void log(String msg) {
        PremiumLog.logPremium("Notice_Frag", msg);
    }


    public void enterRoom(int roomId) {
        ((MainActivity) context).showShadow();
        ApiClient apiClient = new ApiClient();
        apiClient.joinRoom(context, UserManager.getInstance(context).deviceKey, roomId, new NoticeRoomCallback(this));
    }

    public void loadIfEmpty() {
        if (listView == null) return;
        if (notices == null || notices.size() >= 1) return;
        loadNotices(true);
    }

    public void openPendingRoom() {
        Log.e("dana", "openroom" + UserManager.getInstance(context).pendingRoomId);
        if (UserManager.getInstance(context).pendingRoomId.length() < 1) return;
        ArrayList<RoomInfo> serverList = UserManager.getInstance(context).getRooms();
        if (serverList.size() < 1) return;
        int entryIndex = -1;
        if (UserManager.getInstance(context).countGroupRooms() == 0 && UserManager.getInstance(context).countOpenRooms() == 0) {
            for (int i = 0; i < serverList.size(); i++) {
                if (serverList.get(i).getType() != 1) continue;
                if (serverList.get(i).getId() == Integer.parseInt(UserManager.getInstance(context).pendingRoomId)) {
                    entryIndex = i;
                    break;
                }
            }
        } else {
            for (int i = 0; i < serverList.size(); i++) {
                if (serverList.get(i).getType() == 1) continue;
                if (serverList.get(i).getOpen() != 1) continue;
                if (serverList.get(i).getId() == Integer.parseInt(UserManager.getInstance(context).pendingRoomId)) {
                    entryIndex = i;
                    break;
                }
            }
        }
        // 해당 방을 찾지 못하면 입장하지 않음
        if (entryIndex < 0) {
            UserManager.getInstance(context).pendingRoomId = "";
            return;
        }
        enterRoom(serverList.get(entryIndex).getId());
        UserManager.getInstance(context).pendingRoomId="";
    }

    public void loadNotices(boolean reset) {
        if (reset) {
            lastIdx = 0;
            notices.clear();
        }
        loading = true;
        ApiClient apiClient = new ApiClient();
        apiClient.loadNotices(context, UserManager.getInstance(context).deviceKey, lastIdx, new NoticeLoadCallback(this));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0) {
            if (!loading) {
                loadNotices(false);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (notices.size() - 1 < position) return;
        NoticeItem item = notices.get(position);
        item.getSubject();
        String idx = "" + notices.get(position).getIdx();
        long sec = System.currentTimeMillis() / 1000;
        String url = getString(R.string.url_api) + getString(R.string.url_boardview) + "?key=" + UserManager.getInstance(context).deviceKey + "&idx=" + idx;
        FragmentNavigator.getInstance(context).openUrl(url, "공지사항");
    }
}
