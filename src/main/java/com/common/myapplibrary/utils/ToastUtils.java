/*
 * Shows a toast through the application context, so no activity is needed.
 */
package com.common.myapplibrary.utils;

import android.widget.Toast;

import com.common.myapplibrary.BaseApplication;

public class ToastUtils {

    public static void showToast(String msg, int duration) {
        Toast.makeText(BaseApplication.context, msg,
                duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
