/*
 * Turns a camera result into a file path in two steps. getUri finds the picture's address, saving
 * the small bitmap from the extras when there is no address. getFilePathByFileUri then resolves a
 * file: or content: address to a path.
 */
package com.dravevel.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Finds the file of a picture the camera handed back.
 */
public class ImageUtils {

    /** The picture's address: the result's data, or the thumbnail it carries saved to the album. */
    public static Uri getUri(Context context, Intent data) {
        if (data.getData() != null) {
            return data.getData();
        }
        Bitmap bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        if (bitmap == null) {
            return null;
        }
        // Writes the bitmap into the shared image store and returns its content address, or null
        // when the write fails.
        String saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
        return saved == null ? null : Uri.parse(saved);
    }

    /** The file path of a file: or content: address; null when there is none. */
    public static String getFilePathByFileUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read, and a row with no stored path gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
