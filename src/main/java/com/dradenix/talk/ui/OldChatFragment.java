/*
 * Screen for browsing the current room's past messages one day at a time. onCreate keeps the
 * activity and a Glide request manager, and onCreateView then builds the toolbar, five day
 * buttons, the message list and the arrow controls. Picking a day sets selectedDate and asks
 * ChatManager to sync from that date. When called, loadMessages refills the shared messages list
 * from the local chat_messages table for that date. dayIndex drives the header text and the arrow
 * images.
 */
package com.dradenix.talk.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

public class OldChatFragment extends Fragment implements View.OnClickListener {
    /**
     * Glide request manager created in onCreate and passed to ChatAdapter.
     */
    public RequestManager database;
    /**
     * Activity context set in onCreate. It is null until then.
     */
    Context context = null;
    Toolbar toolbar;
    ListView listView;
    ChatAdapter adapter;
    ArrayList<ChatMessage> messages;
    /**
     * Date prefix that loadMessages matches against the date column with LIKE. It starts as
     * today's date.
     */
    String selectedDate;
    /**
     * The five day buttons, btn1 to btn5, kept so onClick can recolor all of them.
     */
    ArrayList<TextView> dayButtons;
    /**
     * Day offset shown by the arrow header. updateArrows treats 0 and 4 as the two ends.
     */
    int dayIndex = 0;
    EmoticonPanel helper;
    LinearLayout leftButtonLayout;
    LinearLayout rightButtonLayout;
    TextView dateText;
    ImageView leftImage;
    ImageView rightImage;

    private void logEvent(String msg) {
        PremiumLog.logPremium("OldChatFrag", msg);
    }

