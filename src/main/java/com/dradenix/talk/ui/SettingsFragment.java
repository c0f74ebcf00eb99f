/*
 * Builds the settings screen as one list of SettingItem rows and reacts to taps by item id.
 * onCreateView fills the list, then stores the chat database size and the Glide photo cache size
 * as text on the UserManager singleton. Taps on ids 8, 9 and 15 open confirm dialogs whose
 * listeners call back into this fragment. Ids 11, 12, 13 and 17 open a web page, the store listing
 * or the block list. On every resume, openPendingRoom may join a room waiting in
 * UserManager.pendingRoomId through enterRoom and ApiClient.joinRoom.
 */
package com.dradenix.talk.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import com.dradenix.talk.MainActivity;
import com.dradenix.talk.R;
import com.dradenix.talk.adapter.SettingsAdapter;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.model.RoomInfo;
import com.dradenix.talk.model.SettingItem;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;
import com.dradenix.talk.util.ChatDatabase;
import com.dradenix.talk.util.PremiumLog;

import java.util.ArrayList;

public class SettingsFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Insertion order sets the display order, and the ids are not in sequence: 16 and 17 sit
     * between 6 and 7. For that reason onItemClick matches on id, not on position.
     */
    ArrayList<SettingItem> settingItems;
    SettingsAdapter settingsAdapter;
    ListView settingsList;
    Context context = null;
    TextView titleText;
    Toolbar toolbar;

    void log(String s) {
        PremiumLog.logPremium("SetFrag", s);
    }

    @Override
    public void onDestroyView() {
        log("onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // A pending room is checked before the superclass resume runs, and it is checked again on
        // each return to this screen.
        openPendingRoom();
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log("onCreateView");
        View view = inflater.inflate(R.layout.setfrag, container, false);
        // Set here as well as in onCreate, so the adapter and dialogs below always get the host
        // activity.
        context = getActivity();

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new SettingsBackClickListener(this));
        // A back listener is attached even though the toolbar and its title start hidden.
        toolbar.setVisibility(View.GONE);
        titleText = (TextView) view.findViewById(R.id.toolbar_title);
        titleText.setVisibility(View.GONE);

        settingItems = new ArrayList<>();
        settingsAdapter = new SettingsAdapter(context, settingItems);
        settingsList = (ListView) view.findViewById(R.id.setlist);
        settingsList.setAdapter(settingsAdapter);
        settingsList.setOnItemClickListener(this);

        // The first argument is the id matched in onItemClick; the second takes the values 1 to 4
        // across rows.
        settingItems.add(new SettingItem(0, 1, "알림설정", "", ""));

        settingItems.add(new SettingItem(1, 2, "메세지 알림", "메세지 알림을 끄면 알림, 매수, 매도 푸시알림을 받지 못합니다.", ""));
        settingItems.add(new SettingItem(2, 2, "알림음", "푸시알림을 소리로 알려줍니다.", ""));
        settingItems.add(new SettingItem(3, 2, "진동", "푸시알림을 진동으로 알려줍니다.", ""));
        settingItems.add(new SettingItem(4, 2, "팝업 알림", "푸시알림을 팝업으로 보여줍니다.", ""));

        settingItems.add(new SettingItem(5, 1, "대화설정", "", ""));
        settingItems.add(new SettingItem(6, 2, "다른유저의 대화필터링", "다른유저의 대화를 필터링하여 전문가의 대화와 본인의 대화만 볼수 있도록 합니다.", ""));

        settingItems.add(new SettingItem(16, 1, "사용자설정", "", ""));
        settingItems.add(new SettingItem(17, 4, "차단사용자 관리", "차단된 사용자의 게시물은 노출되지 않습니다. 게시물을 다시 보기 위해서는 차단을 해제하세요.", ""));

        settingItems.add(new SettingItem(7, 1, "저장공간관리", "", ""));
        settingItems.add(new SettingItem(8, 3, "대화 내용 모두 삭제", "임시 저장된 대화 내용을 모두 삭제합니다.", "0KB"));
        settingItems.add(new SettingItem(9, 3, "미디어 파일 모두 삭제", "임시 저장된 미디어 파일을 모두 삭제합니다.", "0KB"));
        settingItems.add(new SettingItem(15, 3, "사용자 정보 삭제", "사용자 로그인정보를 삭제합니다.", "10KB"));

        settingItems.add(new SettingItem(10, 1, "기타", "", ""));
        settingItems.add(new SettingItem(11, 4, "이용약관", "이용약관을 확인합니다.", "0KB"));
        settingItems.add(new SettingItem(12, 4, "개인정보처리방침", "개인정보처리방침을 확인합니다.", "0KB"));
        // If the package lookup throws NameNotFoundException, the row shows "Unknown".
        String versionName = "Unknown";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        settingItems.add(new SettingItem(13, 4, "버전정보", "현재버전: " + versionName, "0KB"));

        settingsAdapter.notifyDataSetChanged();
        settingsAdapter.notifyDataSetInvalidated();

        ChatDatabase mChatDatabase = new ChatDatabase(context, false);
        // The database size is divided by 1024 and given a " KB" suffix before it is stored as
        // text.
        UserManager.getInstance(context).cacheSize = mChatDatabase.getDatabaseSize() / 1024 + " KB";
        UserManager.getInstance(context).imageCacheSize = cacheSizeText();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    /**
     * Casts context to MainActivity, so the host must be that activity or this throws
     * ClassCastException. The shadow is shown before the join request, and SettingsRoomCallback
     * handles the reply.
     */
    public void enterRoom(int id) {
        ((MainActivity) context).showShadow();

        ApiClient apiClient = new ApiClient();
        apiClient.joinRoom(context, UserManager.getInstance(context).deviceKey, id, new SettingsRoomCallback(this));
    }

    // Handles the room id pending in pendingRoomId once, if that room is listed, then clears it.
    public void openPendingRoom() {
        // An empty pending id means there is nothing to open.
        if (UserManager.getInstance(context).pendingRoomId.length() < 1) {
            return;
        }
        ArrayList<RoomInfo> roomItems = UserManager.getInstance(context).getRooms();
        if (roomItems.size() < 1) {
            // Returns without clearing the pending id when no rooms are loaded yet, so a later
            // resume tries again.
            return;
        }
        int count1 = UserManager.getInstance(context).countGroupRooms();
        int i = 0;
        // With zero group rooms and zero open rooms, only rooms of type 1 are searched. Otherwise
        // only rooms not of type 1 with an open flag of 1 are searched.
        if (count1 == 0 && UserManager.getInstance(context).countOpenRooms() == 0) {
            while (i < roomItems.size()) {
                if (roomItems.get(i).getType() == 1) {
                    // The pending id is parsed on each loop pass; a non-numeric value throws
                    // NumberFormatException, which is not caught here.
                    if (roomItems.get(i).getId() == Integer.parseInt(UserManager.getInstance(context).pendingRoomId)) {
                        break;
                    }
                }
                i++;
            }
            if (i >= roomItems.size()) {
                // No matching room means the pending id is dropped, so it is not retried.
                UserManager.getInstance(context).pendingRoomId = "";
                return;
            }
        } else {
            while (i < roomItems.size()) {
                if (roomItems.get(i).getType() != 1) {
                    if (roomItems.get(i).getOpen() == 1) {
                        if (roomItems.get(i).getId() == Integer.parseInt(UserManager.getInstance(context).pendingRoomId)) {
                            break;
                        }
                    }
                }
                i++;
            }
            if (i >= roomItems.size()) {
                UserManager.getInstance(context).pendingRoomId = "";
                return;
            }
        }
        // Example: pendingRoomId "42", both counts 0, rooms [type 2 id 42, type 1 id 42]. The loop
        // stops at i = 1 and joins room 42.
        enterRoom(roomItems.get(i).getId());
        UserManager.getInstance(context).pendingRoomId = "";
    }

    public void clearCacheAndRefresh() {
        // Glide requires clearMemory to be called on the main thread. The size recount is then
        // left to CacheSizeTask.
        Glide.get(getContext()).clearMemory();
        new CacheSizeTask(SettingsFragment.this).execute();
    }

    /**
     * Example: 2,097,152 bytes gives "2.0 MB", 5,000 gives 4.88, printed "5 KB", and 1,024 or less
     * prints as bytes. String.format uses the default locale, so the decimal mark can be a comma.
     */
    public String cacheSizeText() {
        double size = AppUtils.getFolderSize(Glide.getPhotoCacheDir(context));
        log("size: " + size);

        if (size > 1048576) {
            size = size / 1048576;
            return String.format("%.1f", size) + " MB";
        } else if (size < 1048576 && size > 1024) {
            size = size / 1024;
            return String.format("%.0f", size) + " KB";
        } else {
            return String.format("%.0f", size) + " bytes";
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        log("onItemClick:" + position);
        if (settingItems.get(position).getId() == 15) {
            String title = "사용자 정보 삭제";
            String info = "사용자 로그인정보를 삭제하고 앱을 종료합니다.";
            AppUtils.showDialog(context, title, info, "삭제", "취소", new ResetConfirmClickListener(this), new NoOpClickListener(this), new NoOpCancelListener(this));
        } else if (settingItems.get(position).getId() == 8) {
            String title = "대화내용 삭제";
            String info = "임시 저장된 대화 내용을 모두 삭제합니다.";
            AppUtils.showDialog(context, title, info, "삭제", "취소", new MessageDeleteListener(this), new MessageDeleteCancelClickListener(this), new SilentCancelListener(this));
        } else if (settingItems.get(position).getId() == 9) {
            String title = "미디어파일 삭제";
            String info = "임시 저장된 미디어 파일을 모두 삭제합니다.";
            AppUtils.showDialog(context, title, info, "삭제", "취소", new MediaDeleteListener(this), new MediaDeleteCancelClickListener(this), new DialogCancelListener(this));
        }

        if (settingItems.get(position).getId() == 11) {
            // The page address is two string resources joined, a base followed by a path.
            FragmentNavigator.getInstance(context).openUrl(getString(R.string.url_api) + getString(R.string.url_terms), getString(R.string.url_terms_title));
        } else if (settingItems.get(position).getId() == 12) {
            FragmentNavigator.getInstance(context).openUrl(getString(R.string.url_api) + getString(R.string.url_privacy), getString(R.string.url_privacy_title));
        } else if (settingItems.get(position).getId() == 13) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
            } catch (ActivityNotFoundException e) {
            }
        } else if (settingItems.get(position).getId() == 17) {
            FragmentNavigator.getInstance(context).showBlockFragment();
        }
    }
}
