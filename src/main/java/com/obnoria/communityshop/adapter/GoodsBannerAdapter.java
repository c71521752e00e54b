/*
 * Binds each XBanner page by casting the model to GoodsBannerEntity, loading its path into ivImage
 * with a stub placeholder, and showing ivPlay only when the type is "video".
 */
package com.obnoria.communityshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.entity.GoodsBannerEntity;
import com.stx.xhb.androidx.XBanner;

/**
 * Fills a goods banner page: the picture, with a play mark on a video's cover.
 */
public class GoodsBannerAdapter implements XBanner.XBannerAdapter {
    private final Context context;

    public GoodsBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        // Throws ClassCastException if the banner is given models of any other type.
        GoodsBannerEntity entity = (GoodsBannerEntity) model;
        ImageLoadUtils.showImageView(context, R.drawable.ic_stub, entity.getPath(), view.findViewById(R.id.ivImage));
        view.findViewById(R.id.ivPlay).setVisibility("video".equals(entity.getType()) ? View.VISIBLE : View.GONE);
    }
}
