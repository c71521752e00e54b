/*
 * Thin helpers over CommonRecyclerHolder's getView lookup by id, so a bind callback can set a
 * row's images, visibility, clicks and sized heights in one call each.
 */
package com.obnoria.communityshop.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.ViewHeightUtil;

/**
 * A row of a QyRecyclerviewAdapter, with helpers that find its views by id.
 */
public class QyRecyclerViewHolder extends CommonRecyclerHolder {

    public QyRecyclerViewHolder(Context context, @NonNull View itemView) {
        super(context, itemView);
    }

    public void setImage(int id, String url) {
        // Goes through the app's image loader with no placeholder argument; the overload below
        // calls Glide directly with a solid colour instead.
        ImageView view = getView(id);
        ImageLoadUtils.showImageView(context, url, view);
    }

    /** Loads the image, showing the colour until it is there. */
    public void setImage(int id, String url, int placeholderColor) {
        ImageView view = getView(id);
        Glide.with(context).load(url).placeholder(new ColorDrawable(placeholderColor)).into(view);
    }

    public void setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    public void setItemOnClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void setHeight(int id, int marginDp, int columns, int ratioWidth, int ratioHeight) {
        // Passes the margin in dp, the column count and the width-to-height ratio to
        // ViewHeightUtil, which sizes the view's height from them, as SelectedImgAdapter does with
        // 40 dp and three columns.
        ViewHeightUtil.setViewHeight(context, getView(id), marginDp, columns, ratioWidth, ratioHeight);
    }
}
