/*
 * Every instance shares the library's single ImageLoader. The first one constructed initializes it
 * with default settings and later ones skip that step. loadImage passes each request straight to
 * the loader, whose listener reports the result.
 */
package com.dravevel.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads pictures from the web with Universal Image Loader, set up on first use.
 */
public class MyImageLoader {

    private final ImageLoader imageLoader = ImageLoader.getInstance();

    public MyImageLoader(Context context) {
        if (!imageLoader.isInited()) {
            // The application context keeps the shared loader from holding on to the Activity
            // passed in.
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /** A null size loads the picture at the screen's size. */
    public void loadImage(String url, ImageSize size, ImageLoadingListener listener) {
        imageLoader.loadImage(url, size, listener);
    }
}
