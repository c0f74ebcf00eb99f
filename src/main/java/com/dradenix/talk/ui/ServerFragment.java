package com.dradenix.talk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.dradenix.talk.MainActivity;
import com.dradenix.talk.R;
import com.dradenix.talk.adapter.ServerListAdapter;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.model.RoomInfo;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;
import com.dradenix.talk.util.BannerView;
import com.dradenix.talk.util.PremiumLog;

import java.util.ArrayList;

public class ServerFragment extends Fragment implements AdapterView.OnItemClickListener, BannerView.OnCloseListener {

    Context context;

    ListView listView;
    ArrayList<RoomInfo> items = null;
    ServerListAdapter adapter;
    LayoutInflater inflater;
    public RequestManager manager;
    View bannerView;
    BannerView bannerController;
    SwipeRefreshLayout refreshLayout;

    void log(String msg) {
        PremiumLog.logPremium("ServerFrag", msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        openPendingRoom();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup vg, Bundle args) {
        log("onCreateView");
        View root = layoutInflater.inflate(R.layout.serverfrag, vg, false);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        bannerView = (LinearLayout) inflater.inflate(R.layout.slidebanner, null);
        bannerController = new BannerView(context, bannerView, refreshLayout, this);

        items = new ArrayList<>();
        adapter = new ServerListAdapter(context, items, manager);
        listView = (ListView) root.findViewById(R.id.serverlist);

        listView.addHeaderView(bannerView);
        listView.setAdapter(adapter);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeServerRefresh);
        listView.setOnItemClickListener(this);
        bannerController.reload();
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeServerRefresh);
        refreshLayout.setOnRefreshListener(new ServerRefreshListener(this));
        new Handler().postDelayed(new ListEmptyCheckTask(this), 2000);

        rebuildList();
        checkBatteryOptimization();
        return root;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        manager = Glide.with(context);
    }

    @Override
    public void onClose() {

    }

    public void onDialogAction(int type) {
        if (type == 0) {
            AppUtils.showAlertWithCancel(context, context.getString(R.string.exit_reg_apps), new ExitDialogListener(this), new ExitCancelListener(this));
        }

        if (type == 1) {
            rebuildList();
        }
        refreshLayout.setRefreshing(false);
    }

    public void enterRoom(int roomId) {
        ((MainActivity) context).showShadow();
        ApiClient apiClient = new ApiClient();
        apiClient.joinRoom(context, UserManager.getInstance(context).deviceKey, roomId, new ServerRoomCallback(this));
    }

    public void openPendingRoom() {
        if (UserManager.getInstance(context).pendingRoomId.length() < 1) return;
        ArrayList<RoomInfo> serverList = UserManager.getInstance(context).getRooms();
        if (serverList.size() < 1) return;
        if (!UserManager.getInstance(context).pendingRoomId.equals("" + UserManager.getInstance(context).currentRoomIdx)) {
            FragmentNavigator.getInstance(context).onBackPressed();
        }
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

    public void checkBatteryOptimization() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isIgnoringBatteryOptimizations = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
        }
        if (UserManager.getInstance(context).getBattery() == 1) {
            return;
        }
        if (!isIgnoringBatteryOptimizations) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("권한이 필요합니다.")
                    .setMessage("푸시알림 메세지를 정상적으로 수신하기 위해서 \"배터리 사용량 최적화\" 목록에서 \"제외\"하는 권한이 필요합니다.\n\n계속 하시겠습니까?")
                    .setPositiveButton("설정하기", new BatterySettingsListener(this))
                    .setNegativeButton("다시 보지 않기", new BatteryIgnoreListener(this))
                    .create().show();
        }
    }

    public void rebuildList() {
        ArrayList<RoomInfo> source = UserManager.getInstance(context).getRooms();
        items.clear();
        items.add(new RoomInfo(-1, context.getString(R.string.server_free_list)));
        for (int i = 0; i < source.size(); i++) {
            if (source.get(i).getType() == 1) items.add(source.get(i));
        }
        if (items.size() == 1) items.remove(0); //최상단 제목 삭제

        if (UserManager.getInstance(context).countGroupRooms() == 0 && UserManager.getInstance(context).countOpenRooms() > 0) {
            items.clear();
            items.add(new RoomInfo(-1, context.getString(R.string.server_freec_list)));
            for (int i = 0; i < source.size(); i++) {
                if (source.get(i).getType() == 2 && source.get(i).getOpen() == 1) items.add(source.get(i));
            }
        }
        if (UserManager.getInstance(context).countGroupRooms() > 0) {
            items.clear();
        }

        items.add(new RoomInfo(-1, context.getString(R.string.server_vip_list)));
        int vipCount = 0;

        for (int i = 0; i < source.size(); i++) {
            if (source.get(i).getType() == 3 && source.get(i).getOpen() == 1) {
                items.add(source.get(i));
                vipCount++;
            }
        }
        for (int i = 0; i < source.size(); i++) {
            if (source.get(i).getType() == 3 && source.get(i).getOpen() == 0) {
                items.add(source.get(i));
                vipCount++;
            }
        }
        if (vipCount == 0) items.remove(items.size() - 1);
        adapter.notifyDataSetChanged();
        listView.setSelection(0); //리스트 최상위로 스크롤
        openPendingRoom();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int pos = position - listView.getHeaderViewsCount();
        if (pos < 0) return;
        items.get(pos).getId();
        items.get(pos).getId();
        if (items.get(pos).getOpen() == 1) enterRoom(items.get(pos).getId());
    }
}
