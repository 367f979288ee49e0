/*
 * Static helper around Glide: the load runs asynchronously and is tied to the context's lifecycle,
 * and one placeholder drawable covers both loading and error.
 */
package com.drarorix.fbvideos.ypylibs.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class GlideImageLoader {
    private GlideImageLoader() {
    }

    /**
     * Loads the image at url into imageView, showing placeholder until it arrives or if it fails.
     */
    public static void displayImage(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
