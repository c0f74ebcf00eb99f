package com.dradenix.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenix.talk.model.ChatMessage;
import com.dradenix.talk.model.RateItem;
import com.dradenix.talk.model.SlideMenuItem;
import com.dradenix.talk.model.UserItem;
import com.dradenix.talk.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import backend.BackendServer;
import uk.co.senab.photoview.PhotoViewAttacher;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppHarness {
    static int phones = 0;

    /** A fresh user (so server state changes stay apart) in the room list, then in the room. */
    String enterAsNewUser(int roomIdx) {
        String phone = "0107700" + String.format("%04d", ++phones);
        String key = BackendServer.createUser(phone, "새회원" + phones);
        launchSignedUp(key, "새회원" + phones);
        enterRoom(roomIdx);
        return key;
    }

    ListView chatList() {
        return visible("tagChatFrag").getView().findViewById(R.id.chatlist);
    }

    static List<ChatMessage> messages(ListView list) {
        List<ChatMessage> result = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ChatMessage) result.add((ChatMessage) list.getAdapter().getItem(i));
        }
        return result;
    }

    static boolean shows(ListView list, String text) {
        for (ChatMessage m : messages(list)) if (m.getMessage().toString().contains(text)) return true;
        return false;
    }

    /** The row of the first message that matches, as the list draws it. */
    static View row(ListView list, Predicate<ChatMessage> which) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ChatMessage && which.test((ChatMessage) item)) return list.getAdapter().getView(i, null, list);
        }
        return null;
    }

    /** Taps the toolbar's back arrow of the screen with this tag. */
    void tapBackArrow(String tag) {
        ViewGroup toolbar = visible(tag).getView().findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) click(toolbar.getChildAt(i));
        }
        idle(100);
    }

    /** Opens the drawer from the toolbar menu and taps the item with this title. */
    void tapDrawerItem(String title) {
        click(withText(visible("tagChatFrag").getView().findViewById(R.id.toolbar), "메뉴"));
        ListView menu = activity.findViewById(R.id.slideMenuList);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View item = menu.getAdapter().getView(i, null, menu);
            if (withText(item, title) != null) menu.performItemClick(item, i, i);
        }
        idle(600);
    }

    void type(String text) {
        ((EditText) activity.findViewById(R.id.edit_input_chat)).setText(text);
        click(R.id.btn_chat_send);
    }

    @Test
    public void enterRoomReadsTodaysMessages() {
        enterAsNewUser(1);
        ListView list = chatList();
        waitUntil("today's messages", () -> shows(list, "추격 매수 자제"));
        List<Integer> types = new ArrayList<>();
        for (ChatMessage m : messages(list)) types.add(m.getType());
        assertEquals("[1, 2, 3, 22, 10, 1, 21, 20]", types.subList(0, 8).toString());
        assertFalse(shows(list, "어제 시황"));
        assertEquals(View.VISIBLE, row(list, m -> m.getType() == 2).findViewById(R.id.receive_image).getVisibility());
        View card = row(list, m -> m.getType() == 3);
        assertEquals("오늘의 투자정보", ((TextView) card.findViewById(R.id.og_receive_title)).getText().toString());
        assertEquals("[매수신호]", ((TextView) row(list, m -> m.getType() == 22).findViewById(R.id.notice_title)).getText().toString());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("chat.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT msg FROM chat_messages WHERE room_idx = 1 AND type = 22", null);
        assertTrue(c.moveToNext());
        assertEquals("삼성전자 71,000원 매수", c.getString(0));
        c.close();
        db.close();
    }

    @Test
    public void filterKeepsOnlyExpertsAndMine() {
        app().getSharedPreferences("LightMsg", Context.MODE_PRIVATE).edit().putString("isSetFilterChat", "on").commit();
        enterAsNewUser(1);
        ListView list = chatList();
        waitUntil("today's messages", () -> shows(list, "추격 매수 자제"));
        type("필터 중 내 글");
        waitUntil("my message", () -> shows(list, "필터 중 내 글"));
        BackendServer.sendMessage(3, 1, "필터로 가려질 글");
        BackendServer.sendMessage(2, 1, "전문가 글은 보임");
        waitUntil("the expert's message", () -> shows(list, "전문가 글은 보임"));
        assertFalse(shows(list, "삼성전자 들어갔습니다!"));
        assertFalse(shows(list, "필터로 가려질 글"));
    }

    @Test
    public void liveMessageArrivesAndPopupBarJumpsDown() {
        enterAsNewUser(1);
        ListView list = chatList();
        waitUntil("today's messages", () -> shows(list, "추격 매수 자제"));
        BackendServer.sendMessage(3, 1, "실시간으로 온 글");
        waitUntil("the live message", () -> shows(list, "실시간으로 온 글"));
        list.setSelection(0);
        idle(100);
        BackendServer.sendMessage(2, 1, "위에서 본 미리보기");
        View bar = activity.findViewById(R.id.poplayer_main);
        waitUntil("the pop-up bar", () -> bar.getVisibility() == View.VISIBLE);
        assertEquals("위에서 본 미리보기", ((TextView) activity.findViewById(R.id.poplayer_text)).getText().toString());
        click(bar);
        idle(100);
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
    }

    @Test
    public void scrollingToTopLoadsOlderMessagesOfToday() {
        for (int i = 1; i <= 55; i++) BackendServer.sendMessage(1, 2, "시황 " + i + "번");
        enterAsNewUser(2);
        ListView list = chatList();
        waitUntil("the newest 50", () -> shows(list, "시황 55번"));
        assertEquals(50, messages(list).size());
        list.setSelection(0);
        waitUntil("older messages", () -> messages(list).size() > 50);
        assertTrue(shows(list, "미 증시 마감 요약"));
    }

    @Test
    public void sendTextReachesServerAndComesBack() {
        enterAsNewUser(1);
        ListView list = chatList();
        EditText input = activity.findViewById(R.id.edit_input_chat);
        type("  \n ");
        assertEquals("  \n ", input.getText().toString());
        type("반갑습니다 여러분");
        assertEquals("", input.getText().toString());
        waitUntil("my message", () -> shows(list, "반갑습니다 여러분"));
        View mine = row(list, m -> m.getMessage().toString().equals("반갑습니다 여러분"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.message_send).getVisibility());
    }

    @Test
    public void sendRefusalsShowAlertsAndPutTextBack() throws Exception {
        BackendServer.setChatting(2, "Y");
        enterAsNewUser(2);
        BackendServer.setChatting(2, "N");
        type("채팅 금지된 방의 글");
        waitUntil("the chat-off alert", () -> dialogMessage() != null);
        assertEquals(app().getString(R.string.error_use_chat), dialogMessage());
        assertEquals("채팅 금지된 방의 글", ((EditText) activity.findViewById(R.id.edit_input_chat)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input_not_chat_frame).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.input_chat_frame).getVisibility());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        controller.pause().stop().destroy();
        resetSingletons();
        launchSignedUp("seed-banned-key", "정지회원");
        enterRoom(1);
        type("정지된 사람의 글");
        waitUntil("the ban alert", () -> dialogMessage() != null);
        assertEquals(app().getString(R.string.error_banchat), dialogMessage());
        assertEquals("정지된 사람의 글", ((EditText) activity.findViewById(R.id.edit_input_chat)).getText().toString());
    }

    @Test
    public void emoticonPanelInsertsAnEmoticonShownAsImage() {
        enterAsNewUser(1);
        View panel = activity.findViewById(R.id.emoticon_frame);
        click(R.id.btn_chat_emo);
        assertEquals(View.VISIBLE, panel.getVisibility());
        idle(100);
        ViewGroup pager = activity.findViewById(R.id.emoticon_pager);
        ImageView first = ((ViewGroup) pager.getChildAt(0)).findViewById(R.id.item);
        click(first);
        EditText input = activity.findViewById(R.id.edit_input_chat);
        assertEquals("(emo:emo_01.png)", input.getText().toString());
        click(R.id.btn_chat_emo);
        assertEquals(View.GONE, panel.getVisibility());
        click(R.id.btn_chat_send);
        ListView list = chatList();
        waitUntil("the emoticon message", () -> shows(list, "(emo:emo_01.png)"));
        TextView bubble = row(list, m -> m.getMessage().toString().equals("(emo:emo_01.png)")).findViewById(R.id.send_message);
        assertEquals(1, ((Spanned) bubble.getText()).getSpans(0, bubble.length(), ImageSpan.class).length);
    }

    @Test
    public void noticeBarShowsAndExpandsAndCollapses() {
        enterAsNewUser(1);
        TextView notice = activity.findViewById(R.id.new_notice_text);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notice_main).getVisibility());
        assertEquals("오늘 장 시작 전 시황 브리핑은 8시 50분입니다.", notice.getText().toString());
        click(R.id.notice_main);
        assertEquals(10, notice.getMaxLines());
        click(R.id.notice_main);
        assertEquals(2, notice.getMaxLines());
    }

    @Test
    public void welcomePopupShowsOnceADay() {
        enterAsNewUser(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.welcome_back).getVisibility());
        assertEquals("무료 공개방에 오신 것을 환영합니다.", ((TextView) activity.findViewById(R.id.welcome_text)).getText().toString());
        click(R.id.welcome_Close);
        activity.onBackPressed();
        enterRoom(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.welcome_back).getVisibility());
        click(R.id.welcome_Ok);
        assertEquals(View.GONE, activity.findViewById(R.id.welcome_back).getVisibility());
        activity.onBackPressed();
        enterRoom(1);
        assertEquals(View.GONE, activity.findViewById(R.id.welcome_back).getVisibility());
    }

    @Test
    public void photoOpensZoomableViewerAndBackReturns() {
        enterAsNewUser(1);
        ListView list = chatList();
        waitUntil("the photo", () -> row(list, m -> m.getType() == 2) != null);
        click(row(list, m -> m.getType() == 2).findViewById(R.id.receive_image));
        waitUntil("the viewer", () -> visible("tagImageFrag") != null);
        assertNotNull(withText(visible("tagImageFrag").getView(), "사진보기"));
        ImageView image = visible("tagImageFrag").getView().findViewById(R.id.imageView);
        waitUntil("the zoomable photo", () -> shadowOf(image).getOnTouchListener() instanceof PhotoViewAttacher);
        tapBackArrow("tagImageFrag");
        assertNull(visible("tagImageFrag"));
        assertNotNull(visible("tagChatFrag"));
    }

    @Test
    public void linkCardOpensThePage() {
        enterAsNewUser(1);
        ListView list = chatList();
        waitUntil("the link card", () -> row(list, m -> m.getType() == 3) != null);
        click(row(list, m -> m.getType() == 3).findViewById(R.id.og_receive));
        waitUntil("the page", () -> visible("tagWebFrag") != null);
        WebView web = findWebView(visible("tagWebFrag").getView());
        assertEquals("http://127.0.0.1:8089/api/boardview?idx=1012", shadowOf(web).getLastLoadedUrl());
    }

    static WebView findWebView(View root) {
        if (root instanceof WebView) return (WebView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The titles in the open drawer. */
    List<String> drawerTitles() {
        ListView menu = activity.findViewById(R.id.slideMenuList);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) titles.add(((SlideMenuItem) menu.getAdapter().getItem(i)).getTitle());
        return titles;
    }

    ListView listOf(String tag, int id) {
        waitUntil(tag, () -> visible(tag) != null);
        return visible(tag).getView().findViewById(id);
    }

    @Test
    public void drawerOpensWithTheItemsTheRoomAllows() {
        enterAsNewUser(2);
        View drawer = activity.findViewById(R.id.drawer_menu_frame_chat);
        click(withText(visible("tagChatFrag").getView().findViewById(R.id.toolbar), "메뉴"));
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals("[일반, 지난 대화내역, 지난 신호내역, 설정, 일반 설정, 기타, 프로필 변경, 방 나가기]", drawerTitles().toString());
        activity.onBackPressed();
        assertEquals(View.GONE, drawer.getVisibility());
        activity.onBackPressed();
        enterRoom(1);
        assertEquals("[일반, 참여인원 리스트, 지난 대화내역, 지난 신호내역, 추천보유주 전광판, 설정, 일반 설정, 기타, 프로필 변경, 방 나가기]",
                drawerTitles().toString());
        tapDrawerItem("일반 설정");
        waitUntil("in-room settings", () -> visible("tagSetFrag") != null);
        activity.onBackPressed();
        idle(100);
        tapDrawerItem("프로필 변경");
        waitUntil("change profile", () -> visible("tagProfileFrag") != null);
    }

    @Test
    public void pastChatsByDayButtonsAndArrows() {
        enterAsNewUser(1);
        tapDrawerItem("지난 대화내역");
        ListView list = listOf("tagOldChatFrag", R.id.listView);
        waitUntil("today's chat", () -> shows(list, "추격 매수 자제"));
        click(R.id.old_btn2);
        waitUntil("the previous business day", () -> shows(list, "어제 시황"));
        assertEquals(3, messages(list).size());
        click(R.id.old_btn1);
        waitUntil("today's chat", () -> shows(list, "추격 매수 자제") && !shows(list, "어제 시황"));
        click(R.id.old_l_button);
        waitUntil("one day back", () -> shows(list, "어제 시황"));
        assertEquals(AppUtils.getDateWithWeekday(1), ((TextView) activity.findViewById(R.id.old_text)).getText().toString());
        click(R.id.old_r_Button);
        waitUntil("today again", () -> shows(list, "추격 매수 자제"));
        tapBackArrow("tagOldChatFrag");
        assertNotNull(visible("tagChatFrag"));
    }

    @Test
    public void pastSignalsListTodaysSignalsNewestFirst() {
        enterAsNewUser(1);
        tapDrawerItem("지난 신호내역");
        ListView list = listOf("tagOldSignFrag", R.id.listView);
        waitUntil("the signals", () -> messages(list).size() == 3);
        List<Integer> types = new ArrayList<>();
        for (ChatMessage m : messages(list)) types.add(m.getType());
        assertEquals("[20, 21, 22]", types.toString());
    }

    @Test
    public void holdingsBoardAndTradeDetailWithMemos() {
        enterAsNewUser(1);
        tapDrawerItem("추천보유주 전광판");
        ListView board = listOf("TagDisplayFrag", R.id.display_list);
        waitUntil("the board", () -> board.getAdapter().getCount() == 6);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < 6; i++) labels.add(((RateItem) board.getAdapter().getItem(i)).getLabel());
        assertEquals("[현재보유, 삼성전자, 카카오, 매매완료, 현대차, LG화학]", labels.toString());
        board.performItemClick(board.getAdapter().getView(4, null, board), 4, 4);
        ListView detail = listOf("TagDisplayDetailFrag", R.id.detail_list);
        waitUntil("the memo history", () -> detail.getAdapter().getCount() == 3);
        assertEquals("현대차", ((TextView) detail.getAdapter().getView(0, null, detail).findViewById(R.id.stock_name_text)).getText().toString());
        assertNotNull(withText(detail.getAdapter().getView(1, null, detail), "매수"));
        assertNotNull(withText(detail.getAdapter().getView(2, null, detail), "매도"));
    }

    @Test
    public void participantListShowsTheRoomsMembers() {
        enterAsNewUser(1);
        tapDrawerItem("참여인원 리스트");
        ListView list = listOf("tagUserFrag", R.id.listView);
        waitUntil("the members", () -> list.getAdapter().getCount() >= 4);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((UserItem) list.getAdapter().getItem(i)).getName());
        assertEquals("[대표전문가, 단타전문가]", names.subList(0, 2).toString());
        assertTrue(names.contains("개미투자자"));
        assertTrue(names.contains("새회원" + phones));

        // the photos leave memory, as in a long list scrolled on; scrolling reuses the expert's row, its photo loading again, for the new member who has none
        for (int i = 0; i < list.getChildCount(); i++) com.bumptech.glide.Glide.clear(list.getChildAt(i).<ImageView>findViewById(R.id.user_icon));
        com.bumptech.glide.Glide.get(app()).clearMemory();
        View row = list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(names.indexOf("새회원" + phones), row, list);
        ImageView expert = list.getAdapter().getView(0, null, list).findViewById(R.id.user_icon);
        waitUntil("the expert's photo", () -> glideBitmap(expert) != null);
        assertEquals(R.drawable.chat_profile_gray, shadowOf(row.<ImageView>findViewById(R.id.user_icon).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void leaveRoomByDrawerOrBackTellsServerAndTabsReturn() throws Exception {
        String key = enterAsNewUser(1);
        String nick = "새회원" + phones;
        assertTrue(post("get_userlist", "key=" + key + "&roomidx=1").contains(nick));
        tapDrawerItem("방 나가기");
        waitUntil("the room list", () -> visible("tagChatFrag") == null && visible("tagServerFrag") != null);
        waitUntil("the server told", () -> !post("get_userlist", "key=" + key + "&roomidx=1").contains(nick));
        assertEquals(-1, app().getSharedPreferences("LightMsg", Context.MODE_PRIVATE).getInt("LastRoom", 0));
        enterRoom(1);
        waitUntil("back in the room", () -> post("get_userlist", "key=" + key + "&roomidx=1").contains(nick));
        activity.onBackPressed();
        waitUntil("the room list", () -> visible("tagChatFrag") == null && visible("tagServerFrag") != null);
        waitUntil("the server told", () -> !post("get_userlist", "key=" + key + "&roomidx=1").contains(nick));
    }

    /** Asks the backend directly, as its admin would look. */
    static String post(String api, String params) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089/api/" + api).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(params.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
