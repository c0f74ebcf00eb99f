package com.dradenix.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.ui.ServerFragment;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import javax.imageio.ImageIO;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartupTest extends AppHarness {

    @Test
    public void firstScreenIsTheSplashWithThePermissionPopup() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startBack).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.devicePopup).getVisibility());
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Starts the app with storage granted and waits for the screen the update check routes to. */
    private void firstScreen() {
        grantStorage();
        launch();
        waitUntil("first screen", () -> shown(R.id.agreePopup) || shown(R.id.phonePopup) || shown(R.id.profilePopup)
                || visible("tagServerFrag") != null);
    }

    /** Starts the app afresh (as after a restart) with the given saved state. */
    private void restart(String deviceKey, String nick, int agree) throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        resetSingletons();
        app().getSharedPreferences("LightMsg", Context.MODE_PRIVATE).edit().putString("deviceKey", deviceKey).putString("userNick", nick)
                .putInt("AGREE", agree).putInt("BATTERY", 1).commit();
        firstScreen();
    }

    @Test
    public void startShowsTheScreenTheUsersStateCallsFor() throws Exception {
        restart("", "", 0);
        assertTrue(shown(R.id.agreePopup));
        assertTrue(shown(R.id.startBack));
        restart("", "", 1);
        assertTrue(shown(R.id.phonePopup));
        restart("key-without-nick", "", 1);
        assertTrue(shown(R.id.profilePopup));
        restart("seed-user-key", "개미투자자", 1);
        assertFalse(shown(R.id.startBack));
        ServerFragment rooms = (ServerFragment) visible("tagServerFrag");
        waitUntil("rooms", () -> ((ListView) rooms.getView().findViewById(R.id.serverlist)).getCount() > 2);
    }

    @Test
    public void storagePermissionGrantedClearsThePopupsAndGoesOn() {
        launch();
        assertTrue(shown(R.id.devicePopup) && shown(R.id.shadowBack));
        click(R.id.deivceSubmit);
        ShadowActivity shadow = shadowOf(activity);
        waitUntil("permission request", () -> shadow.getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        grantStorage();
        activity.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode,
                shadow.getLastRequestedPermission().requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertFalse(shown(R.id.devicePopup) || shown(R.id.shadowBack));
        waitUntil("agreement", () -> shown(R.id.agreePopup));
    }

    /** Starts the app with storage granted and waits for the update dialog. */
    private void launchToUpdateDialog() {
        grantStorage();
        launch();
        waitUntil("update dialog", () -> app().getString(R.string.update_desc).equals(dialogMessage()));
    }

    @Test
    public void newerVersionOnTheServerAsksForTheUpdate() throws Exception {
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "0.9";
        shadowOf((android.app.Application) app()).checkActivities(true); // no app on the device opens a store page
        launchToUpdateDialog();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        shadowOf((android.app.Application) app()).checkActivities(false);

        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(store, launcher);

        launchToUpdateDialog();
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());

        launchToUpdateDialog();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.dradenix.talk", market.getDataString());
        assertEquals(store, market.getComponent());
        assertTrue(activity.isFinishing());
    }

    private boolean ticked(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.check_agree1_on;
    }

    private boolean submitEnabled(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor() == Color.WHITE;
    }

    @Test
    public void agreementNeedsTheTwoTermsAndRecordsTheConsent() throws Exception {
        restart("", "", 0);
        click(R.id.AgreeSubmit);
        assertTrue(shown(R.id.agreePopup));
        click(R.id.agree1Btn);
        assertTrue(ticked(R.id.agreeCheck1) && !ticked(R.id.agreeCheck2) && !submitEnabled(R.id.AgreeSubmit));
        click(R.id.agree2Btn);
        assertTrue(submitEnabled(R.id.AgreeSubmit) && !ticked(R.id.agreeCheckAll));
        click(R.id.AgreeSubmit);
        assertNull(dialogMessage());
        assertEquals(1, UserManager.getInstance(app()).getAgree());
        assertEquals("on", app().getSharedPreferences("LightMsg", Context.MODE_PRIVATE).getString("isSetPush", null));
        assertTrue(shown(R.id.phonePopup) && !shown(R.id.agreePopup));

        restart("", "", 0);
        click(R.id.agreeAllBtn);
        assertTrue(ticked(R.id.agreeCheckAll) && ticked(R.id.agreeCheck1) && ticked(R.id.agreeCheck2) && ticked(R.id.agreeCheck3));
        click(R.id.agreeAllBtn);
        assertFalse(ticked(R.id.agreeCheck1) || ticked(R.id.agreeCheck2) || ticked(R.id.agreeCheck3));
        click(R.id.agreeAllBtn);
        click(R.id.AgreeSubmit);
        assertTrue(dialogMessage().endsWith("수신동의 처리되었습니다."));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, UserManager.getInstance(app()).getAgree());
        assertEquals("", app().getSharedPreferences("LightMsg", Context.MODE_PRIVATE).getString("isSetPush", null));
        assertTrue(shown(R.id.phonePopup) && !shown(R.id.agreePopup));
    }

    @Test
    public void agreementArrowsOpenTheTermsPages() throws Exception {
        restart("", "", 0);
        int[] arrows = {R.id.check1arrow, R.id.check2arrow, R.id.check3arrow};
        String[] pages = {"terms", "privacy", "adterms"};
        for (int i = 0; i < 3; i++) {
            click(arrows[i]);
            WebView web = visible("tagWebFrag").getView().findViewById(R.id.webview);
            assertEquals(app().getString(R.string.url_api) + pages[i], shadowOf(web).getLastLoadedUrl());
            assertTrue(onTop(web));
            activity.onBackPressed();
            idle(500);
            assertEquals(null, visible("tagWebFrag"));
        }
        assertTrue(shown(R.id.agreePopup));
    }

    private EditText edit(int id) {
        return activity.findViewById(id);
    }

    /** Types the number, confirms the dialog ("확인" is its second button) and waits for the server's answer. */
    private void sendCode(String phone) {
        edit(R.id.edit_phone).setText(phone);
        click(R.id.phoneSubmit);
        assertEquals(app().getString(R.string.phone_msg), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        waitUntil("server", () -> !shown(R.id.shadowBack));
    }

    @Test
    public void phoneNumberIsVerifiedWithTheSmsCode() throws Exception {
        restart("", "", 1);
        String phone = newPhone();
        Intent picked = new Intent().putExtra(Credential.EXTRA_KEY,
                new Credential("+82" + phone.substring(1, 3) + "-" + phone.substring(3, 7) + "-" + phone.substring(7)));
        shadowOf(activity).callOnActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, picked);
        assertEquals(phone, edit(R.id.edit_phone).getText().toString());
        assertTrue(shown(R.id.edit_phone_clear) && submitEnabled(R.id.phoneSubmit));

        sendCode(phone);
        assertTrue(shown(R.id.phone_frame2) && !shown(R.id.phone_frame1));
        assertEquals(app().getString(R.string.code_text), ((TextView) activity.findViewById(R.id.phonePopupTitile)).getText().toString());
        edit(R.id.edit_code).setText(BackendServer.lastSmsCode(phone));
        click(R.id.codeSubmit);
        waitUntil("profile popup", () -> shown(R.id.profilePopup));
        assertFalse(shown(R.id.phonePopup));
        String key = app().getSharedPreferences("LightMsg", Context.MODE_PRIVATE).getString("deviceKey", "");
        assertTrue(key.length() > 0);
        assertEquals(key, UserManager.getInstance(app()).deviceKey);
    }

    /** The view is what the user sees: no visible screen of the activity's frame lies over it. */
    private boolean onTop(View view) {
        ViewGroup frame = (ViewGroup) activity.findViewById(R.id.page_main).getParent();
        while (view.getParent() != frame) view = (View) view.getParent();
        for (int i = frame.indexOfChild(view) + 1; i < frame.getChildCount(); i++)
            if (frame.getChildAt(i).getVisibility() == View.VISIBLE) return false;
        return true;
    }

    private void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    private Bitmap photo() {
        return glideBitmap(activity.findViewById(R.id.profile_back));
    }

    @Test
    public void nicknameAndPhotoAreStoredAndTheRoomListOpens() throws Exception {
        String nick = "새회원" + new Random().nextInt(100000);
        restart(BackendServer.createUser(newPhone(), ""), "", 1);
        edit(R.id.edit_nick).setText("x");
        assertTrue(shown(R.id.edit_nick_clear) && submitEnabled(R.id.nickSubmit));
        click(R.id.edit_nick_clear);
        assertEquals("", edit(R.id.edit_nick).getText().toString());
        assertFalse(shown(R.id.edit_nick_clear) || submitEnabled(R.id.nickSubmit));
        edit(R.id.edit_nick).setText(nick);

        click(R.id.profile_back);
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("image/*", picker.intent.getType());
        File png = new File(app().getCacheDir(), "photo.png");
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(0, 0, 300, 200);
        ImageIO.write(image, "png", png);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle(500);
        View crop = visible("tagCropFrag").getView();
        assertTrue(onTop(crop));
        clickText(crop, "완료");
        waitUntil("crop", () -> visible("tagCropFrag") == null && FragmentNavigator.getInstance(activity).bitmap != null);
        waitUntil("round photo", () -> photo() != null);
        assertEquals(photo().getWidth(), photo().getHeight());

        click(R.id.nickSubmit);
        waitUntil("room list", () -> visible("tagServerFrag") != null);
        assertFalse(shown(R.id.profilePopup));
        waitUntil("user synced", () -> UserManager.getInstance(app()).image.length() > 0);
        assertEquals(nick, UserManager.getInstance(app()).nick);
        assertEquals(nick, app().getSharedPreferences("LightMsg", Context.MODE_PRIVATE).getString("userNick", ""));
    }

    @Test
    public void deviceRegistrationSendsTheModelAndPushKey() throws Exception {
        String nick = "푸시회원" + new Random().nextInt(100000), key = BackendServer.createUser(newPhone(), nick);
        restart(key, nick, 1);
        waitUntil("registration", () -> BackendServer.registeredDevice(key)[0].length() > 0);
        assertEquals(Build.MODEL + "(" + Build.VERSION.RELEASE + ",1.0)", BackendServer.registeredDevice(key)[0]);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), BackendServer.registeredDevice(key)[1]);

        app().getSharedPreferences("LightMsg", Context.MODE_PRIVATE).edit().putString("isSetPush", "on").commit();
        restart(key, nick, 1);
        waitUntil("refusal", () -> BackendServer.registeredDevice(key)[1].isEmpty());
    }

    @Test
    public void doubleBackOnATopTabFinishes() {
        launchSignedUp("seed-user-key", "개미투자자");
        activity.onBackPressed();
        assertEquals(app().getString(R.string.app_exit_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signUpRefusalsShowTheAppsOwnAlerts() throws Exception {
        restart("", "", 1);
        sendCode("0101234");
        assertEquals(app().getString(R.string.error_phone), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        String phone = newPhone();
        sendCode(phone);
        edit(R.id.edit_code).setText(BackendServer.lastSmsCode(phone).equals("000000") ? "111111" : "000000");
        click(R.id.codeSubmit);
        waitUntil("wrong code", () -> app().getString(R.string.error_code).equals(dialogMessage()));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        click(R.id.phoneReSubmit);
        assertTrue(shown(R.id.phone_frame1) && !shown(R.id.phone_frame2) && edit(R.id.edit_phone).isEnabled());
        assertEquals("", edit(R.id.edit_code).getText().toString());
        sendCode(phone);
        assertEquals(app().getString(R.string.error_60sec), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        restart(BackendServer.createUser(newPhone(), ""), "", 1);
        edit(R.id.edit_nick).setText("개미투자자");
        click(R.id.nickSubmit);
        waitUntil("nickname taken", () -> app().getString(R.string.error_notuse).equals(dialogMessage()));
        assertTrue(shown(R.id.profilePopup));
    }
}
