/*
 * Runs one chat room screen: a message list filled from the local chat_messages table and by
 * appendMessage, an input bar with an emoticon panel, a slide-out drawer menu, a collapsible
 * notice strip, a once-a-day welcome panel and a preview layer for new messages that arrive while
 * the list is not auto-scrolling. onCreate stores the host activity as context and a Glide request
 * manager, and onCreateView relies on both. A Handler posts refreshRunnable 3 seconds after view
 * creation and again on resume, and onStop removes it. Room and user state is read from the
 * UserManager singleton at each use. lastWebIdx is shared by loadRecentMessages and
 * loadOlderMessages to page backward through history.
 */
package com.dradenix.talk.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import com.dradenix.talk.R;
import com.dradenix.talk.adapter.ChatAdapter;
import com.dradenix.talk.adapter.SlideMenuAdapter;
import com.dradenix.talk.data.ChatManager;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.model.ChatMessage;
import com.dradenix.talk.model.SlideMenuItem;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;
import com.dradenix.talk.util.ChatDatabase;
import com.dradenix.talk.util.EmoticonPanel;
import com.dradenix.talk.util.PremiumLog;

public class ChatFragment
    extends Fragment
    implements View.OnTouchListener
{

    ArrayList<SlideMenuItem> slideMenuItems;
    SlideMenuAdapter slideMenuAdapter;
    /**
     * Built in onCreateView from chatInputEdit, so it is null until then; onResume, onDestroyView,
     * refreshInput and handleBackPressed all call closePopup on it.
     */
    public EmoticonPanel chatInputHelper;
    Handler handler;
    LinearLayout inputChatFrame, inputNotChatFrame;
    Context context;
    TextView toolbarTitle;
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    LinearLayout drawerMenuFrame;
    private RequestManager glideRequests;
    ArrayList<ChatMessage> chatMessages;
    private ChatAdapter chatAdapter;
    ListView chatList;
    LinearLayout welcomeBack;
    TextView welcomeText;
    TextView welcomeOkButton;
    TextView welcomeCloseButton;
    ImageView emoButton;
    EditText chatInputEdit;
    TextView sendButton;
    LinearLayout popLayerMain;
    ImageView popLayerIcon;
    TextView popLayerText;
    TextView popLayerName;
    LinearLayout popLayerMain2;
    LinearLayout noticeMain;
    TextView newNoticeText;
    ImageView noticeUpDownButton;
    TextView userVipDate;
    /**
     * When true, appendMessage scrolls the list to the newest row and returns; when false it fills
     * and shows the preview layer instead.
     */
    boolean autoScroll = true;
    /**
     * Tracks which state toggleNotice is in: false shows the notice at 2 lines with the down
     * arrow, true at 10 lines with the up arrow.
     */
    boolean noticeExpanded = false;
    /**
     * Holds the menu id (the last SlideMenuItem constructor argument) of the drawer item most
     * recently tapped, not its list position.
     */
    int selectedMenuId = 0;
    /**
     * web_idx of the last row read. Rows come back in descending web_idx, so this ends up as the
     * smallest web_idx loaded, and loadOlderMessages asks only for rows below it.
     */
    int lastWebIdx = 0;
    /**
     * Set for the duration of loadOlderMessages so a second call made while one is running returns
     * at once.
     */
    boolean loadingHistory = false;
    /**
     * Created with this fragment at construction, so the same instance is what onResume and onStop
     * can remove from the handler.
     */
    Runnable refreshRunnable = new RoomPollTask(this);
    private ListView slideMenuList;

    void log(String s)
    {
        PremiumLog.logPremium("ChatFrag", s);
    }

    /**
     * Exits the room in UserManager and dismisses the emoticon popup and soft keyboard while the
     * views still exist; hideKeyboard needs chatInputEdit's window token, so it runs before super.
     */
    @Override
    public void onDestroyView()
    {
        UserManager.getInstance(context).exitRoom();
        chatInputHelper.closePopup();
        hideKeyboard();
        super.onDestroyView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        log("onResume");
        int i = UserManager.getInstance(context).currentRoomIdx;
        log((new StringBuilder()).append("onCreate roomidx:").append(i).toString());
        // currentRoomIdx of -1 means no room is joined. In that case the last saved room is
        // rejoined when its index is positive, otherwise the screen navigates back.
        if (i == -1)
        {
            int j = UserManager.getInstance(context).getLastRoom();
            if (j > 0)
                enterRoom(j);
            else
                FragmentNavigator.getInstance(context).handleBack(false);
        } else
        {
            // Removing first keeps a single pending post: onCreateView has already queued
            // refreshRunnable, and posting again without removal would leave two queued runs.
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 3000L);
        }
        chatInputHelper.closePopup();
        hideKeyboard();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Stops the delayed refresh while the fragment is not visible; onResume restarts it.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        log("onCreateView");
        // The init calls below fill the view fields; initInputViews must run before the
        // EmoticonPanel is built because the panel takes chatInputEdit.
        View view = layoutinflater.inflate(R.layout.chatfrag, viewgroup, false);
        initPopLayer(view);
        initChatList(view);
        initInputViews(view);
        initWelcome(view);
        initNotice(view);
        initPlaceholder(view);
        chatInputHelper = new EmoticonPanel(context, view, chatInputEdit);
        handler = new Handler();
        handler.postDelayed(refreshRunnable, 3000L);
        toolbarTitle = (TextView)view.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(UserManager.getInstance(context).roomName);
        drawerMenuFrame = (LinearLayout)view.findViewById(R.id.drawer_menu_frame_chat);
        toolbar = (Toolbar)view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new ChatBackClickListener(this));
        toolbar.inflateMenu(R.menu.menu_list);
        toolbar.setOnMenuItemClickListener(new ChatMenuListener(this));
        drawerMenuFrame = (LinearLayout)view.findViewById(R.id.drawer_menu_frame_chat);
        drawerLayout = (DrawerLayout)view.findViewById(R.id.drawer_layout_chat);
        // The context is cast to Activity here, so this fragment must be hosted by an Activity.
        DrawerToggle drawertoggle = new DrawerToggle(this, (Activity)context, drawerLayout, R.string.empty, R.string.empty);
        drawerLayout.addDrawerListener(drawertoggle);
        userVipDate = (TextView)view.findViewById(R.id.uservipdate);
        // The VIP period is shown as "start ~ end" only when both dates are non-empty; otherwise a
        // fixed text is shown.
        if (UserManager.getInstance(context).vipStartDate.length() > 0 && UserManager.getInstance(context).vipEndDate.length() > 0)
            userVipDate.setText((new StringBuilder()).append(UserManager.getInstance(context).vipStartDate).append(" ~ ").append(UserManager.getInstance(context).vipEndDate).toString());
        else
            userVipDate.setText("\uBB34\uB8CC\uC774\uC6A9\uC911\uC785\uB2C8\uB2E4.");
        userVipDate.setVisibility(View.VISIBLE);
        slideMenuItems = new ArrayList();
        slideMenuAdapter = new SlideMenuAdapter(context, slideMenuItems);
        slideMenuList = (ListView)view.findViewById(R.id.slideMenuList);
        slideMenuList.setAdapter(slideMenuAdapter);
        slideMenuList.setOnItemClickListener(new SlideMenuItemClickListener());
        // List positions shift with the optional items: without the userListFlag item, position 1
        // holds the item with id 1; with it, position 1 holds id 9 and id 1 moves to position 2.
        slideMenuItems.add(new SlideMenuItem(1, "\uC77C\uBC18", 1, 0));
        // Items guarded by userListFlag or displayFlag are added only when the flag is exactly
        // "Y".
        if (UserManager.getInstance(context).userListFlag.equals("Y"))
            slideMenuItems.add(new SlideMenuItem(3, "\uCC38\uC5EC\uC778\uC6D0 \uB9AC\uC2A4\uD2B8", R.drawable.top_menu01, 9));
        slideMenuItems.add(new SlideMenuItem(3, "\uC9C0\uB09C \uB300\uD654\uB0B4\uC5ED", R.drawable.top_menu02, 1));
        slideMenuItems.add(new SlideMenuItem(3, "\uC9C0\uB09C \uC2E0\uD638\uB0B4\uC5ED", R.drawable.top_menu03, 2));
        if (UserManager.getInstance(context).displayFlag.equals("Y"))
            slideMenuItems.add(new SlideMenuItem(3, "\uCD94\uCC9C\uBCF4\uC720\uC8FC \uC804\uAD11\uD310", R.drawable.top_menu04, 3));
        slideMenuItems.add(new SlideMenuItem(1, "\uC124\uC815", 2, 4));
        slideMenuItems.add(new SlideMenuItem(2, "\uC77C\uBC18 \uC124\uC815", R.drawable.top_menu05, 5));
        slideMenuItems.add(new SlideMenuItem(1, "\uAE30\uD0C0", 3, 6));
        slideMenuItems.add(new SlideMenuItem(2, "\uD504\uB85C\uD544 \uBCC0\uACBD", R.drawable.top_menu06, 7));
        slideMenuItems.add(new SlideMenuItem(2, "\uBC29 \uB098\uAC00\uAE30", R.drawable.top_menu07, 8));
        // One notify after all adds refreshes the drawer list in a single pass.
        slideMenuAdapter.notifyDataSetChanged();
        ChatManager.getInstance(context).sync();
        return view;
    }

    public void appendMessage(ChatMessage message)
    {
        // Type 30 does not add a row; it reloads today's last 50 messages from the database and
        // ends there, without scrolling or a preview.
        if(message.getType() == 30)
        {
            loadRecentMessages();
            chatAdapter.notifyDataSetChanged();
            return;
        }
        // With the chat filter "on", type 10 messages from other members are dropped before they
        // reach the list; the user's own type 10 messages still pass.
        if(UserManager.getInstance(context).isSetFilterChat.equals("on") && message.getType() == 10 && message.getMemberIdx() != UserManager.getInstance(context).userIdx)
            return;
        chatMessages.add(message);
        chatAdapter.notifyDataSetChanged();
        // Types below 20 preview the sender's nick and avatar; types 20 and above preview a signal
        // label instead.
        if(message.getType() < 20)
        {
            if(autoScroll)
            {
                chatList.smoothScrollToPosition(chatMessages.size() - 1);
                return;
            } else
            {
                // Only the first preview layer is shown for a new message, so the second one is
                // hidden first.
                popLayerMain2.setVisibility(View.GONE);
                if(message.getType() == 10)
                {
                    // Type 10 senders get a fixed grey name; every other type below 20 uses the
                    // theme's colorPrimary, resolved from the theme attribute.
                    popLayerName.setTextColor(Color.parseColor("#9A8F8F"));
                } else
                {
                    TypedValue typedvalue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.colorPrimary, typedvalue, true);
                    int i = typedvalue.data;
                    popLayerName.setTextColor(i);
                }
                // An image value longer than 4 characters is appended to the profile image base
                // URL and loaded as a circle crop, with the grey avatar as placeholder; shorter
                // values fall back to a local avatar.
                if(message.getImage().length() > 4)
                {
                    DrawableTypeRequest requestbuilder = Glide.with(context).load((new StringBuilder()).append(context.getString(R.string.url_image_profile)).append(message.getImage()).toString());
                    requestbuilder.bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context));
                    requestbuilder.placeholder(R.drawable.chat_profile_gray);
                    requestbuilder.into(popLayerIcon);
                } else
                if(message.getType() == 10)
                    popLayerIcon.setImageResource(R.drawable.chat_profile_gray);
                else
                    popLayerIcon.setImageResource(R.drawable.chat_profile);
                popLayerName.setText(message.getNick());
                // Type 2 shows a fixed caption instead of the message body.
                if(message.getType() == 2)
                    popLayerText.setText("\uC0AC\uC9C4\uC744 \uBCF4\uB0C8\uC2B5\uB2C8\uB2E4.");
                else
                    popLayerText.setText(message.getMessage());
            }
        } else
        if(autoScroll)
        {
            chatList.smoothScrollToPosition(chatMessages.size() - 1);
            return;
        } else
        {
            popLayerMain2.setVisibility(View.GONE);
            // Types 20, 21 and 22 each get their own icon, name color and label.
            if(message.getType() == 20)
            {
                popLayerIcon.setImageResource(R.drawable.chat_noti_black);
                popLayerName.setTextColor(Color.parseColor("#888888"));
                popLayerName.setText("[\uC54C\uB9BC\uC2E0\uD638]");
            } else
            if(message.getType() == 21)
            {
                popLayerIcon.setImageResource(R.drawable.chat_noti_blue);
                popLayerName.setTextColor(Color.parseColor("#1266FF"));
                popLayerName.setText("[\uB9E4\uB3C4\uC2E0\uD638]");
            } else
            if(message.getType() == 22)
            {
                popLayerIcon.setImageResource(R.drawable.chat_noti_red);
                popLayerName.setTextColor(Color.parseColor("#C52E35"));
                popLayerName.setText("[\uB9E4\uC218\uC2E0\uD638]");
            } else
            if(message.getMemberIdx() == -4)
                return;
            popLayerText.setText(message.getMessage());
        }
        popLayerMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Captured once as the host activity and used by every later UserManager, ChatDatabase and
        // Glide call in this class.
        context = getActivity();
        glideRequests = Glide.with(context);
    }

    public void initInputViews(View view)
    {
        inputChatFrame = (LinearLayout)view.findViewById(R.id.input_chat_frame);
        inputNotChatFrame = (LinearLayout)view.findViewById(R.id.input_not_chat_frame);
        emoButton = (ImageView)view.findViewById(R.id.btn_chat_emo);
        chatInputEdit = (EditText)view.findViewById(R.id.edit_input_chat);
        sendButton = (TextView)view.findViewById(R.id.btn_chat_send);
        // The input bar appears only when chattingFlag is "Y". INVISIBLE rather than GONE keeps
        // both frames' space in the layout.
        if(UserManager.getInstance(context).chattingFlag.equals("Y"))
        {
            inputNotChatFrame.setVisibility(View.INVISIBLE);
            inputChatFrame.setVisibility(View.VISIBLE);
        } else
        {
            inputNotChatFrame.setVisibility(View.VISIBLE);
            inputChatFrame.setVisibility(View.INVISIBLE);
        }
        chatInputEdit.requestFocus();
        chatInputEdit.addTextChangedListener(new InputTextWatcher(this));
        emoButton.setOnClickListener(new EmoticonToggleClickListener(this));
        sendButton.setOnClickListener(new ChatSendClickListener(this));
    }

    public void enterRoom(int i)
    {
        // Joins room i using the stored device key; RoomInfoCallback handles the server's reply.
        ApiClient apiclient = new ApiClient();
        Context context1 = context;
        String s = UserManager.getInstance(context).deviceKey;
        apiclient.joinRoom(context1, s, i, new RoomInfoCallback(this));
    }

    public void initChatList(View view)
    {
        // Header row at the top of the list; taps on it go to OldChatHeaderClickListener.
        View view1 = getLayoutInflater().inflate(R.layout.chatfrag_item_head, null, false);
        view1.setOnClickListener(new OldChatHeaderClickListener(this));
        chatMessages = new ArrayList();
        chatAdapter = new ChatAdapter(context, chatMessages, glideRequests);
        chatList = (ListView)view.findViewById(R.id.chatlist);
        // The header is added before setAdapter, which older ListView versions require. It also
        // takes list position 0, so message index n sits at list position n+1.
        chatList.addHeaderView(view1);
        // ALWAYS_SCROLL makes the ListView jump to the bottom whenever the adapter reports a data
        // change.
        chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        if(chatList == null)
        {
            log("\uCC44\uD305 \uB9AC\uC2A4\uD2B8 \uBABB\uCC3E\uC74C ");
        } else
        {
            chatList.setAdapter(chatAdapter);
        }
        chatList.setOnScrollListener(new ChatScrollListener(this));
    }

    public void initPopLayer(View view)
    {
        popLayerMain = (LinearLayout)view.findViewById(R.id.poplayer_main);
        popLayerIcon = (ImageView)view.findViewById(R.id.poplayer_icon);
        popLayerText = (TextView)view.findViewById(R.id.poplayer_text);
        popLayerName = (TextView)view.findViewById(R.id.poplayer_name);
        // Taps on either preview layer go to listeners bound to this fragment.
        popLayerMain.setOnClickListener(new ScrollToBottomListener(this));
        popLayerMain2 = (LinearLayout)view.findViewById(R.id.poplayer_main2);
        popLayerMain2.setOnClickListener(new ScrollToBottomClickListener(this));
    }

    public void initNotice(View view)
    {
        noticeMain = (LinearLayout)view.findViewById(R.id.notice_main);
        newNoticeText = (TextView)view.findViewById(R.id.new_notice_text);
        // A scrolling movement method lets the notice text scroll inside its view when it has more
        // lines than the current 2 or 10.
        newNoticeText.setMovementMethod(new ScrollingMovementMethod());
        noticeUpDownButton = (ImageView)view.findViewById(R.id.notice_updown_btn);
        noticeMain.setOnClickListener(new NoticeToggleClickListener(this));
        // The notice strip appears only when UserManager holds non-empty notice text.
        if(UserManager.getInstance(context).noticeText.length() > 0)
        {
            newNoticeText.setText(UserManager.getInstance(context).noticeText);
            noticeMain.setVisibility(View.VISIBLE);
        } else
        {
            noticeMain.setVisibility(View.GONE);
        }
    }

    public void initWelcome(View view)
    {
        welcomeBack = (LinearLayout)view.findViewById(R.id.welcome_back);
        welcomeCloseButton = (TextView)view.findViewById(R.id.welcome_Close);
        welcomeOkButton = (TextView)view.findViewById(R.id.welcome_Ok);
        welcomeText = (TextView)view.findViewById(R.id.welcome_text);
        welcomeText.setMovementMethod(new ScrollingMovementMethod());
        welcomeOkButton.setOnClickListener(new WelcomeDismissListener(this));
        welcomeCloseButton.setOnClickListener(new WelcomeCloseListener(this));
        if(UserManager.getInstance(context).welcomeMessage.length() > 0)
        {
            // The welcome message is left untouched when the stored date is today
            String s = context.getSharedPreferences("LightMsg", Context.MODE_PRIVATE).getString("WelcomeDate", "1960-01-01");
            // The check is plain string equality, so the saved WelcomeDate must use the same
            // yyyy-MM-dd pattern to ever match.
            String s1 = (new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)).format(new Date(System.currentTimeMillis()));
            if(!s.equals(s1))
            {
                welcomeText.setText(UserManager.getInstance(context).welcomeMessage);
                welcomeBack.setVisibility(View.VISIBLE);
            }
        } else
        {
            // With no welcome message the panel is hidden whatever date is saved.
            welcomeBack.setVisibility(View.GONE);
        }
    }

    public void refreshInput()
    {
        chatInputHelper.closePopup();
    }

    public void initPlaceholder(View view)
    {
    }

    public void loadRecentMessages()
    {
        int i = UserManager.getInstance(context).currentRoomIdx;
        // A negative currentRoomIdx means no room, so nothing is cleared or loaded.
        if(i < 0)
            return;
        String s = AppUtils.getTodayDate();
        // Clears the list and replaces it with up to 50 rows from this room whose date starts with
        // today's date string.
        chatMessages.clear();
        ChatDatabase chatdatabase = new ChatDatabase(context, false);
        Cursor cursor = chatdatabase.rawQuery((new StringBuilder()).append("SELECT idx, member_idx, type, room_idx, web_idx, nick, image, msg, date FROM chat_messages WHERE room_idx = '").append(i).append("' AND date LIKE '").append(s).append("%' ORDER BY web_idx DESC Limit 0, 50;").toString());
        while(cursor.moveToNext()) 
        {
            int j = cursor.getInt(0);
            int k = cursor.getInt(1);
            int l = cursor.getInt(2);
            int i1 = cursor.getInt(3);
            int j1 = cursor.getInt(4);
            String s1 = cursor.getString(5);
            String s2 = cursor.getString(6);
            String s3 = cursor.getString(7);
            String s4 = cursor.getString(8);
            String s5 = AppUtils.decodeHtmlEntities(s3);
            // Set before the filter check, so a skipped row still moves the paging cursor.
            lastWebIdx = j1;
            SpannableString spannablestring = EmoticonPanel.buildEmoticonText(context, s5);
            if(UserManager.getInstance(context).isSetFilterChat.equals("on"))
            {
                if(l == 10 && k != UserManager.getInstance(context).userIdx)
                    continue;
                // Rows arrive newest first and each is inserted at index 0, so the list ends
                // oldest first: web_idx 105, 104, 103 gives [103, 104, 105] with lastWebIdx 103.
                chatMessages.add(0, new ChatMessage(j, j1, l, i1, k, s1, spannablestring, s4, s2));
            } else
            {
                chatMessages.add(0, new ChatMessage(j, j1, l, i1, k, s1, spannablestring, s4, s2));
            }
        }
        chatAdapter.notifyDataSetChanged();
        // Jumps to the end without animation.
        chatList.setSelection(chatMessages.size() - 1);
        cursor.close();
        chatdatabase.close();
    }

    public void loadOlderMessages()
    {
        if(loadingHistory)
            return;
        int i = UserManager.getInstance(context).currentRoomIdx;
        if(i < 0)
            return;
        loadingHistory = true;
        String s = AppUtils.getTodayDate();
        // The list size before loading; the difference after the loop is the number of rows added.
        int j = chatMessages.size();
        ChatDatabase chatdatabase = new ChatDatabase(context, false);
        // Pages back from the oldest message loaded so far
        Cursor cursor = chatdatabase.rawQuery((new StringBuilder()).append("SELECT idx, member_idx, type, room_idx, web_idx, nick, image, msg, date FROM chat_messages WHERE room_idx = '").append(i).append("' and web_idx < '").append(lastWebIdx).append("' AND date LIKE '").append(s).append("%' ORDER BY web_idx DESC Limit 0, 50;").toString());
        while(cursor.moveToNext()) 
        {
            int k = cursor.getInt(0);
            int l = cursor.getInt(1);
            int i1 = cursor.getInt(2);
            int j1 = cursor.getInt(3);
            int k1 = cursor.getInt(4);
            String s1 = cursor.getString(5);
            String s2 = cursor.getString(6);
            String s3 = cursor.getString(7);
            String s4 = cursor.getString(8);
            String s5 = AppUtils.decodeHtmlEntities(s3);
            // As in loadRecentMessages, the smallest web_idx read becomes the next page boundary
            // even when the row is filtered out.
            lastWebIdx = k1;
            SpannableString spannablestring = EmoticonPanel.buildEmoticonText(context, s5);
            if(UserManager.getInstance(context).isSetFilterChat.equals("on"))
            {
                if(i1 == 10 && l != UserManager.getInstance(context).userIdx)
                    continue;
                chatMessages.add(0, new ChatMessage(k, k1, i1, j1, l, s1, spannablestring, s4, s2));
            } else
            {
                chatMessages.add(0, new ChatMessage(k, k1, i1, j1, l, s1, spannablestring, s4, s2));
            }
        }
        // An unchanged size means no row was added, either because the query was empty or because
        // every row was filtered; lastWebIdx is then set to 0 and the list is not refreshed.
        if(j == chatMessages.size())
        {
            lastWebIdx = 0;
        } else
        {
            chatAdapter.notifyDataSetChanged();
            // Selects the row just above the earlier first message: with 50 loaded before and 20
            // added, size 70 gives position 70 - 50 - 1 = 19.
            chatList.setSelection(chatMessages.size() - j - 1);
        }
        cursor.close();
        chatdatabase.close();
        loadingHistory = false;
    }

    public void toggleNotice()
    {
        if(!noticeExpanded)
        {
            newNoticeText.setMaxLines(10);
            noticeUpDownButton.setImageResource(R.drawable.chat_notice_up);
            noticeExpanded = true;
        } else
        {
            newNoticeText.setMaxLines(2);
            noticeExpanded = false;
            noticeUpDownButton.setImageResource(R.drawable.chat_notice_down);
        }
    }

    public boolean handleBackPressed()
    {
        log("chatFrag isBackCheck");
        hideKeyboard();
        if(chatInputHelper.closePopup())
            return true;
        if(drawerLayout.isDrawerOpen(drawerMenuFrame))
        {
            drawerLayout.closeDrawer(drawerMenuFrame);
            return true;
        } else
        {
            // Otherwise stores -1 as the last room and returns false, so the caller goes on with
            // normal back navigation.
            UserManager.getInstance(context).saveLastRoom(-1);
            return false;
        }
    }

    public void hideKeyboard()
    {
        // Uses getActivity, so it can run only while the fragment is attached.
        InputMethodManager inputmethodmanager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmethodmanager.hideSoftInputFromWindow(chatInputEdit.getWindowToken(), 0);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // Returning false leaves the touch to the view's other handlers.
        return false;
    }

    class SlideMenuItemClickListener
        implements android.widget.AdapterView.OnItemClickListener
    {
        final ChatFragment chat = ChatFragment.this;

        @Override
        public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
        {
            // Closes the drawer, records the tapped item's menu id, and runs ActionRunnable 500 ms
            // later. The drawer list has no header, so position i indexes slideMenuItems directly.
            drawerLayout.closeDrawer(drawerMenuFrame);
            selectedMenuId = ((SlideMenuItem)slideMenuItems.get(i)).getMenuId();
            (new Handler()).postDelayed(new ActionRunnable(this), 500L);
        }

        private SlideMenuItemClickListener()
        {
        }

    }

}
