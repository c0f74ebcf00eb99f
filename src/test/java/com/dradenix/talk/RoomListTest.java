package com.dradenix.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dradenix.talk.data.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The bottom tabs and tab 1, the room list. */
@RunWith(RobolectricTestRunner.class)
public class RoomListTest extends AppHarness {
    static final List<String> FREE_USER_ROOMS = Arrays.asList("[무료 리딩방]", "무료 공개방 open n/300", "무료 시황방 open",
            "[VIP 리딩방]", "VIP 프리미엄 closed n/50", "VIP 골드 closed", "VIP 단타 closed n/2");

    @Test
    public void eachTabShowsItsScreenAndTitleAndMarksItself() {
        launchSignedUp("seed-user-key", "개미투자자");
        String[] titles = {"실시간리딩", "투자정보", "공지사항", "설정", "이용후기"};
        String[] tags = {"tagServerFrag", "tagInvestFrag", "tagNoticekFrag", "tagSetMFrag", "tagMemeMainFrag"};
        assertTab(1, titles[0], tags[0]);
        for (int n : new int[] {2, 3, 4, 5, 1}) {
            tab(n);
            assertTab(n, titles[n - 1], tags[n - 1]);
            Fragment shown = visible(tags[n - 1]);
            tab(n);
            assertSame("a second tap keeps tab " + n + "'s screen", shown, visible(tags[n - 1]));
        }
    }

