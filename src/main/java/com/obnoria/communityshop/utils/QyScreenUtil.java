/*
 * Forwards the status bar height lookup unchanged to the library's ScreenUtil.
 */
package com.obnoria.communityshop.utils;

import android.content.Context;

import com.common.myapplibrary.utils.ScreenUtil;

public class QyScreenUtil {

    public static int getStatusBarHeight(Context context) {
        return ScreenUtil.getStatusBarHeight(context);
    }
}
