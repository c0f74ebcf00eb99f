/*
 * Shows a type-filtered list of today's messages for the current room. onCreate keeps the activity
 * and a Glide request manager. onCreateView builds the toolbar, the list and an EmoticonPanel,
 * then starts a ChatManager sync from today's date. When called, loadMessages reads today's rows
 * for the room from chat_messages and refills the messages list behind the adapter.
 */
package com.dradenix.talk.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.dradenix.talk.R;
import com.dradenix.talk.adapter.ChatAdapter;
import com.dradenix.talk.data.ChatManager;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.model.ChatMessage;
import com.dradenix.talk.util.AppUtils;
import com.dradenix.talk.util.ChatDatabase;
import com.dradenix.talk.util.EmoticonPanel;
import com.dradenix.talk.util.PremiumLog;

import java.util.ArrayList;

public class OldSignFragment extends Fragment {
    /**
     * Glide request manager set in onCreate and passed to ChatAdapter.
     */
    public RequestManager database;
    /**
     * Activity set in onCreate. onCreateView relies on it being set first.
     */
    Context context;
    Toolbar toolbar;
    ListView listView;
    ChatAdapter adapter;
    ArrayList<ChatMessage> messages;
    EmoticonPanel helper;

    private void logEvent(String msg) {
        PremiumLog.logPremium("OldSignFrag", msg);
    }

    @Override
    public void onDestroyView() {
        logEvent("onDestroyView");
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.oldsignfrag, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new OldSignBackListener(this));
        listView = (ListView) view.findViewById(R.id.listView);
        messages = new ArrayList();
        adapter = new ChatAdapter(this.context, messages, this.database);
        listView.setAdapter(adapter);
        // Starts a sync from today. The list stays empty until loadMessages runs.
        ChatManager.getInstance(this.context).syncSince(AppUtils.getTodayDate(), false);
        helper = new EmoticonPanel(context, view, null);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        database = Glide.with(context);
    }

    public void loadMessages() {
        // A negative room index loads nothing and leaves the list as it is.
        int roomIdx = UserManager.getInstance(this.context).currentRoomIdx;
        if (roomIdx >= 0) {
            // Today's date is worked out again on each call, so a load after midnight uses the new
            // day.
            String view_date = AppUtils.getTodayDate();
            messages.clear();
            ChatDatabase db = new ChatDatabase(context, false);
            // Unlike OldChatFragment this query sorts oldest first by web_idx. Each kept row is
            // inserted at position 0, so the list ends up newest first: web_idx 10, 20, 30 are
            // shown as 30, 20, 10.
            Cursor cursor = db.rawQuery("SELECT idx, member_idx, type, room_idx, web_idx, nick, image, msg, date FROM chat_messages WHERE room_idx = '" + roomIdx + "' AND date LIKE '" + view_date + "%' ORDER BY web_idx ASC");
            context.getSharedPreferences("FrogLive", 0);
            while (cursor.moveToNext()) {
                int idx = cursor.getInt(0);
                int member_idx = cursor.getInt(1);
                int type = cursor.getInt(2);
                int room_idx = cursor.getInt(3);
                int web_idx = cursor.getInt(4);
                String nick = cursor.getString(5);
                String image_nick = cursor.getString(6);
                String msg = cursor.getString(7);
                String date = cursor.getString(8);
                // Emoticon text is built for every row, including rows the type check then drops.
                SpannableString text = EmoticonPanel.buildEmoticonText(context, msg);
                // Only message types 20, 21 and 22 are shown here
                if (type == 20 || type == 21 || type == 22) {
                    messages.add(0, new ChatMessage(idx, web_idx, type, room_idx, member_idx, nick, text, date, image_nick));
                }
            }
            adapter.notifyDataSetChanged();
            // Selects row 0, which is the newest kept message.
            listView.setSelection(0); 
            cursor.close();
            db.close();
        }
    }
}
