/*
 * Makes two decoding passes. The first reads only the picture's size, which sets a power-of-two
 * sample size. The second decodes the shrunk bitmap, which is written as JPEG at quality 80 into
 * the cache directory. Anything that can't be decoded or written falls back to the original file.
 */
package com.dravevel.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a picture ready for upload.
 */
public class UpFileUtils {

    private static final int MAX_SIDE = 1280;

    /**
     * The picture at path as a JPEG of at most 1280 px a side, saved in the app's cache; the file
     * itself when it can't be read as a picture.
     */
    public static File getFileformpathandsave(String path) {
        File source = new File(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side divided by it is at most 1280. For a 2600
        // px side, 1 gives 2600 and 2 gives 1300, still too large, so 4 is used and the result is
        // 650 px, well under the cap.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        // Drops the last extension, so photo.png becomes up_photo.jpg. Two sources with the same
        // name write to the same cache file, and the second overwrites the first.
        File out = new File(Utils.getContext().getCacheDir(), "up_" + source.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out;
        } catch (IOException e) {
            // A failed write leaves the original file as the result.
            LogUtils.e(e.toString());
            return source;
        }
    }
}
