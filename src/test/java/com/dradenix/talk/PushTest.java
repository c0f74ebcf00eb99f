package com.dradenix.talk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenix.talk.data.UserManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppHarness {

    private static final String PICTURE = "http://127.0.0.1:8089/image/profile/expert1.png";

    private static final String LAUNCHER = "com.android.launcher3/.Launcher", MAIN = "com.dradenix.talk/.MainActivity";

    /** The activity the system reports on top of the running task (the app's, or the launcher's when the app is not in front). */
    private void inFront(String component) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = ComponentName.unflattenFromString(component);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** FCM hands the service a data message as the server sends it. */
    private void push(String type, String message, String image, String room) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("title", "대표전문가");
        data.put("message", message);
        data.put("image", image);
        data.put("room", room);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("server", data));
    }

    private Notification notification() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    /** The activity the app started last (from the service or an activity), or null. */
    private Intent started() {
        return shadowOf((Application) app()).getNextStartedActivity();
    }

    @Test
    public void pushShowsANotificationThatOpensTheRoom() throws Exception {
        inFront(MAIN);
        push("2", "삼성전자 매수 신호", PICTURE, "3");
        Notification n = notification();
        assertEquals("대표전문가", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("삼성전자 매수 신호", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(48, ((Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), n.sound);
        assertArrayEquals(new long[] {1000, 0, 0, 0, 0}, n.vibrate);
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, n.defaults & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));

        UserManager.getInstance(app()).isSetPushSound = "off";
        UserManager.getInstance(app()).isSetPushVibe = "off";
        push("1", "공지", "", "1");
        n = notification();
        assertEquals(Uri.parse("android.resource://com.dradenix.talk/" + R.raw.push_silent), n.sound);
        assertArrayEquals(new long[] {0, 0, 0, 0, 0}, n.vibrate);
        assertEquals(0, n.defaults & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));
        assertNull(n.extras.get(Notification.EXTRA_PICTURE));

        n.contentIntent.send();
        Intent tap = started();
        controller = Robolectric.buildActivity(MainActivity.class, tap).setup();
        assertEquals("1", UserManager.getInstance(app()).pendingRoomId);
    }

    private GcmPopup popup;

    /** The popup the service started, opened as the system opens it; null if none was started. */
    private GcmPopup startedPopup() {
        Intent intent = started();
        if (intent == null) return null;
        assertEquals(GcmPopup.class.getName(), intent.getComponent().getClassName());
        return popup = Robolectric.buildActivity(GcmPopup.class, intent).setup().get();
    }

    @Test
    public void popupOverOtherAppsShowsThePushAndOpensTheRoom() throws Exception {
        inFront(LAUNCHER);
        push("3", "삼성전자 매도 신호", PICTURE, "4");
        startedPopup();
        assertEquals("삼성전자 매도 신호", ((TextView) popup.findViewById(R.id.popup_text)).getText().toString());
        assertEquals(R.drawable.chat_noti_red, shadowOf(popup.<ImageView>findViewById(R.id.popup_icon).getDrawable()).getCreatedFromResId());
        waitUntil("picture", () -> glideBitmap(popup.findViewById(R.id.popup_con)) != null);
        click(popup.findViewById(R.id.popup_ok));
        assertTrue(popup.isFinishing());
        Intent open = started();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("4", open.getStringExtra("openroom"));
        assertNull(notification());

        push("1", "시황 알림", PICTURE, "1");
        startedPopup();
        click(popup.findViewById(R.id.popup_exit));
        assertTrue(popup.isFinishing());
        assertNull(started());

        push("2", "사진 없는 신호", null, "3");
        assertEquals("사진 없는 신호", ((TextView) startedPopup().findViewById(R.id.popup_text)).getText().toString());
        assertEquals(View.GONE, popup.findViewById(R.id.popup_con).getVisibility());

        // FCM started the app's process for the push: no task runs
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        push("2", "앱이 꺼진 뒤의 신호", "", "3");
        assertEquals("앱이 꺼진 뒤의 신호", ((TextView) startedPopup().findViewById(R.id.popup_text)).getText().toString());
    }

    @Test
    public void popupOnlyWhenAllowedAndTheAppIsNotInFrontOrTheScreenIsLocked() {
        inFront(MAIN);
        push("2", "매수", PICTURE, "3");
        assertNull(startedPopup());
        shadowOf((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        push("2", "매수", PICTURE, "3");
        assertEquals(R.drawable.chat_noti_blue, shadowOf(startedPopup().<ImageView>findViewById(R.id.popup_icon).getDrawable()).getCreatedFromResId());
        shadowOf((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(false);
        shadowOf((PowerManager) app().getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
        push("1", "시황", "", "1");
        assertEquals(View.GONE, startedPopup().findViewById(R.id.popup_con).getVisibility());

        inFront(LAUNCHER);
        push("10", "채팅", "", "1");
        assertNull(startedPopup());
        UserManager.getInstance(app()).isSetPushPopup = "off";
        push("2", "매수", "", "3");
        assertNull(startedPopup());
        assertEquals("매수", notification().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void instanceTokenReachesTheDeviceRegistrationAndARefreshReplacesIt() throws Exception {
        String nick = "토큰회원" + newPhone(), key = BackendServer.createUser(newPhone(), nick);
        signedUp(key, nick);
        launch();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), UserManager.getInstance(app()).pushToken);
        String old = FirebaseInstanceId.getInstance().getToken();
        FirebaseInstanceId.getInstance().deleteInstanceId();
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        String fresh = FirebaseInstanceId.getInstance().getToken();
        assertNotEquals(old, fresh);
        assertEquals(fresh, UserManager.getInstance(app()).pushToken);
        waitUntil("registration", () -> fresh.equals(BackendServer.registeredDevice(key)[1]));
    }
}
