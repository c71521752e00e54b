/*
 * Static helpers that pass a URL to Glide and load it into an ImageView, with the request tied to
 * the given context.
 */
package com.common.myapplibrary.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide.
 */
public class ImageLoadUtils {

    public static void showImageView(Context context, int placeholder, String url, ImageView imageView) {
        // The same drawable shows while the image loads and also when the load fails.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void showImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void showImageViewCircle(Context context, String url, ImageView imageView) {
        // circleCropTransform crops the image to a circle before it is displayed.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
