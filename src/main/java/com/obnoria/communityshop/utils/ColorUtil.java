package com.obnoria.communityshop.utils;

import android.graphics.Color;

public class ColorUtil {

    /** The colour with the given opacity, from 0 (clear) to 1 (opaque); more than 1 is opaque. */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = (int) (Math.max(0f, Math.min(1f, alpha)) * 255);
        return Color.argb(a, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
    }
}
