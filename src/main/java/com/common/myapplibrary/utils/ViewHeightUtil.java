package com.common.myapplibrary.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewHeightUtil {

    /**
     * Sizes the view as one of `columns` equal columns across the screen less `marginDp`, with the
     * height that keeps the ratio width : height.
     */
    public static void setViewHeight(Context context, View view, int marginDp, int columns, int ratioWidth, int ratioHeight) {
        int width = (ScreenUtil.getScreenDisplay(context)[1] - DisplayUtil.dip2px(context, marginDp)) / columns;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = width * ratioHeight / ratioWidth;
        view.setLayoutParams(params);
    }

    /** Sizes the view to the width and height in dp. */
    public static void setViewSize(Context context, View view, int widthDp, int heightDp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = DisplayUtil.dip2px(context, widthDp);
        params.height = DisplayUtil.dip2px(context, heightDp);
        view.setLayoutParams(params);
    }
}
