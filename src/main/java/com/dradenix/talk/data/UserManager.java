/*
 * Holds the signed-in user's profile, settings and room list as one process-wide instance, partly
 * backed by the "LightMsg" SharedPreferences file. The first getInstance call sets every string
 * field to "" and both indexes to -1, then loadPreferences overwrites the nickname, device key and
 * push settings from storage; later calls only swap the context. fetchUser sends the device key to
 * the server, and UserSyncCallback fills in the profile and rooms and reports back through
 * updateServerFragment. The save and set methods write keys back with commit.
 */
package com.dradenix.talk.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradenix.talk.model.RoomInfo;
import com.dradenix.talk.ui.ServerFragment;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.PremiumLog;

import java.util.ArrayList;

public class UserManager {
    private static UserManager instance;
    private Context context;

    public String pushToken;
    public String phone;
    public String deviceKey;
    public String nick;
    public String image;
    public int userIdx;
    /**
     * Stays -1 until something assigns it; ChatManager reads it to choose the room to sync.
     */
    public int currentRoomIdx;

    public String sessionToken;
    public String accountId;
    public String userListFlag;
    public String displayFlag;
    public String chattingFlag;
    public String pendingRoomId;
    public String noticeText;
    public String noticeUrl;
    public String bannerUrl;
    public String profileImage;

    public String filterText;
    public String recentRoom;
    public String lastMessage;
    public String lastTime;
    public String lastMemo;

    public String pushRefused;
    public String isSetFilterChat;
    public String isSetPushSound;
    public String isSetPushVibe;
    public String isSetPushPopup;

    public String roomName;
    public String welcomeMessage;
    public String vipStartDate;
    public String vipEndDate;
    public String imageUrl;
    public String imageTitle;
    public String pageUrl;
    public String pageTitle;
    public String cacheSize;
    public String imageCacheSize;

