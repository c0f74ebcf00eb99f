/*
 * Turns each incoming FCM data message into a system notification, and unless its type is 10,
 * possibly a GcmPopup activity. onMessageReceived parses the type and room as integers, defaulting
 * to 0 and -1 when absent. showNotification then downloads an optional image on the calling thread
 * and applies the sound and vibration settings from UserManager. It posts under the fixed id 0, so
 * each message replaces the last. A tap opens MainActivity with the room as "openroom". Whether
 * the popup appears depends on screen state, which activity is on top, the keyguard, and the popup
 * setting.
 */
package com.dradenix.talk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.util.PremiumLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void showNotification(int type, String title, String messageBody, int roomNo, String imgStr) {

        Bitmap bigPicture = null;
        // A download failure returns null, and the notification then falls back to the plain style
        // without a big picture.
        if( imgStr != null && imgStr.length() > 0) {
            bigPicture = downloadBitmap(imgStr);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The channel id "sign" must match the channel created below for API 26 and up.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "sign");
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(messageBody);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

        // With sound "on" the default notification sound is kept; otherwise the bundled silent
        // resource replaces it.
        if( UserManager.getInstance(this).isSetPushSound.equals("on") )
        {
            String path = "android.resource://" + getPackageName() + "/" + R.raw.push_sound;
            Uri musicUri = Uri.parse(path);
            notificationBuilder.setSound(defaultSoundUri);

        } else {
            String path = "android.resource://" + getPackageName() + "/" + R.raw.push_silent;
            Uri musicUri = Uri.parse(path);
            notificationBuilder.setSound(musicUri);
        }

        if( UserManager.getInstance(this).isSetPushVibe.equals("on") )
        {
            notificationBuilder.setVibrate(new long[]{1000, 0, 0, 0, 0});
        } else {
            notificationBuilder.setVibrate(new long[]{0, 0, 0, 0, 0});
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationBuilder.setSmallIcon(R.drawable.icon_noti);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                    R.mipmap.ic_launcher));
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }

        // Builds the defaults bitmask from the settings. Example: sound on and vibration off gives
        // DEFAULT_SOUND | DEFAULT_LIGHTS; lights are always added.
        int defaults = 0;

        if( UserManager.getInstance(this).isSetPushSound.equals("on") )
        {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if( UserManager.getInstance(this).isSetPushVibe.equals("on") )
        {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        defaults |= Notification.DEFAULT_LIGHTS;

        notificationBuilder.setDefaults(defaults);
        notificationBuilder.setWhen(System.currentTimeMillis());

        if( bigPicture != null) {
            NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();

            bigStyle.bigPicture(bigPicture);
            bigStyle.setBigContentTitle(title);
            bigStyle.setSummaryText(messageBody);
            notificationBuilder.setStyle(bigStyle);
        }

        Intent intent = new Intent(this, MainActivity.class);
        // The room goes out as a string, so a message without a room sends "-1"; MainActivity
        // copies the value into pendingRoomId.
        intent.putExtra("openroom","" + roomNo);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent whose extras are replaced by the newest message. FLAG_ONE_SHOT lets it
        // fire only once.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(contentIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel with an id that already exists adds no duplicate, so calling this on
        // every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId  = "sign";
            String channelName = "신호알림";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);

            notificationChannel.setDescription("알림, 매수, 매도에 대한 알림을 받습니다.");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(0, notificationBuilder.build());
        logMessage( "sendNotification" );
    }

    /**
     * The numbers are passed as strings and a null image as an empty string.
     * FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
     */
    private void showPopup(int type, String title, String messageBody, int roomNo, String imgStr) {
        Intent intent = new Intent(this, GcmPopup.class);
        intent.putExtra("itype", "" + type);
        intent.putExtra("title", title);
        intent.putExtra("message", messageBody);
        intent.putExtra("room", "" + roomNo);
        intent.putExtra("image", imgStr == null ? "" : imgStr);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void logMessage( String str ) {
        PremiumLog.logPremium("MessagingService", str);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        logMessage( "onMessageReceived" );

        int type = 0;

        // A non-numeric "type" or "room" makes parseInt throw, and the handler stops before any
        // notification is shown.
        if(remoteMessage.getData().get("type") != null)
            type = Integer.parseInt(remoteMessage.getData().get("type"));

        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("message");
        String images = remoteMessage.getData().get("image");

        int room = -1;
        if(remoteMessage.getData().get("room") != null)
            room = Integer.parseInt(remoteMessage.getData().get("room"));

        showNotification(type, title, message, room, images);

        // Type 10 only gets the notification, never the popup.
        if( type != 10 )
        {

            // Screen on with no GcmPopup in front: the popup shows only when MainActivity isn't on
            // top or the keyguard is locked, and the setting is "on". So MainActivity in front and
            // unlocked means no popup. Screen off, or a GcmPopup already in front, leaves the
            // decision to the setting alone.
            if( isScreenOn() && !isGcmPopupOnTop() )
            {
                if( (!isMainActivityOnTop() || isKeyguardLocked()) && UserManager.getInstance(this).isSetPushPopup.equals("on") )
                {
                    showPopup(type, title, message, room, images);
                }
            } else {
                if( UserManager.getInstance(this).isSetPushPopup.equals("on") )
                {
                    showPopup(type, title, message, room, images);
                }
            }
        }


        logMessage( "type: " + type );
        logMessage( "Title: " + title );
        logMessage( "Message: " + message );
        logMessage( "room: " + room );
        logMessage( "From: " + remoteMessage.getFrom() );
    }

    /**
     * Reads the top activity of the most recent task and matches by substring, so any class name
     * containing "MainActivity" counts. An empty task list gives false.
     */
    public boolean isMainActivityOnTop()
    {
        ActivityManager am = (ActivityManager) this.getSystemService(Activity.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks.isEmpty()) return false;
        ComponentName cn = tasks.get(0).topActivity;

        logMessage( "Run App:" + cn.getClassName() + "/" + cn.getClassName().equals("MainActivity") + "/" + cn.getClassName());

        return cn.getClassName().indexOf("MainActivity")  != -1;
    }

    /**
     * Opens a blocking HTTP connection and decodes the stream. Any IOException is printed and
     * gives null, and decodeStream itself returns null for data it can't decode.
     */
    public Bitmap downloadBitmap(String url) {
        try {
            URL aURL = new URL(url);
            HttpURLConnection conn= (HttpURLConnection)aURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True while the keyguard restricts input, which the popup decision treats as the lock screen
     * being up.
     */
    public boolean isKeyguardLocked() {
        KeyguardManager myKM = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        return  myKM.inKeyguardRestrictedInputMode();
    }

    /**
     * Same top-activity lookup as isMainActivityOnTop, matching any class name containing
     * "GcmPopup".
     */
    public boolean isGcmPopupOnTop()
    {
        ActivityManager am = (ActivityManager) this.getSystemService(Activity.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks.isEmpty()) return false;
        ComponentName cn = tasks.get(0).topActivity;

        logMessage("Run App:" + cn.getClassName() + "/" + cn.getClassName().equals("MainActivity") + "/" + cn.getClassName());
        return cn.getClassName().indexOf("GcmPopup") != -1;
    }

    public boolean isScreenOn() {

        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        boolean screenOn = pm.isScreenOn();

        if (screenOn) {

            return true;

        } else {

            return false;
        }
    }

}
