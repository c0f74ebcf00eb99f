package com.dradenix.talk.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePathUtils {

    // A picked image's Uri as a readable file path: the file itself, the media store's _data path,
    // or else a copy of the stream in the cache dir. "" when nothing can be read.
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) return "";
        if ("file".equals(uri.getScheme())) return uri.getPath();

        if ("content".equals(uri.getScheme())) {
            try {
                Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                if (cursor != null) {
                    String path = null;
                    if (cursor.moveToFirst() && cursor.getColumnIndex("_data") >= 0) path = cursor.getString(cursor.getColumnIndex("_data"));
                    cursor.close();
                    if (path != null && new File(path).canRead()) return path;
                }
            } catch (RuntimeException e) {
                // no _data column for this provider: copy the stream below
            }
        }

        File file = new File(context.getCacheDir(), "picked_image");
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) return "";
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }
}
