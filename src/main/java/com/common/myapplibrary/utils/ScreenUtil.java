/*
 * Reads screen measurements from the context's display metrics and the platform resources.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /** The screen's height and width in pixels, in that order. */
    public static int[] getScreenDisplay(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Callers take index 1 for the width, because index 0 holds the height.
        return new int[]{metrics.heightPixels, metrics.widthPixels};
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform defines no such dimension, and the method then
        // returns a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
