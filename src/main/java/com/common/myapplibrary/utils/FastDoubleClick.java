package com.common.myapplibrary.utils;

import android.os.SystemClock;

public class FastDoubleClick {
    private static long lastClickTime = -1;

    /** True for a second click within half a second of the last one. */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime >= 0 && time >= lastClickTime && time - lastClickTime < 500;
        lastClickTime = time;
        return fast;
    }
}
