package com.dradenix.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.LocalDate;
import java.util.Map;

import backend.BackendServer;

/** Tabs 2 and 3, the investment and notice boards, and the in-app web page they open. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest extends AppHarness {

    @Test
    public void investTabListsPostsNewestFirstPagesOnAndOpensOne() {
        browseBoard(2, "tagInvestFrag", "투자정보", "오늘의 투자정보", 1012);
    }

    @Test
    public void noticeTabListsNoticesNewestFirstPagesOnAndOpensOne() {
        browseBoard(3, "tagNoticekFrag", "공지사항", "오늘의 공지", 1024);
    }

    @Test
    public void webPageGoesBackThroughItsHistoryHandsOtherAppsTheirLinksAndShowsAlerts() {
        WebView web = openFirstPost(3);
        ShadowWebView shadow = shadowOf(web);
        WebViewClient client = shadow.getWebViewClient();
        String link = activity.getString(R.string.url_api) + "boardview?idx=1023";
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
        assertFalse("the page's own links load in the page", client.shouldOverrideUrlLoading(web, request(link)));
        shadow.pushEntryToHistory(link);

        assertTrue(client.shouldOverrideUrlLoading(web, request("intent://chart#Intent;scheme=stock;package=com.example.stock;end")));
        assertEquals(Uri.parse("market://details?id=com.example.stock"), shadowOf(activity).getNextStartedActivity().getData());

        boolean[] confirmed = {false};
        JsResult result = new JsResult(r -> confirmed[0] = true);
        assertTrue(shadow.getWebChromeClient().onJsAlert(web, link, "장 마감 10분 전입니다.", result));
        assertEquals("장 마감 10분 전입니다.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(confirmed[0]);

        activity.onBackPressed();
        idle(500);
        assertEquals(1, shadow.getGoBackInvocations());
        assertNotNull("back first goes back in the page", visible("tagWebFrag"));
        activity.onBackPressed();
        idle(500);
        assertNull(visible("tagWebFrag"));
    }

    /** Opens the board's tab, checks the list, its refresh and paging, then reads the newest post and comes back. */
    private void browseBoard(int tab, String tag, String title, String newest, int newestIdx) {
        String key = BackendServer.createUser("0107700" + String.format("%04d", newestIdx), "게시판독자" + tab);
        launchSignedUp(key, "게시판독자" + tab);
        tab(tab);
        assertNotNull(visible(tag));
        ListView list = activity.findViewById(R.id.noticelist);
        waitUntil("first page", () -> list.getChildCount() > 0);
        assertEquals(10, list.getCount());
        assertEquals(newest + "|대표전문가|" + LocalDate.now(), row(list, 0));

        SwipeRefreshLayout refresh = activity.findViewById(R.id.noticerefresh);
        drag(refresh, 100, 20, 100, 300);
        assertTrue(refresh.isRefreshing());
        waitUntil("refreshed list", () -> !refresh.isRefreshing());
        assertEquals(10, list.getCount());
        assertEquals(newest + "|대표전문가|" + LocalDate.now(), row(list, 0));

        scrollDown(list);
        waitUntil("next page", () -> list.getCount() == 12);
        scrollDown(list);
        idle(2000);
        assertEquals("no more posts", 12, list.getCount());

        WebView web = openFirstPost(0);
        assertEquals(activity.getString(R.string.url_api) + "boardview?key=" + key + "&idx=" + newestIdx, shadowOf(web).getLastLoadedUrl());
        assertEquals(title, webTitle());
        activity.onBackPressed();
        idle(500);
        assertNull(visible("tagWebFrag"));
        assertNotNull(visible(tag));
    }

    /** Taps the first post of the list (after opening tab n when n > 0) and returns the web page's view. */
    private WebView openFirstPost(int tab) {
        if (tab > 0) {
            launchSignedUp("seed-user-key", "개미투자자");
            tab(tab);
        }
        ListView list = activity.findViewById(R.id.noticelist);
        waitUntil("posts", () -> list.getChildCount() > 0);
        list.setSelection(0);
        idle(100);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        waitUntil("web page", () -> visible("tagWebFrag") != null);
        return visible("tagWebFrag").getView().findViewById(R.id.webview);
    }

    private String webTitle() {
        return ((TextView) visible("tagWebFrag").getView().findViewById(R.id.toolbar_title)).getText().toString();
    }

    private static String row(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return text(row, R.id.notice_title) + "|" + text(row, R.id.notice_name) + "|" + text(row, R.id.notice_time);
    }

    /** Scrolls the list down with a few finger drags. */
    private void scrollDown(ListView list) {
        for (int i = 0; i < 3; i++) {
            drag(list, 100, list.getHeight() - 10, 100, 10);
            idle(300);
        }
    }

    /** A link tap in the page, as the WebView hands it to its client. */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
