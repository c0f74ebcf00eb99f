package com.dradenix.talk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class AppUtils {

    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(new Date());
    }

    // n business days back from today (Saturdays and Sundays are skipped), n = 0 is today
    private static Calendar businessDaysAgo(int n) {
        Calendar cal = Calendar.getInstance();
        while (n > 0) {
            cal.add(Calendar.DATE, -1);
            int day = cal.get(Calendar.DAY_OF_WEEK);
            if (day != Calendar.SATURDAY && day != Calendar.SUNDAY) n--;
        }
        return cal;
    }

    public static String getBusinessDaysAgo(int n) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(businessDaysAgo(n).getTime());
    }

    public static String getDateWithWeekday(int n) {
        return new SimpleDateFormat("MM.dd (E)", Locale.KOREA).format(businessDaysAgo(n).getTime());
    }

    public static String getKoreanDate() {
        return new SimpleDateFormat("yyyy년 MM월 dd일", Locale.KOREA).format(new Date());
    }

    public static String formatTimeAmPm(String time, String inPattern) {
        try {
            Date date = new SimpleDateFormat(inPattern, Locale.KOREA).parse(time);
            return new SimpleDateFormat("a h:mm", Locale.KOREA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    public static String formatThousands(String number) {
        try {
            return new DecimalFormat("#,###").format(Long.parseLong(number));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public static String formatFloat(float value) {
        return String.format(Locale.US, "%.2f", value);
    }

    public static String decodeHtmlEntities(String text) {
        return text.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#039;", "'")
                .replace("&#39;", "'")
                .replace("&nbsp;", " ")
                .replace("&amp;", "&");
    }

    public static int parseIntOrDefault(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static long getFolderSize(File dir) {
        if (dir == null || !dir.exists()) return 0;
        File[] files = dir.listFiles();
        if (files == null) return dir.length();
        long size = 0;
        for (File file : files) {
            if (file.isDirectory()) size += getFolderSize(file);
            else size += file.length();
        }
        return size;
    }

    public static void showAlert(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("확인", null)
                .show();
    }

    public static void showAlertWithListener(Context context, String msg, DialogInterface.OnClickListener ok) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("확인", ok)
                .setCancelable(false)
                .show();
    }

    public static void showAlertWithCancel(Context context, String msg, DialogInterface.OnClickListener ok, DialogInterface.OnCancelListener cancel) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("확인", ok)
                .setOnCancelListener(cancel)
                .show();
    }

    // button 1 is the positive button (the action at every caller but PhoneSendClickListener), button 2 the negative one
    public static void showDialog(Context context, String title, String message, String btn1Text, String btn2Text,
                                  DialogInterface.OnClickListener btn1, DialogInterface.OnClickListener btn2, DialogInterface.OnCancelListener onCancel) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(btn1Text, btn1)
                .setNegativeButton(btn2Text, btn2)
                .setOnCancelListener(onCancel)
                .show();
    }
}
