package com.dradenix.talk.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatDatabase extends SQLiteOpenHelper {
    static final String DB_NAME = "chat.db";
    static final int DB_VERSION = 1;

    Context context;
    SQLiteDatabase db;

    // the chat table is also cleared through "read" instances, so the database is always opened writable
    public ChatDatabase(Context context, boolean writable) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
        this.db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE chat_messages (idx INTEGER PRIMARY KEY AUTOINCREMENT, member_idx INTEGER, type INTEGER, room_idx INTEGER, web_idx INTEGER, nick TEXT, image TEXT, msg TEXT, date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor rawQuery(String sql) {
        return db.rawQuery(sql, null);
    }

    public void insertMessage(int memberIdx, int type, int roomIdx, int webIdx, String nick, String image, String msg, String date) {
        ContentValues values = new ContentValues();
        values.put("member_idx", memberIdx);
        values.put("type", type);
        values.put("room_idx", roomIdx);
        values.put("web_idx", webIdx);
        values.put("nick", nick);
        values.put("image", image);
        values.put("msg", msg);
        values.put("date", date);
        db.insert("chat_messages", null, values);
    }

    public void deleteMessagesByRoomAndWeb(int roomIdx, int webIdx) {
        db.delete("chat_messages", "room_idx = ? AND web_idx = ?", new String[]{"" + roomIdx, "" + webIdx});
    }

    // VACUUM gives the freed pages back, so getDatabaseSize() right after shows the emptied size
    public void deleteAllMessages() {
        db.delete("chat_messages", null, null);
        db.execSQL("VACUUM");
    }

    public long getDatabaseSize() {
        return context.getDatabasePath(DB_NAME).length();
    }
}
