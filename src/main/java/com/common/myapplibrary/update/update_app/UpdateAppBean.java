package com.common.myapplibrary.update.update_app;

/**
 * The latest version of the app that the server offers: its name, notes and package address.
 */
public class UpdateAppBean {
    private String newVersion;
    private String updateLog;
    private String apkFileUrl;

    public String getNewVersion() {
        return newVersion;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }
}
