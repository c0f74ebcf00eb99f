package com.dradenix.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dradenix.talk.ImageCrop.ImageCropView;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.model.ReviewItem;
import com.dradenix.talk.ui.ReviewFragment;
import com.dradenix.talk.util.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import in.srain.cube.views.GridViewWithHeaderAndFooter;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest extends AppHarness {
    private static final AtomicInteger phones = new AtomicInteger(1000);

    /** A fresh user's phone number. */
    private static String phone() {
        return "0109000" + phones.incrementAndGet();
    }

    /** A fresh signed-up user on the server: its device key. */
    private static String user(String nick) {
        return BackendServer.createUser(phone(), nick);
    }

    /** The user writes n posts titled title 0.. from another device (photo posts when photo). */
    private void postAs(String key, boolean photo, String title, int n) {
        AtomicInteger done = new AtomicInteger();
        for (int i = 0; i < n; i++) {
            if (photo) new ApiClient().writePhoto(app(), key, title + " " + i, "내용", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), r -> done.incrementAndGet());
            else new ApiClient().writeReview(app(), key, title + " " + i, "내용", r -> done.incrementAndGet());
        }
        waitUntil("posts written", () -> done.get() == n);
    }

    /** The two review pages (0: photo grid, 1: text list). */
    private Fragment page(int n) {
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof ReviewFragment) pages.add(f);
        return pages.get(n);
    }

    private GridViewWithHeaderAndFooter grid() {
        return page(0).getView().findViewById(R.id.review_grid);
    }

    private ListView list() {
        return page(1).getView().findViewById(R.id.review_list);
    }

    private List<ReviewItem> items(AbsListView view) {
        ListAdapter a = view instanceof GridViewWithHeaderAndFooter ? ((GridViewWithHeaderAndFooter) view).getOriginalAdapter()
                : ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
        List<ReviewItem> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) out.add((ReviewItem) a.getItem(i));
        return out;
    }

    private boolean has(AbsListView view, String title) {
        for (ReviewItem i : items(view)) if (i.getTitle().equals(title)) return true;
        return false;
    }

    /** Opens tab 5 for a signed-up user and waits for both boards. */
    private void openReviews(String key, String nick) {
        launchSignedUp(key, nick);
        click(R.id.servermenu5);
        waitUntil("both boards", () -> visible("tagMemeMainFrag") != null && activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReviewFragment).count() == 2 && !items(grid()).isEmpty() && !items(list()).isEmpty());
    }

    /** Taps a top tab of the reviews screen. */
    private void tab(String title) {
        click(withText(activity.findViewById(R.id.tabLayout), title));
    }

    /** Taps an item of the toolbar menu of the visible screen with this tag. */
    private void menu(String tag, String title) {
        click(withText(visible(tag).getView().findViewById(R.id.toolbar), title));
    }

    /** Taps the n-th grid tile (after the header row's two cells) and waits for the post. */
    private void openPhoto(int n) {
        grid().performItemClick(null, n + 2, 0);
        waitUntil("post detail", () -> visible("tagMemeFrag") != null);
    }

    /** Taps "more" on the n-th text review and picks an item of its popup menu. */
    private void more(int n, int action) {
        idle(100);
        click(list().getChildAt(n + 1).findViewById(R.id.boardMore));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(action, 0);
        idle(10);
    }

    private void okAndWait(String what, String alert) {
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(what, () -> alert.equals(dialogMessage()));
    }

    @Test
    public void tabsSwitchPagesAndThePhotoPageSwitchesBetweenItsTwoViews() {
        openReviews("seed-user-key", "개미투자자");
        ViewPager pager = activity.findViewById(R.id.pager);
        tab("이용후기");
        assertEquals(1, pager.getCurrentItem());
        tab("수익인증");
        assertEquals(0, pager.getCurrentItem());
        View photo = page(0).getView(); // the inner bar review_btn1/2 switches inside a page
        assertEquals(Color.parseColor("#27445B"), ((TextView) photo.findViewById(R.id.review_btn2)).getCurrentTextColor());
        click(photo.findViewById(R.id.review_btn1));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.review_list_main).getVisibility());
        waitUntil("the photo page's text reviews", () -> !items(photo.findViewById(R.id.review_list)).isEmpty());
        assertEquals(View.GONE, photo.findViewById(R.id.review_web_main).getVisibility());
        click(photo.findViewById(R.id.review_btn2));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.review_web_main).getVisibility());
        assertEquals(View.GONE, photo.findViewById(R.id.review_list_main).getVisibility());
    }

    @Test
    public void photoGridShowsNewestFirstPagesOnAndReloadsOnPull() {
        String writer = user("사진왕");
        postAs(writer, true, "사진", 13);
        openReviews(user("사진구경"), "사진구경");
        assertEquals(15, items(grid()).size());
        assertEquals("사진왕", items(grid()).get(0).getName());
        grid().setSelection(grid().getCount() - 1);
        waitUntil("more photos", () -> items(grid()).size() > 15);
        assertTrue(items(grid()).get(15).getIdx() < items(grid()).get(14).getIdx());
        postAs(writer, true, "새 사진", 1);
        grid().setSelection(0);
        idle(100);
        pullDown(page(0).getView().findViewById(R.id.review_refresh_img));
        waitUntil("refreshed grid", () -> items(grid()).size() == 15 && items(grid()).get(0).getTitle().equals("새 사진 0"));
    }

    @Test
    public void photoPostShowsDeleteToItsWriterAndReportsToOthersAndIsRestored() throws Exception {
        String me = user("열람자");
        postAs(me, true, "내 인증", 1);
        openReviews(me, "열람자");
        openPhoto(0);
        View post = visible("tagMemeFrag").getView();
        assertEquals("내 인증 0", text(post, R.id.boardTitle));
        assertEquals("열람자", text(post, R.id.boardName));
        assertEquals(java.time.LocalDate.now().toString(), text(post, R.id.boardTime));
        ImageView photo = post.findViewById(R.id.imageView);
        waitUntil("photo from the server", () -> photo.getDrawable() instanceof TransitionDrawable);
        assertNotNull(withText(post, "삭제하기"));
        assertNull(withText(post, "게시물 신고"));
        activity.onBackPressed();
        waitUntil("grid", () -> visible("tagMemeFrag") == null);
        openPhoto(1);
        post = visible("tagMemeFrag").getView();
        assertEquals(items(grid()).get(1).getTitle(), text(post, R.id.boardTitle));
        assertNull(withText(post, "삭제하기"));
        assertNotNull(withText(post, "게시물 신고"));
        assertNotNull(withText(post, "사용자 신고"));
        assertNotNull(withText(post, "이 사용자의 글 보지 않기"));

        // the system kills the app in the background and restores its screens when the user comes back
        android.os.Bundle saved = new android.os.Bundle();
        controller.saveInstanceState(saved).pause().stop().destroy();
        resetSingletons();
        controller = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup(saved);
        activity = controller.get();
        assertNotNull(visible("tagMemeFrag"));
    }

    @Test
    public void deletingMyPhotoPostTakesItOffTheGrid() {
        String me = user("삭제자");
        postAs(me, true, "지울 인증", 1);
        openReviews(me, "삭제자");
        openPhoto(0);
        menu("tagMemeFrag", "삭제하기");
        assertEquals("게시물을 삭제하시겠습니까?", dialogMessage());
        okAndWait("deleted", activity.getString(R.string.success_remove_content));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil("grid without it", () -> visible("tagMemeFrag") == null && !items(grid()).isEmpty());
        assertFalse(has(grid(), "지울 인증 0"));
    }

    @Test
    public void textListShowsNewestFirstPagesOnAndReloadsOnPull() {
        String writer = user("후기왕");
        postAs(writer, false, "후기", 11);
        openReviews(user("후기구경"), "후기구경");
        assertEquals(15, items(list()).size());
        assertEquals("후기왕", items(list()).get(0).getName());
        list().setSelection(list().getCount() - 1);
        waitUntil("more reviews", () -> items(list()).size() > 15);
        assertTrue(items(list()).get(15).getIdx() < items(list()).get(14).getIdx());
        postAs(writer, false, "새 후기", 1);
        list().setSelection(0);
        idle(100);
        pullDown(page(1).getView().findViewById(R.id.review_refresh));
        waitUntil("refreshed list", () -> items(list()).size() == 15 && items(list()).get(0).getTitle().equals("새 후기 0"));
    }

    @Test
    public void deletingMyTextReviewTakesItOffTheList() {
        String me = user("후기삭제");
        postAs(me, false, "지울 후기", 1);
        openReviews(me, "후기삭제");
        tab("이용후기");
        more(0, R.id.action_delete);
        assertEquals("게시물을 삭제하시겠습니까?", dialogMessage());
        okAndWait("deleted", activity.getString(R.string.success_remove_content));
        waitUntil("list without it", () -> !items(list()).isEmpty() && !has(list(), "지울 후기 0"));
    }

    /** Picks reason n (1-4) on the report screen and sends it. */
    private void report(int reason, String other) {
        View r = visible("tagReportFrag").getView();
        int[] checks = {R.id.button_check1, R.id.button_check2, R.id.button_check3, R.id.button_check4};
        click(r.findViewById(checks[reason - 1]));
        if (other != null) ((EditText) r.findViewById(R.id.edit_report)).setText(other);
        click(r.findViewById(R.id.report_submit));
    }

    @Test
    public void reportingAPostNeedsAReasonAndIsAcceptedOnlyOnce() {
        String me = user("신고자");
        openReviews(me, "신고자");
        String title = items(grid()).get(0).getTitle();
        openPhoto(0);
        menu("tagMemeFrag", "게시물 신고");
        View r = visible("tagReportFrag").getView();
        assertEquals("'" + title + "'", text(r, R.id.report_title));
        TextView submit = r.findViewById(R.id.report_submit);
        click(submit);
        report(4, null);
        assertEquals(Color.parseColor("#50FFFFFF"), submit.getCurrentTextColor());
        assertNull(dialogMessage());
        ((EditText) r.findViewById(R.id.edit_report)).setText("광고입니다");
        assertEquals(Color.WHITE, submit.getCurrentTextColor());
        click(submit);
        waitUntil("reported", () -> activity.getString(R.string.success_report).equals(dialogMessage()));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil("post again", () -> visible("tagMemeFrag") != null && visible("tagReportFrag") == null);
        menu("tagMemeFrag", "게시물 신고");
        report(2, null);
        waitUntil("already", () -> activity.getString(R.string.error_report_already).equals(dialogMessage()));
    }

    @Test
    public void reportingAWriterIsAcceptedOnlyOnce() {
        String me = user("사용자신고");
        openReviews(me, "사용자신고");
        tab("이용후기");
        String writer = items(list()).get(0).getName();
        more(0, R.id.action_user_report);
        assertEquals("'" + writer + "'", text(visible("tagReportFrag").getView(), R.id.report_title));
        report(1, null);
        waitUntil("reported", () -> activity.getString(R.string.success_report).equals(dialogMessage()));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil("list again", () -> visible("tagReportFrag") == null);
        more(0, R.id.action_user_report);
        report(3, null);
        waitUntil("already", () -> activity.getString(R.string.error_report_already).equals(dialogMessage()));
    }

    private boolean writtenBy(AbsListView view, String name) {
        for (ReviewItem i : items(view)) if (i.getName().equals(name)) return true;
        return false;
    }

    /** The block the user confirms (asked by ask) meets the server's error page: its alert comes and the overlay is gone. */
    private void blockMeetsTheServersErrorPage(Runnable ask) {
        BackendServer.failNext("block_write");
        ask.run();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the error's alert", () -> dialogMessage() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.shadowBack).getVisibility());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void hidingAWriterDropsTheirPostsFromGridAndList() {
        String me = user("차단자");
        openReviews(me, "차단자");
        String photoWriter = items(grid()).get(0).getName();
        openPhoto(0);
        blockMeetsTheServersErrorPage(() -> menu("tagMemeFrag", "이 사용자의 글 보지 않기"));
        menu("tagMemeFrag", "이 사용자의 글 보지 않기");
        assertEquals(photoWriter + "님의 모든 게시물을 보지 않으시겠습니까?", dialogMessage());
        okAndWait("blocked", activity.getString(R.string.success_block_user));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil("grid without the writer", () -> visible("tagMemeFrag") == null && !items(grid()).isEmpty());
        assertFalse(writtenBy(grid(), photoWriter));
        tab("이용후기");
        int n = 0;
        while (items(list()).get(n).getName().equals(photoWriter)) n++;
        String listWriter = items(list()).get(n).getName();
        int row = n;
        blockMeetsTheServersErrorPage(() -> more(row, R.id.action_block));
        more(n, R.id.action_block);
        okAndWait("blocked", activity.getString(R.string.success_block_user));
        waitUntil("list without both", () -> !items(list()).isEmpty() && !writtenBy(list(), listWriter) && !writtenBy(list(), photoWriter));
    }

    @Test
    public void writingATextReviewNeedsTitleAndContentAndPutsItOnTop() {
        String me = user("후기작성");
        openReviews(me, "후기작성");
        tab("이용후기");
        click(page(1).getView().findViewById(R.id.reviewWrite));
        View w = visible("tagReviewWriteFrag").getView();
        menu("tagReviewWriteFrag", "완료");
        assertEquals("제목을 입력하세요.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        ((EditText) w.findViewById(R.id.edit_title)).setText("새 이용후기");
        menu("tagReviewWriteFrag", "완료");
        assertEquals("내용을 입력하세요.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        ((EditText) w.findViewById(R.id.edit_content)).setText("만족합니다");
        menu("tagReviewWriteFrag", "완료");
        waitUntil("sent", () -> "성공적으로 등록했습니다.".equals(dialogMessage()));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil("list with it on top", () -> visible("tagReviewWriteFrag") == null && !items(list()).isEmpty()
                && items(list()).get(0).getTitle().equals("새 이용후기"));
    }

    /** Taps the view that opens the picker and hands back a PNG of this size, as the system picker would. */
    private void pickPhoto(View opener, int width, int height) throws Exception {
        click(opener);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.getType());
        File png = new File(app().getCacheDir(), "picked-" + width + "x" + height + ".png");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "png", png);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitUntil("crop screen", () -> visible("tagCropFrag") != null);
    }

    @Test
    public void writingAPhotoReviewNeedsTitleAndPhotoAndPutsItOnTop() throws Exception {
        String me = user("인증작성");
        openReviews(me, "인증작성");
        click(page(0).getView().findViewById(R.id.photoWrite));
        View w = visible("tagPhotoWriteFrag").getView();
        menu("tagPhotoWriteFrag", "완료");
        assertEquals("제목을 입력하세요.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        ((EditText) w.findViewById(R.id.edit_title)).setText("새 수익인증");
        ((EditText) w.findViewById(R.id.edit_content)).setText("수익 났어요");
        menu("tagPhotoWriteFrag", "완료");
        assertEquals("사진을 등록하세요.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        pickPhoto(w.findViewById(R.id.uploadImage), 200, 200);
        menu("tagCropFrag", "완료");
        waitUntil("preview", () -> visible("tagPhotoWriteFrag") != null && visible("tagCropFrag") == null);
        assertEquals(R.drawable.meme_remove, shadowOf(((ImageView) w.findViewById(R.id.uploadSw)).getDrawable()).getCreatedFromResId());
        menu("tagPhotoWriteFrag", "완료");
        waitUntil("sent", () -> "성공적으로 등록했습니다.".equals(dialogMessage()));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil("grid with it on top", () -> visible("tagPhotoWriteFrag") == null && !items(grid()).isEmpty()
                && items(grid()).get(0).getTitle().equals("새 수익인증"));
    }

    @Test
    public void cropMakesASquareOfThePickedPhotoAndEndsItsThread() throws Exception {
        openReviews(user("자르기"), "자르기");
        click(page(0).getView().findViewById(R.id.photoWrite));
        View w = visible("tagPhotoWriteFrag").getView();
        pickPhoto(w.findViewById(R.id.uploadImage), 300, 200);
        ImageCropView crop = visible("tagCropFrag").getView().findViewById(R.id.cropbase);
        idle(100);
        assertEquals(300, crop.getDrawable().getIntrinsicWidth());
        menu("tagCropFrag", "완료");
        waitUntil("back on the photo review", () -> visible("tagPhotoWriteFrag") != null && visible("tagCropFrag") == null);
        Bitmap cropped = FragmentNavigator.getInstance(activity).bitmap;
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertEquals(200, cropped.getHeight(), 1);
        waitUntil("the crop's thread ended", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().endsWith(".ImageCropThread")));
    }

    @Test
    public void deleteRefusalsShowTheAppsAlerts() {
        String phone = phone();
        String me = BackendServer.createUser(phone, "거절");
        postAs(me, true, "두 번 지울 인증", 1);
        postAs(me, false, "남은 후기", 1);
        openReviews(me, "거절");
        openPhoto(0);
        AtomicInteger done = new AtomicInteger();
        new ApiClient().removeBoard(app(), me, items(grid()).get(0).getIdx(), r -> done.incrementAndGet());
        waitUntil("removed on another device", () -> done.get() == 1);
        menu("tagMemeFrag", "삭제하기");
        okAndWait("refused", activity.getString(R.string.error_update));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        activity.onBackPressed();
        waitUntil("grid", () -> visible("tagMemeFrag") == null);
        BackendServer.createUser(phone, "거절"); // the same number signs up again elsewhere: this device's key is void
        tab("이용후기");
        more(0, R.id.action_delete);
        okAndWait("refused", activity.getString(R.string.error_auth));
    }
}