    @Override
    public void onDestroyView() {
        logEvent("onDestroyView");
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.oldchatfrag, container, false);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new OldChatBackClickListener(this));

        TextView btn1 = (TextView) view.findViewById(R.id.old_btn1);
        btn1.setOnClickListener(this);

        TextView btn2 = (TextView) view.findViewById(R.id.old_btn2);
        btn2.setOnClickListener(this);
        // Buttons 2 to 5 are labelled with offsets 1 to 4. btn1 keeps the label from its layout.
        btn2.setText(AppUtils.getDateWithWeekday(1));

        TextView btn3 = (TextView) view.findViewById(R.id.old_btn3);
        btn3.setOnClickListener(this);
        btn3.setText(AppUtils.getDateWithWeekday(2));

        TextView btn4 = (TextView) view.findViewById(R.id.old_btn4);
        btn4.setOnClickListener(this);
        btn4.setText(AppUtils.getDateWithWeekday(3));

        TextView btn5 = (TextView) view.findViewById(R.id.old_btn5);
        btn5.setOnClickListener(this);
        btn5.setText(AppUtils.getDateWithWeekday(4));

        dayButtons = new ArrayList();
        dayButtons.add(btn1);
        dayButtons.add(btn2);
        dayButtons.add(btn3);
        dayButtons.add(btn4);
        dayButtons.add(btn5);

        listView = (ListView) view.findViewById(R.id.listView);
        messages = new ArrayList();
        // onCreate runs before onCreateView in the fragment lifecycle, so context and database are
        // already set here.
        adapter = new ChatAdapter(this.context, messages, this.database);
        listView.setAdapter(adapter);

        selectedDate = AppUtils.getTodayDate();

        // Starts a sync from today. The list stays empty until loadMessages runs.
        ChatManager.getInstance(this.context).syncSince(selectedDate, false);

        helper = new EmoticonPanel(context, view, null);

        leftButtonLayout = (LinearLayout) view.findViewById(R.id.old_l_button);
        rightButtonLayout = (LinearLayout) view.findViewById(R.id.old_r_Button);
        dateText = (TextView) view.findViewById(R.id.old_text);
        leftImage = (ImageView) view.findViewById(R.id.old_l_img);
        rightImage = (ImageView) view.findViewById(R.id.old_r_img);

        // Header shows the date for dayIndex, which is 0 on first creation.
        dateText.setText(AppUtils.getDateWithWeekday(dayIndex));

        // The left control uses NextPageClickListener. The right control uses
        // OldChatPrevClickListener, which moves dayIndex down toward 0.
        leftButtonLayout.setOnClickListener(new NextPageClickListener(this));

        rightButtonLayout.setOnClickListener(new OldChatPrevClickListener(this));

        // Sets the arrow images to match the starting dayIndex.
        updateArrows();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        database = Glide.with(context);
    }

    public void loadMessages() {
        // A negative room index skips loading completely and leaves the current list as it is.
        int roomIdx = UserManager.getInstance(this.context).currentRoomIdx;
        if (roomIdx >= 0) {
            String view_date = selectedDate;
            messages.clear();
            ChatDatabase db = new ChatDatabase(context, false);
            // Rows come newest first by web_idx, and each one is inserted at position 0 below, so
            // the list ends up oldest first. For example, web_idx 30, 20, 10 are read in that
            // order and shown as 10, 20, 30. LIKE with a trailing % keeps only rows whose date
            // text starts with selectedDate.
            Cursor cursor = db.rawQuery("SELECT idx, member_idx, type, room_idx, web_idx, nick, image, msg, date FROM chat_messages WHERE room_idx = '" + roomIdx + "' AND date LIKE '" + view_date + "%' ORDER BY web_idx DESC");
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
                // The raw text becomes a SpannableString with emoticons before it goes into the
                // ChatMessage.
                SpannableString text = EmoticonPanel.buildEmoticonText(context, msg);
                messages.add(0, new ChatMessage(idx, web_idx, type, room_idx, member_idx, nick, text, date, image_nick));
            }
            adapter.notifyDataSetChanged();
            // Jumps to row 0, which is the oldest message.
            listView.setSelection(0); 
            // The cursor is closed before the database it came from.
            cursor.close();
            db.close();
        }
    }

    /**
     * At dayIndex 0 the left arrow is on and the right is off. At 4 the left is off and the right
     * is on, and in between both are on. For example, dayIndex 2 shows old_pre and old_next.
     */
    public void updateArrows() {
        int i;
        if (dayIndex == 0) {
            leftImage.setImageResource(R.drawable.old_pre);
            rightImage.setImageResource(R.drawable.old_next_off);
            return;
        }
        // i first holds dayIndex and is then reused to hold the drawable id.
        i = dayIndex;
        ImageView imageView = leftImage;
        if (i == 4) {
            i = R.drawable.old_pre_off;
        } else {
            i = R.drawable.old_pre;
        }
        imageView.setImageResource(i);
        rightImage.setImageResource(R.drawable.old_next);
    }

    @Override
    public void onClick(View view) {
        // Only the five day button ids change selectedDate. This handler does not touch dayIndex,
        // dateText or the arrows.
        switch (view.getId()) {
            case R.id.old_btn1:
                selectedDate = AppUtils.getBusinessDaysAgo(0);
                break;
            case R.id.old_btn2:
                selectedDate = AppUtils.getBusinessDaysAgo(1);
                break;
            case R.id.old_btn3:
                selectedDate = AppUtils.getBusinessDaysAgo(2);
                break;
            case R.id.old_btn4:
                selectedDate = AppUtils.getBusinessDaysAgo(3);
                break;
            case R.id.old_btn5:
                selectedDate = AppUtils.getBusinessDaysAgo(4);
                break;
        }
        // The clicked button gets the highlight text and background pair and every other button
        // the plain pair, so only the clicked one looks selected.
        for (TextView button : this.dayButtons) {
            int tColor;
            int bColor;
            if (view.getId() == button.getId()) {
                tColor = Color.parseColor("#FFFFFF");
                bColor = Color.parseColor("#423D54");
            } else {
                tColor = Color.parseColor("#000000");
                bColor = Color.parseColor("#FFFFFF");
            }
            button.setTextColor(tColor);
            button.setBackgroundColor(bColor);
        }
        // Syncs from the newly chosen date.
        ChatManager.getInstance(this.context).syncSince(selectedDate, false);
    }
}