    @Test
    public void roomListShowsTheServersRoomsByKindAndReloadsOnPull() {
        launchSignedUp("seed-user-key", "개미투자자");
        waitUntil("rooms", () -> rows().size() > 0);
        assertEquals(FREE_USER_ROOMS, rows());
        ImageView logo = roomList().getChildAt(2).findViewById(R.id.serverLogo);
        waitUntil("room logo from the image server", () -> loaded(logo));

        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeServerRefresh);
        drag(refresh, 100, 130, 100, 330);
        assertTrue(refresh.isRefreshing());
        assertEquals(0, rows().size());
        waitUntil("reloaded rooms", () -> !refresh.isRefreshing());
        assertEquals(FREE_USER_ROOMS, rows());
    }

    @Test
    public void listBuildsTheChannelSectionOrOnlyTheVipSectionFromOpenRooms() {
        launchSignedUp("seed-channel-key", "채널회원");
        waitUntil("rooms", () -> rows().size() > 0);
        assertEquals(Arrays.asList("[무료 채널 리딩방]", "채널 종목방 open n/100", "[VIP 리딩방]", "VIP 프리미엄 closed n/50",
                "VIP 골드 closed", "VIP 단타 closed n/2"), rows());

        controller.destroy();
        resetSingletonsQuietly();
        launchSignedUp("seed-vip-key", "VIP회원");
        waitUntil("rooms", () -> rows().size() > 0);
        assertEquals(Arrays.asList("[VIP 리딩방]", "VIP 프리미엄 open n/50", "VIP 단타 open n/2", "VIP 골드 closed"), rows());
    }

    @Test
    public void aKeyTheServerNoLongerKnowsGivesTheExpiryAlertWhichClearsTheKeyAndClosesTheApp() {
        signedUp("key-the-server-dropped", "옛회원");
        launch();
        waitUntil("expiry alert", () -> activity.getString(R.string.exit_reg_apps).equals(dialogMessage()));
        assertEquals("", app().getSharedPreferences("LightMsg", Context.MODE_PRIVATE).getString("deviceKey", null));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void slideBannerShowsTheServersBannersAndPagesBySwipe() {
        launchSignedUp("seed-user-key", "개미투자자");
        ViewPager pager = activity.findViewById(R.id.banner_pager);
        waitUntil("banner pages", () -> bannerImage(pager) != null && loaded(bannerImage(pager)));
        assertEquals("starts in the middle of 2 banners x 1000 pages", 1000, pager.getCurrentItem());

        drag(pager, 280, 60, 20, 60);
        idle(500);
        assertEquals(1001, pager.getCurrentItem());
        waitUntil("second banner", () -> loaded(bannerImage(pager)));
    }

    @Test
    public void batteryDialogOpensTheSystemScreenAndRemembersDontShowAgain() {
        signedUp("seed-user-key", "개미투자자");
        app().getSharedPreferences("LightMsg", Context.MODE_PRIVATE).edit().putInt("BATTERY", 0).commit();
        launch();
        waitUntil("battery dialog", () -> dialogMessage() != null && dialogMessage().contains("배터리 사용량 최적화"));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        tab(2);
        tab(1);
        assertTrue(dialogMessage().contains("배터리 사용량 최적화"));
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, app().getSharedPreferences("LightMsg", Context.MODE_PRIVATE).getInt("BATTERY", 0));
        tab(2);
        tab(1);
        assertNull(dialogMessage());
    }

    @Test
    public void tappingAnOpenRoomJoinsItAndOpensTheChatAClosedOneDoesNothing() {
        launchSignedUp("seed-user-key", "개미투자자");
        waitUntil("rooms", () -> rows().size() > 0);
        tapRoom("VIP 골드");
        idle(1000);
        assertNull(visible("tagChatFrag"));
        roomList().performItemClick(roomList().getChildAt(0), 0, 0); // the banner row above the rooms
        idle(1000);
        assertNull(visible("tagChatFrag"));
        assertEquals(View.GONE, activity.findViewById(R.id.shadowBack).getVisibility());

        tapRoom("무료 공개방");
        waitUntil("chat", () -> visible("tagChatFrag") != null);
        assertEquals(View.GONE, activity.findViewById(R.id.shadowBack).getVisibility());
        UserManager user = UserManager.getInstance(activity);
        assertEquals(1, user.currentRoomIdx);
        assertEquals("무료 공개방", user.roomName);
        assertEquals("무료 공개방에 오신 것을 환영합니다.", user.welcomeMessage);
        assertEquals("오늘 장 시작 전 시황 브리핑은 8시 50분입니다.", user.noticeText);
        assertEquals("YYY", user.userListFlag + user.displayFlag + user.chattingFlag);
        assertEquals(1, app().getSharedPreferences("LightMsg", Context.MODE_PRIVATE).getInt("LastRoom", -1));
    }

    @Test
    public void aFullRoomGivesTheAppsAlertAndClearsTheShadow() {
        launchSignedUp("seed-vip-key", "VIP회원");
        waitUntil("rooms", () -> rows().size() > 0);
        tapRoom("VIP 단타");
        waitUntil("alert", () -> activity.getString(R.string.error_maxuser).equals(dialogMessage()));
        assertEquals(View.GONE, activity.findViewById(R.id.shadowBack).getVisibility());
        assertNull(visible("tagChatFrag"));
    }

    @Test
    public void aPushedRoomOpensOnceTheListIsKnown() {
        signedUp("seed-user-key", "개미투자자");
        launch(new Intent(app(), MainActivity.class).putExtra("openroom", "2"));
        waitUntil("chat of the pushed room", () -> visible("tagChatFrag") != null);
        assertEquals(2, UserManager.getInstance(activity).currentRoomIdx);
        assertEquals("무료 시황방", UserManager.getInstance(activity).roomName);

        // from tab 3, a push for the chat-on room 1 opens it with its own input bar and last room
        activity.onBackPressed();
        waitUntil("chat closed", () -> visible("tagChatFrag") == null);
        tab(3);
        controller.pause().newIntent(new Intent(app(), MainActivity.class).putExtra("openroom", "1")).resume();
        waitUntil("chat of the pushed room 1", () -> visible("tagChatFrag") != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input_chat_frame).getVisibility());
        assertEquals(1, app().getSharedPreferences("LightMsg", Context.MODE_PRIVATE).getInt("LastRoom", -1));
    }

    @Test
    public void aLinkedRoomOpenedFromAnotherTabBecomesTheCurrentRoom() {
        launchSignedUp("seed-user-key", "개미투자자");
        waitUntil("rooms", () -> rows().size() > 0);
        tapRoom("무료 공개방");
        waitUntil("chat", () -> visible("tagChatFrag") != null);
        activity.onBackPressed();
        waitUntil("chat closed", () -> visible("tagChatFrag") == null);
        tab(3);

        // the system pauses the single-top activity, hands it the link and resumes it
        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("dradenixtalk://open?openroom=2"))).resume();
        waitUntil("chat of the linked room", () -> visible("tagChatFrag") != null);
        assertEquals(2, UserManager.getInstance(activity).currentRoomIdx);
        assertEquals("무료 시황방", UserManager.getInstance(activity).roomName);
    }

    private void assertTab(int n, String title, String tag) {
        assertNotNull(tag, visible(tag));
        assertEquals(title, ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        int primary = activity.getColor(R.color.colorPrimary);
        int[] texts = {R.id.servermenu1_text, R.id.servermenu2_text, R.id.servermenu3_text, R.id.servermenu4_text, R.id.servermenu5_text};
        int[] icons = {R.id.servermenu1_icon, R.id.servermenu2_icon, R.id.servermenu3_icon, R.id.servermenu4_icon, R.id.servermenu5_icon};
        for (int i = 1; i <= 5; i++) {
            assertEquals("tab " + i, i == n ? primary : Color.parseColor("#CCCCCC"),
                    ((TextView) activity.findViewById(texts[i - 1])).getCurrentTextColor());
        }
        assertEquals(new PorterDuffColorFilter(primary, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) activity.findViewById(icons[n - 1])).getColorFilter());
    }

    private void resetSingletonsQuietly() {
        try {
            resetSingletons();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private ListView roomList() {
        return activity.findViewById(R.id.serverlist);
    }

    /** The rows of the room list as a user reads them: section titles in brackets, rooms with open/closed and the user count. */
    private List<String> rows() {
        ListView list = roomList();
        List<String> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.serverlist_title).getVisibility() == View.VISIBLE) {
                rows.add("[" + text(row, R.id.serverlist_titleText) + "]");
                continue;
            }
            ImageView connect = row.findViewById(R.id.serverConnect);
            String open = shadowOf(connect.getDrawable()).getCreatedFromResId() == R.drawable.server_connect_on ? " open" : " closed";
            String count = row.findViewById(R.id.serverCount).getVisibility() == View.VISIBLE ? " " + text(row, R.id.countText) : "";
            rows.add((text(row, R.id.serverName) + open + count).replaceAll("\\d+/", "n/"));
        }
        return rows;
    }

    /** Taps the room's row, scrolling it into view first. */
    private void tapRoom(String name) {
        ListView list = roomList();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (!text(row, R.id.serverName).equals(name)) continue;
            list.setSelection(i);
            idle(100);
            list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
            idle(10);
            return;
        }
        throw new AssertionError("no room " + name);
    }

    /** Glide has put the image from the server in place of the placeholder. */
    private static boolean loaded(ImageView image) {
        return image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == -1;
    }

    /** The banner image of the page the pager shows. */
    private static ImageView bannerImage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) return page.findViewById(R.id.banner_image);
        }
        return null;
    }
}
