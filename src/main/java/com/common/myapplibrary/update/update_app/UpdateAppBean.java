package com.common.myapplibrary.update.update_app;

/**
 * The latest version of the app that the server offers.
 */
public class UpdateAppBean {
    private String newVersion;

    public String getNewVersion() {
        return newVersion;
    }
}
