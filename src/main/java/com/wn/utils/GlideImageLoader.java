/*
 * Glide.with(imageView) ties the request to the lifecycle of the view's host, so the load is
 * cleared when that host is destroyed.
 */
package com.wn.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture (a file path or a URL) into an ImageView with Glide.
 */
public class GlideImageLoader {

    public static void load(ImageView imageView, String path) {
        Glide.with(imageView).load(path).into(imageView);
    }
}
