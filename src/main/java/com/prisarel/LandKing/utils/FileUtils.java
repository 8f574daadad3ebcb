package com.prisarel.LandKing.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

public class FileUtils {

    /**
     * Local path of a picked file: a file Uri gives its path, a content Uri the media store's
     * data column. Never null; "" when the Uri cannot be resolved, so new File(path) does not exist.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath() == null ? "" : uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                return path == null ? "" : path;
            }
        } catch (Exception e) {
            // An unreadable provider counts as an unresolved Uri.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    /**
     * Scale at which the image file fills the given width, e.g. a 500px wide image in 1000px gives 2.
     * An unreadable file gives 1.
     */
    public static float getScaleByWidth(Context context, String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (!TextUtils.isEmpty(path)) {
            BitmapFactory.decodeFile(path, options);
        }
        if (options.outWidth <= 0 || width <= 0) {
            return 1.0f;
        }
        return width * 1.0f / options.outWidth;
    }

    /**
     * Scale at which the image file fills the screen width.
     */
    public static float getScaleToScreen(Context context, String path) {
        return getScaleByWidth(context, path, CommonUtils.getScreenWidth(context));
    }
}
