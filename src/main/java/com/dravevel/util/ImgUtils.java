/*
 * Both entry points go through load, which picks the source and an optional transformation.
 * Picasso then fetches the picture asynchronously and fills the view.
 */
package com.dravevel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * Loads a picture from its address into an image view; an empty address or a failed load shows
 * the error picture.
 */
public class ImgUtils {

    public static void showImageView(Context context, int errorRes, String url, ImageView imageView) {
        load(errorRes, url, null).into(imageView);
    }

    public static void showImageViewToCircle(Context context, int errorRes, String url, ImageView imageView) {
        load(errorRes, url, new CircleTransform()).into(imageView);
    }

    private static RequestCreator load(int errorRes, String url, Transformation transformation) {
        // An empty or null url can't be fetched, so the error picture is loaded as the image
        // itself. Otherwise it only replaces a failed load.
        RequestCreator creator = TextUtils.isEmpty(url) ? Picasso.get().load(errorRes) : Picasso.get().load(url).error(errorRes);
        return transformation == null ? creator : creator.transform(transformation);
    }

    private static class CircleTransform implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            // The diameter is the shorter side, so 300x200 gives 200x200. The shader starts at the
            // source's top-left, so the circle covers the left or top part.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            // The source is recycled because a new bitmap is returned in its place.
            source.recycle();
            return out;
        }

        @Override
        public String key() {
            // Picasso caches transformed results under this key, so it must stay unique to this
            // shape.
            return "circle";
        }
    }
}
