package com.dradenix.talk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dradenix.talk.data.ChatManager;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.data.UserManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Shared steps of the app's tests: the backend stand-in, a fresh app state, and waiting for the main looper. */
public abstract class AppHarness {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[] {UserManager.class, FragmentNavigator.class, ChatManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    protected Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A user who agreed, verified the phone and chose a nickname earlier, with storage permission granted. */
    protected void signedUp(String deviceKey, String nick) {
        app().getSharedPreferences("LightMsg", Context.MODE_PRIVATE).edit().putString("deviceKey", deviceKey).putString("userNick", nick)
                .putInt("AGREE", 1).putInt("BATTERY", 1).commit();
        grantStorage();
    }

    protected void grantStorage() {
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Starts MainActivity as the launcher does. */
    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Starts MainActivity for a signed-up user and waits for the room list. */
    protected MainActivity launchSignedUp(String deviceKey, String nick) {
        signedUp(deviceKey, nick);
        launch();
        waitUntil("room list", () -> visible("tagServerFrag") != null);
        return activity;
    }

    protected Fragment visible(String tag) {
        return FragmentNavigator.getInstance(activity).findVisibleFragment(tag);
    }

    /** Runs the main looper (and its clock) until the condition holds, while the app talks to the backend. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the main looper run for the given milliseconds of app time. */
    protected void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected void click(View view) {
        view.performClick();
        idle(10);
    }

    protected void click(int id) {
        click(activity.findViewById(id));
    }

    /** The message of the dialog on top, or null. */
    protected String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Presses a button of the dialog on top, as a user does. */
    protected void pressDialogButton(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        idle(10);
    }

    /** Taps the room's row in the room list (once the rooms arrived) and waits for its chat. */
    protected void enterRoom(int roomIdx) {
        android.widget.ListView rooms = activity.findViewById(R.id.serverlist);
        waitUntil("room " + roomIdx + " in the list", () -> rowOf(rooms, roomIdx) >= 0);
        int row = rowOf(rooms, roomIdx);
        rooms.performItemClick(rooms.getAdapter().getView(row, null, rooms), row, row);
        waitUntil("chat of room " + roomIdx, () -> visible("tagChatFrag") != null);
    }

    private static int rowOf(android.widget.ListView rooms, int roomIdx) {
        for (int i = 0; i < rooms.getAdapter().getCount(); i++) {
            Object item = rooms.getAdapter().getItem(i);
            if (item instanceof com.dradenix.talk.model.RoomInfo && ((com.dradenix.talk.model.RoomInfo) item).getId() == roomIdx) return i;
        }
        return -1;
    }

    /** Pulls the view down with a finger, as a user pulls to refresh. */
    protected void pullDown(View view) {
        drag(view, 100, 50, 100, 500);
        idle(10);
    }

    /** Starts MainActivity with the given intent, as a notification tap or a link does. */
    protected MainActivity launch(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    /** Taps bottom tab n (1-5). */
    protected void tab(int n) {
        int[] ids = {R.id.servermenu1, R.id.servermenu2, R.id.servermenu3, R.id.servermenu4, R.id.servermenu5};
        click(ids[n - 1]);
        idle(100);
    }

    /** A finger drag across the view, in the view's coordinates: a pull down, a scroll or a swipe. */
    protected void drag(View view, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * A fresh Glide for each test, as in a fresh app process: an image load still running when a test ends never
     * finishes once the main looper is reset, and Glide would join later loads of the same image to it.
     */
    @Before
    public void resetGlide() throws Exception {
        for (Class<?> c : new Class<?>[] {Glide.class, com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper.class}) {
            Field f = c.getDeclaredField(c == Glide.class ? "glide" : "wrapper");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** A random phone number, so that a test signs up a user of its own (the backend keeps its users for the whole run). */
    protected static String newPhone() {
        return String.format("010%08d", new Random().nextInt(100000000));
    }

    /** The bitmap Glide has put into the view (behind its cross-fade and squaring wrappers), or null while it loads. */
    protected static Bitmap glideBitmap(ImageView view) {
        Drawable d = view.getDrawable();
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
        d = d == null ? null : d.getCurrent();
        return d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap() : null;
    }

    /** The view under root showing this text, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the TextView with this id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
