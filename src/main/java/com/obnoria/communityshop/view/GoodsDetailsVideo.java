/*
 * Extends the library's standard player only to add a cover. loadCoverImage builds a
 * centre-cropped ImageView, loads the URL into it through the library's image loader with the
 * given placeholder, and installs it as the player's thumbnail.
 */
package com.obnoria.communityshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The goods video player, with a cover image shown before it plays.
 */
public class GoodsDetailsVideo extends StandardGSYVideoPlayer {
    public GoodsDetailsVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadCoverImage(String url, int placeholder) {
        ImageView cover = new ImageView(getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoadUtils.showImageView(getContext(), placeholder, url, cover);
        setThumbImageView(cover);
    }
}
