/*
 * Offers three ways to show a picture. The two-argument form fills in the ic_stub placeholder and
 * passes on to the four-argument form, which hands everything to the library's ImageLoadUtils. The
 * sized form goes to Glide directly and resizes the decoded image to the given width and height.
 */
package com.obnoria.communityshop.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.obnoria.communityshop.R;

/**
 * Shows a picture from a path or an address.
 */
public class ImageLoad {

    public static void showImage(Context context, ImageView imageView, String path) {
        showImage(context, imageView, R.drawable.ic_stub, path);
    }

    public static void showImage(Context context, ImageView imageView, int placeholder, String path) {
        ImageLoadUtils.showImageView(context, placeholder, path, imageView);
    }

    public static void showImage(Context context, ImageView imageView, int width, int height, String path) {
        Glide.with(context).load(path).override(width, height).placeholder(R.drawable.ic_stub).into(imageView);
    }
}
