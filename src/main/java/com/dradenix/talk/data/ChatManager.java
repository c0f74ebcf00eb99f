/*
 * Keeps one shared instance that pulls new chat messages for the user's current room from the
 * server into the local database. syncSince finds the highest web_idx already stored for that room
 * and date, then asks ApiClient.loadMessages for messages from that point, and a ChatSyncCallback
 * merges the reply. The room comes from UserManager.currentRoomIdx, and the Context is replaced on
 * every getInstance call, so later work uses the most recent one.
 */
package com.dradenix.talk.data;

import android.content.Context;
import android.database.Cursor;

import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;
import com.dradenix.talk.util.ChatDatabase;
import com.dradenix.talk.util.PremiumLog;

public class ChatManager {
    Context context;

    private static ChatManager instance;

    public static synchronized ChatManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChatManager();
        }
        // Runs on every call, including the first, so callers always leave their own context
        // behind for the next sync.
        instance.context = context;
        return instance;
    }

    void log(String s) {
        PremiumLog.logPremium("ChatManager", s);
    }

    public int getLastWebIdx(int roomIdx, String date) {
        int lastIdx = 0;
        ChatDatabase db = new ChatDatabase(context, false);
        // LIKE with a trailing % matches any stored date that begins with the given string, and
        // ordering by web_idx descending with limit 1 keeps only the newest row; with no rows the
        // method returns 0.
        Cursor cursor = db.rawQuery("SELECT web_idx from chat_messages WHERE room_idx ='" + roomIdx + "' AND date LIKE '" + date + "%' ORDER BY web_idx DESC Limit 1;");
        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            lastIdx = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return lastIdx;
    }

    public void sync() {
        String today = AppUtils.getTodayDate();
        // Always passes notify=false, so the callback reloads the open screens instead of
        // appending message by message.
        syncSince(today, false);
    }

    public void syncSince(String date, boolean notify) {
        int roomIdx = UserManager.getInstance(context).currentRoomIdx;

        int lastIdx = getLastWebIdx(roomIdx, date);
        log("web_idx:" + lastIdx + " roomidx:" + roomIdx);

        ApiClient apiClient = new ApiClient();
        apiClient.loadMessages(context, UserManager.getInstance(context).deviceKey, roomIdx, lastIdx, date,
                new ChatSyncCallback(this, notify));
    }

    public void syncNow(boolean notify) {
        String today = AppUtils.getTodayDate();
        // Same date as sync, but the caller picks notify.
        syncSince(today, notify);
    }

}
