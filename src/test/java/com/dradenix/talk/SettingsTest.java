package com.dradenix.talk;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.model.ChatMessage;
import com.dradenix.talk.model.RoomInfo;
import com.dradenix.talk.model.SettingItem;
import com.dradenix.talk.model.UserInfo;
import com.dradenix.talk.model.UserItem;
import com.dradenix.talk.util.AppUtils;
import com.dradenix.talk.util.ChatDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.imageio.ImageIO;

import backend.BackendServer;

/** The settings tab, and the chat drawer's settings and profile screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppHarness {
    private static final String CHAT = "대화 내용 모두 삭제", MEDIA = "미디어 파일 모두 삭제", SAVED = "성공적으로 저장했습니다.";
    private ListView list;

    @Test
    public void messageAlertsSwitchTellsTheServerOfRefusalAndConsent() {
        String key = settingsTab("01047000001");
        String token = UserManager.getInstance(activity).pushToken, head = "Talk\n" + AppUtils.getKoreanDate() + "\n";
        waitUntil("push key registered at start", () -> token.equals(BackendServer.registeredDevice(key)[1]));
        click(switchOf("메세지 알림"));
        assertEquals(head + "수신거부 처리되었습니다.", dialogMessage());
        assertEquals("on", prefs().getString("isSetPush", null));
        waitUntil("server told of the refusal", () -> "".equals(BackendServer.registeredDevice(key)[1]));
        pressDialogButton(BUTTON_POSITIVE);
        click(switchOf("메세지 알림"));
        assertEquals(head + "수신동의 처리되었습니다.", dialogMessage());
        assertEquals("", prefs().getString("isSetPush", null));
        waitUntil("server told of the consent", () -> token.equals(BackendServer.registeredDevice(key)[1]));
    }

    @Test
    public void chatFilterSwitchHidesOtherUsersMessages() {
        settingsTab("01048000001");
        click(switchOf("다른유저의 대화필터링"));
        assertEquals("on", prefs().getString("isSetFilterChat", null));
        int me = UserManager.getInstance(activity).userIdx;
        BackendServer.sendMessage(me, 1, "필터유저의 말");
        click(R.id.servermenu1);
        enterRoom1();
        waitUntil("my message", () -> chatShown().stream().anyMatch(m -> m.getMemberIdx() == me));
        assertTrue(chatShown().stream().anyMatch(m -> m.getType() == 1));
        assertTrue(chatShown().stream().allMatch(m -> m.getType() != 10 || m.getMemberIdx() == me));
    }

    @Test
    public void popupSoundAndVibrationSwitchesFollowMessageAlerts() {
        settingsTab("01049000001");
        assertEquals(List.of("알림설정", "메세지 알림", "알림음", "진동", "팝업 알림", "대화설정"), titles().subList(0, 6));
        assertTrue(switchOf("알림음").isChecked() && switchOf("진동").isChecked() && switchOf("팝업 알림").isChecked());
        click(switchOf("팝업 알림"));
        assertEquals("x", prefs().getString("isSetPushPopup", null));
        assertFalse(switchOf("팝업 알림").isChecked());
        click(switchOf("알림음")); // Android 8+: the system's channel settings own sound and vibration
        assertEquals("안드로이드 8.0이상은 안드로이드 설정에서 소리 및 진동 설정을 해 주십시오.", dialogMessage());
        assertEquals("on", UserManager.getInstance(activity).isSetPushSound);
        assertTrue(switchOf("알림음").isChecked());
        pressDialogButton(BUTTON_POSITIVE);
        click(switchOf("메세지 알림"));
        assertFalse(switchOf("알림음").isEnabled() || switchOf("진동").isEnabled() || switchOf("팝업 알림").isEnabled());
    }

    @Test
    public void blockedUsersAreListedReleasedAndRefreshedFromTheServer() {
        String key = settingsTab("01050000001", 3, 5);
        tap("차단사용자 관리");
        waitUntil("blocked users", () -> blockedNames().equals(List.of("개미투자자", "채널회원")));
        click(rowAt(in("tagBlockFrag", R.id.listView), 0).findViewById(R.id.block_submit));
        assertEquals("개미투자자님의 모든 게시물을 다시 보겠습니까?", dialogMessage());
        pressDialogButton(BUTTON_POSITIVE);
        waitUntil("released", () -> alerted(R.string.success_release_user) && blockedNames().equals(List.of("채널회원")));
        pressDialogButton(BUTTON_POSITIVE);
        api("block_write", key, 4); // blocked on another device
        pull(in("tagBlockFrag", R.id.blockrefresh));
        waitUntil("refreshed from the server", () -> blockedNames().equals(List.of("채널회원", "VIP회원")));
    }

    @Test
    public void deletingStoredChatsEmptiesTheDatabaseAndShowsItsSize() {
        launchSignedUp(BackendServer.createUser("01051000001", "대화삭제유저"), "대화삭제유저");
        ChatDatabase stored = new ChatDatabase(activity, true); // chats kept from earlier days
        for (int i = 1; i <= 300; i++) stored.insertMessage(1, 10, 1, i, "개미투자자", "", "지난 대화 " + i + " ".repeat(80), "2024-01-02 10:00:00");
        openSettings();
        String before = detailOf(CHAT), media = detailOf(MEDIA);
        assertEquals(chatDbSize(), before);
        tap(CHAT);
        pressDialogButton(BUTTON_NEGATIVE);
        assertEquals(300, storedChats());
        assertEquals(before, detailOf(CHAT));
        tap(CHAT);
        pressDialogButton(BUTTON_POSITIVE);
        assertEquals(0, storedChats());
        assertEquals(chatDbSize(), detailOf(CHAT));
        assertFalse(before.equals(detailOf(CHAT)));
        assertEquals(media, detailOf(MEDIA));
    }

    @Test
    public void deletingMediaEmptiesTheImageCache() {
        settingsTab("01052000001", 3); // a user with a photo, which the block list shows
        tap("차단사용자 관리");
        File cache = Glide.getPhotoCacheDir(activity);
        waitUntil("photo cached", () -> AppUtils.getFolderSize(cache) > 0);
        click(navigation("tagBlockFrag"));
        openSettings();
        assertFalse(detailOf(MEDIA).equals("0 bytes")); // the image cache's size on the media row
        tap(MEDIA);
        pressDialogButton(BUTTON_POSITIVE);
        waitUntil("media size shown", () -> detailOf(MEDIA).equals("0 bytes"));
        assertEquals(0, AppUtils.getFolderSize(cache), 0);
        assertTrue(detailOf(CHAT).endsWith(" KB")); // the chat row keeps the chat database's size
    }

    @Test
    public void deletingUserInfoClearsTheSignUpAndClosesTheApp() throws Exception {
        settingsTab("01053000001");
        tap("사용자 정보 삭제");
        assertEquals("사용자 로그인정보를 삭제하고 앱을 종료합니다.", dialogMessage());
        pressDialogButton(BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals("", prefs().getString("deviceKey", null));
        assertEquals("", prefs().getString("userNick", null));
        resetSingletons();
        launch();
        waitUntil("sign-up: phone verification", () -> activity.findViewById(R.id.phonePopup).getVisibility() == View.VISIBLE);
    }

    @Test
    public void termsAndPrivacyRowsOpenTheirPages() {
        settingsTab("01054000001");
        tap("이용약관");
        assertWebPage(R.string.url_terms, R.string.url_terms_title);
        click(navigation("tagWebFrag"));
        waitUntil("settings again", () -> visible("tagWebFrag") == null);
        tap("개인정보처리방침");
        assertWebPage(R.string.url_privacy, R.string.url_privacy_title);
    }

    @Test
    public void versionRowShowsTheVersionAndOpensTheStorePage() {
        settingsTab("01055000001");
        assertEquals("현재버전: 1.0", ((TextView) row("버전정보").findViewById(R.id.set_sub_desc)).getText().toString());
        tap("버전정보");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.dradenix.talk"), store.getData());
        shadowOf((android.app.Application) app()).checkActivities(true); // no app on the device opens a store page
        tap("버전정보");
        assertNotNull(visible("tagSetMFrag"));
    }

    @Test
    public void drawerSettingsListTheirRowsAndWorkAsInTheTab() {
        inDrawer("01056000001", "일반 설정");
        list = in("tagSetFrag", R.id.setlist);
        assertEquals(List.of("알림설정", "메세지 알림", "대화설정", "다른유저의 대화필터링", "저장공간관리", CHAT, MEDIA, "기타",
                "이용약관", "개인정보처리방침", "버전정보"), titles());
        click(switchOf("다른유저의 대화필터링"));
        assertEquals("on", prefs().getString("isSetFilterChat", null));
        assertTrue(storedChats() > 0);
        tap(CHAT);
        pressDialogButton(BUTTON_POSITIVE);
        assertEquals(0, storedChats());
        assertEquals(chatDbSize(), detailOf(CHAT));
        tap(MEDIA);
        pressDialogButton(BUTTON_POSITIVE);
        waitUntil("media size shown", () -> detailOf(MEDIA).equals("0 bytes"));
        tap("버전정보");
        assertEquals(Uri.parse("market://details?id=com.dradenix.talk"), shadowOf(activity).getNextStartedActivity().getData());
        tap("이용약관");
        assertWebPage(R.string.url_terms, R.string.url_terms_title);
    }

    @Test
    public void profilePhotoFromTheAlbumIsCroppedSavedAndResetToTheDefault() throws Exception {
        inDrawer("01057000001", "프로필 변경");
        contextMenu("앨범에서 사진 선택");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(albumPng())));
        waitUntil("crop screen", () -> visible("tagCropFrag") != null);
        click(withText(visible("tagCropFrag").getView(), "완료"));
        waitUntil("cropped preview", () -> visible("tagProfileFrag") != null && croppedPreview());
        click(in("tagProfileFrag", R.id.nickSubmit));
        waitUntil("saved", () -> SAVED.equals(dialogMessage()) && UserManager.getInstance(activity).image.length() > 0);
        pressDialogButton(BUTTON_POSITIVE);
        String photo = UserManager.getInstance(activity).image;
        assertTrue(photo.startsWith("u" + UserManager.getInstance(activity).userIdx + "_"));
        contextMenu("기본 이미지로 변경");
        assertEquals(R.drawable.profile_defaut, shadowOf(profileImage().getDrawable()).getCreatedFromResId());
        click(in("tagProfileFrag", R.id.nickSubmit));
        waitUntil("default saved", () -> SAVED.equals(dialogMessage()) && UserManager.getInstance(activity).image.isEmpty());
    }

    @Test
    public void newNicknameIsSavedAndShownInTheParticipantList() {
        inDrawer("01058000001", "프로필 변경");
        EditText nick = in("tagProfileFrag", R.id.edit_nick);
        assertEquals("01058000001", nick.getText().toString());
        nick.setText("새닉네임58");
        click(in("tagProfileFrag", R.id.nickSubmit));
        waitUntil("saved", () -> SAVED.equals(dialogMessage()));
        assertEquals("새닉네임58", prefs().getString("userNick", null));
        pressDialogButton(BUTTON_POSITIVE);
        click(navigation("tagProfileFrag"));
        waitUntil("back in the chat", () -> visible("tagProfileFrag") == null && visible("tagChatFrag") != null);
        openDrawerItem("참여인원 리스트");
        waitUntil("participants show the new nick", () -> names("tagUserFrag", o -> ((UserItem) o).getName()).contains("새닉네임58"));
    }

    @Test
    public void profileRefusalsShowTheAppsAlerts() {
        inDrawer("01059000001", "프로필 변경");
        EditText nick = in("tagProfileFrag", R.id.edit_nick);
        nick.setText("대표전문가");
        click(in("tagProfileFrag", R.id.nickSubmit));
        waitUntil("taken nick refused", () -> alerted(R.string.error_notuse));
        pressDialogButton(BUTTON_POSITIVE);
        BackendServer.createUser("01059000001", "01059000001"); // signed up again on another phone: this key is void
        nick.setText("다른닉네임");
        click(in("tagProfileFrag", R.id.nickSubmit));
        waitUntil("void key refused", () -> alerted(R.string.error_auth));
        assertEquals("01059000001", prefs().getString("userNick", null));
    }

    @Test
    public void blockListRefusalsShowTheAppsAlerts() {
        String key = settingsTab("01060000001", 3);
        tap("차단사용자 관리");
        waitUntil("blocked user", () -> blockedNames().equals(List.of("개미투자자")));
        api("removeblock", key, 3); // released on another device meanwhile
        click(rowAt(in("tagBlockFrag", R.id.listView), 0).findViewById(R.id.block_submit));
        pressDialogButton(BUTTON_POSITIVE);
        waitUntil("release refused", () -> alerted(R.string.error_update));
        pressDialogButton(BUTTON_POSITIVE);
        BackendServer.createUser("01060000001", "01060000001"); // this key is void now
        pull(in("tagBlockFrag", R.id.blockrefresh));
        waitUntil("list refused", () -> alerted(R.string.error_auth));
    }

    @Test
    public void scrollingTheListKeepsEverySwitch() {
        settingsTab("01061000001");
        scrollDownAndUp();
        assertNull(dialogMessage());
        assertFalse(prefs().contains("isSetPush") || prefs().contains("isSetFilterChat") || prefs().contains("isSetPushPopup"));
        click(switchOf("메세지 알림"));
        pressDialogButton(BUTTON_POSITIVE);
        scrollDownAndUp();
        assertTrue(switchOf("다른유저의 대화필터링").isEnabled() && switchOf("메세지 알림").isEnabled());
    }

    // ---- steps ----

    /** A fresh user (nick = phone) who blocked these users opens tab 4; returns the device key. */
    private String settingsTab(String phone, int... blocked) {
        String key = BackendServer.createUser(phone, phone);
        for (int idx : blocked) api("block_write", key, idx);
        launchSignedUp(key, phone);
        openSettings();
        return key;
    }

    private void openSettings() {
        click(R.id.servermenu4);
        waitUntil("settings tab", () -> visible("tagSetMFrag") != null);
        list = in("tagSetMFrag", R.id.setlist);
    }

    /** A fresh user enters room 1 and opens this item of the chat's drawer. */
    private void inDrawer(String phone, String item) {
        launchSignedUp(BackendServer.createUser(phone, phone), phone);
        enterRoom1();
        openDrawerItem(item);
    }

    private <T extends View> T in(String tag, int id) {
        return visible(tag).getView().findViewById(id);
    }

    private SharedPreferences prefs() {
        return app().getSharedPreferences("LightMsg", Context.MODE_PRIVATE);
    }

    private boolean alerted(int message) {
        return activity.getString(message).equals(dialogMessage());
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) titles.add(((SettingItem) list.getItemAtPosition(i)).getTitle());
        return titles;
    }

    /** The row view at this position, scrolled into view. */
    private View rowAt(ListView listView, int position) {
        listView.setSelection(position);
        idle(10);
        return listView.getChildAt(position - listView.getFirstVisiblePosition());
    }

    private void scrollDownAndUp() {
        for (int i = 0; i < 2 * list.getCount(); i++) rowAt(list, i < list.getCount() ? i : 2 * list.getCount() - 1 - i);
    }

    private View row(String title) {
        return rowAt(list, titles().indexOf(title));
    }

    private SwitchCompat switchOf(String title) {
        return row(title).findViewById(R.id.set_sub_swich);
    }

    private String detailOf(String title) {
        return ((TextView) row(title).findViewById(R.id.set_sub_detail)).getText().toString();
    }

    private void tap(String title) {
        tapRow(list, titles().indexOf(title));
    }

    private void tapRow(ListView listView, int position) {
        listView.performItemClick(rowAt(listView, position), position, listView.getItemIdAtPosition(position));
        idle(10);
    }

    /** The back arrow of the screen's toolbar. */
    private View navigation(String tag) {
        ViewGroup toolbar = in(tag, R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        return null;
    }

    /** A downward pull on the view, as a finger makes it. */
    private void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 500; y += 100) view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, 500, 0));
        idle(10);
    }

    /** Taps room 1 in the room list and waits for its messages. */
    private void enterRoom1() {
        waitUntil("room 1 listed", () -> visible("tagServerFrag") != null && roomPosition() >= 0);
        tapRow(in("tagServerFrag", R.id.serverlist), roomPosition());
        waitUntil("chat messages", () -> visible("tagChatFrag") != null && !chatShown().isEmpty());
    }

    private int roomPosition() {
        ListView rooms = in("tagServerFrag", R.id.serverlist);
        for (int i = 0; i < rooms.getCount(); i++) if (rooms.getItemAtPosition(i) instanceof RoomInfo && ((RoomInfo) rooms.getItemAtPosition(i)).getId() == 1) return i;
        return -1;
    }

    private List<ChatMessage> chatShown() {
        List<ChatMessage> shown = new ArrayList<>();
        ListView chat = in("tagChatFrag", R.id.chatlist);
        for (int i = 0; i < chat.getCount(); i++) if (chat.getItemAtPosition(i) instanceof ChatMessage) shown.add((ChatMessage) chat.getItemAtPosition(i));
        return shown;
    }

    /** Opens the chat's drawer from its toolbar menu and taps the item with this title. */
    private void openDrawerItem(String title) {
        click(withText(in("tagChatFrag", R.id.toolbar), "메뉴"));
        ListView menu = in("tagChatFrag", R.id.slideMenuList);
        for (int i = 0; i < menu.getCount(); i++) if (withText(rowAt(menu, i), title) != null) tapRow(menu, i);
        idle(600);
    }

    private List<String> names(String tag, Function<Object, String> name) {
        List<String> names = new ArrayList<>();
        ListView listView = in(tag, R.id.listView);
        for (int i = 0; i < listView.getCount(); i++) names.add(name.apply(listView.getItemAtPosition(i)));
        return names;
    }

    private List<String> blockedNames() {
        return names("tagBlockFrag", o -> ((UserInfo) o).getNick());
    }

    /** The user calls the server from another device (a block or release made outside these screens). */
    private void api(String name, String key, int idx) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089/api/" + name).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("key=" + key + "&idx=" + idx).getBytes(StandardCharsets.UTF_8));
            assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("success"));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private long storedChats() {
        return DatabaseUtils.queryNumEntries(new ChatDatabase(activity, false).getReadableDatabase(), "chat_messages");
    }

    private String chatDbSize() {
        return activity.getDatabasePath("chat.db").length() / 1024 + " KB";
    }

    private void assertWebPage(int url, int title) {
        waitUntil("web page", () -> visible("tagWebFrag") != null);
        assertEquals(activity.getString(title), ((TextView) in("tagWebFrag", R.id.toolbar_title)).getText().toString());
        assertEquals(activity.getString(R.string.url_api) + activity.getString(url), shadowOf((WebView) in("tagWebFrag", R.id.webview)).getLastLoadedUrl());
    }

    /** Taps the profile photo and picks this item of the context menu it opens. */
    private void contextMenu(String item) {
        click(profileImage());
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) if (item.contentEquals(items.getItemAtPosition(i).toString())) tapRow(items, i);
    }

    private ImageView profileImage() {
        return in("tagProfileFrag", R.id.profile_back);
    }

    /** A photo in the album: a red PNG file. */
    private File albumPng() throws Exception {
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 300; x++) for (int y = 0; y < 200; y++) image.setRGB(x, y, Color.RED);
        File png = new File(app().getCacheDir(), "album.png");
        ImageIO.write(image, "png", png);
        return png;
    }

    /** The square crop of the picked photo, shown on the profile through Glide (whose circle crop legacy graphics can't draw). */
    private boolean croppedPreview() {
        Bitmap crop = FragmentNavigator.getInstance(activity).bitmap;
        return crop != null && crop.getWidth() == crop.getHeight() && crop.getPixel(crop.getWidth() / 2, crop.getHeight() / 2) == Color.RED
                && profileImage().getDrawable() != null && profileImage().getDrawable().getCurrent() instanceof GlideBitmapDrawable;
    }
}