    /**
     * Filled by UserSyncCallback; getRooms hands out this same list object.
     */
    ArrayList<RoomInfo> rooms;

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized UserManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new UserManager();
            // The context must be set before loadPreferences below, which reads SharedPreferences
            // through it.
            instance.context = ctx;
            instance.userIdx = -1;
            instance.nick = "";
            instance.image = "";
            instance.currentRoomIdx = -1;
            instance.phone = "";
            instance.deviceKey = "";
            instance.sessionToken = "";
            instance.accountId = "";
            instance.rooms = new ArrayList<>();
            instance.noticeText = "";
            instance.noticeUrl = "";
            instance.bannerUrl = "";
            instance.profileImage = "";
            instance.pushToken = "";
            instance.filterText = "";
            instance.recentRoom = "";
            instance.pushRefused = "";
            instance.isSetFilterChat = "";
            instance.isSetPushSound = "";
            instance.isSetPushVibe = "";
            instance.isSetPushPopup = "";
            instance.lastMessage = "";
            instance.lastTime = "";
            instance.lastMemo = "";
            instance.userListFlag = "";
            instance.displayFlag = "";
            instance.chattingFlag = "";
            instance.pendingRoomId = "";
            instance.roomName = "";
            instance.welcomeMessage = "";
            instance.vipStartDate = "";
            instance.vipEndDate = "";
            instance.imageUrl = "";
            instance.imageTitle = "";
            instance.pageUrl = "";
            instance.pageTitle = "";
            instance.cacheSize = "";
            instance.imageCacheSize = "";
            // Runs after the defaults, so stored values win and anything never saved keeps its
            // default.
            instance.loadPreferences();
        } else {
            instance.context = ctx;
        }
        return instance;
    }

    void log(String s) {
        PremiumLog.logPremium("UserrManager", s);
    }

    public void fetchUser() {
        ApiClient apiClient = new ApiClient();
        // deviceKey is "" when none has been stored or after an auth error cleared it.
        apiClient.authenticate(context, deviceKey, new UserSyncCallback(this));
    }

    /**
     * UserSyncCallback passes 1 on success, 0 on an auth error and 2 on a parse failure; when the
     * server screen is not visible, the status is only logged.
     */
    public void updateServerFragment(int status) {
        ServerFragment serverFrag = (ServerFragment) FragmentNavigator.getInstance(context).findVisibleFragment("tagServerFrag");

        if (serverFrag != null) {
            serverFrag.onDialogAction(status);
        } else {
            log("Server frag null");
        }
    }

    public void exitRoom() {
        ApiClient apiClient = new ApiClient();
        apiClient.exitRoom(context, deviceKey, new ExitRoomCallback(this));
    }

    public void saveLastRoom(int roomIdx) {
        // Mode 0 is Context.MODE_PRIVATE; commit writes synchronously, and its boolean result is
        // ignored.
        SharedPreferences pref = context.getSharedPreferences("LightMsg", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("LastRoom", roomIdx);
        editor.commit();
    }

    public int getAgree() {
        SharedPreferences pref = context.getSharedPreferences("LightMsg", 0);
        // 0 until setAgree stores 1.
        return pref.getInt("AGREE", 0);
    }

    public int getBattery() {
        SharedPreferences pref = context.getSharedPreferences("LightMsg", 0);
        // 1 after setBatteryIgnored, 0 after clearBatteryIgnored or when never set.
        return pref.getInt("BATTERY", 0);
    }

    public int countOpenRooms() {
        int count = 0;
        if (rooms != null) {
            for (int i = 0; i < rooms.size(); i++) {
                // Counts rooms of type 2 marked open; for rooms (type 2, open 1), (type 2, open
                // 0), (type 3, open 1) this returns 1.
                if (rooms.get(i).getType() == 2 && rooms.get(i).getOpen() == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    public int getLastRoom() {
        SharedPreferences pref = context.getSharedPreferences("LightMsg", 0);
        // -1 when saveLastRoom has never run.
        return pref.getInt("LastRoom", -1);
    }

    public ArrayList<RoomInfo> getRooms() {

        return rooms;
    }

    public int countGroupRooms() {
        int count = 0;
        if (rooms != null) {
            for (int i = 0; i < rooms.size(); i++) {
                // The type-3 counterpart of countOpenRooms; for the same three rooms this also
                // returns 1.
                if (rooms.get(i).getType() == 3 && rooms.get(i).getOpen() == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    public void loadPreferences() {
        SharedPreferences pref = context.getSharedPreferences("LightMsg", 0);
        nick = pref.getString("userNick", "");
        deviceKey = pref.getString("deviceKey", "");
        // The stored key "isSetPush" feeds pushRefused; sound, vibrate and popup default to "on",
        // while the other two default to "".
        pushRefused = pref.getString("isSetPush", "");
        isSetFilterChat = pref.getString("isSetFilterChat", "");
        isSetPushSound = pref.getString("isSetPushSound", "on");
        isSetPushVibe = pref.getString("isSetPushVibe", "on");
        isSetPushPopup = pref.getString("isSetPushPopup", "on");
    }

    public void savePushSettings() {
        SharedPreferences pref = context.getSharedPreferences("LightMsg", 0);
        SharedPreferences.Editor editor = pref.edit();
        // Uses the same keys loadPreferences reads, so the settings survive a restart.
        editor.putString("isSetPush", pushRefused);
        editor.putString("isSetFilterChat", isSetFilterChat);
        editor.putString("isSetPushSound", isSetPushSound);
        editor.putString("isSetPushVibe", isSetPushVibe);
        editor.putString("isSetPushPopup", isSetPushPopup);
        editor.commit();
    }

    public void saveUser() {
        SharedPreferences pref = context.getSharedPreferences("LightMsg", 0);
        SharedPreferences.Editor editor = pref.edit();
        // Only nick and deviceKey are written; UserSyncCallback calls this after blanking both,
        // which erases them from storage.
        editor.putString("userNick", nick);
        editor.putString("deviceKey", deviceKey);
        editor.commit();
    }

    public void saveDeviceKey() {
        SharedPreferences pref = context.getSharedPreferences("LightMsg", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("deviceKey", deviceKey);
        editor.commit();
    }

    public void setAgree() {
        SharedPreferences pref = context.getSharedPreferences("LightMsg", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("AGREE", 1);
        editor.commit();
    }

    public void setBatteryIgnored() {
        SharedPreferences pref = context.getSharedPreferences("LightMsg", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("BATTERY", 1);
        editor.commit();
    }

    public void clearBatteryIgnored() {
        SharedPreferences pref = context.getSharedPreferences("LightMsg", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("BATTERY", 0);
        editor.commit();
    }
}
