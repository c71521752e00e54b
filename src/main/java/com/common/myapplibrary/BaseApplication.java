package com.common.myapplibrary;

import android.app.Application;
import android.content.Context;

/**
 * Base application: keeps the application context for the library's static helpers.
 */
public class BaseApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
