package com.common.myapplibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /** The app's version name from its manifest, or "" if it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
