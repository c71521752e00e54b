/*
 * Sends error and verbose logs through one static switch that starts on; after
 * setDebugMode(false), every later call from any caller logs nothing.
 */
package com.common.myapplibrary.utils;

import android.util.Log;

public class LogUtil {
    private static boolean debug = true;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void e(String tag, String msg) {
        if (debug) Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (debug) Log.v(tag, msg);
    }
}
