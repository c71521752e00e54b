/*
 * Checks for a new version through an HttpManager set up by the Builder. checkNewApp sends a GET
 * or POST with the params to the update URL, and the callback's parseJson turns the reply into an
 * UpdateAppBean. A non-empty version name that differs from the installed one counts as new. The
 * bean is kept in updateApp, which showDialogFragment and download read, so those must only run
 * after hasNewApp. The dialog's update button downloads the package into a cache directory and
 * reports the result by toast.
 */
package com.common.myapplibrary.update.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.common.myapplibrary.utils.AppUtils;
import com.common.myapplibrary.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for the latest version; when it differs from the app's, the callback is told and
 * the dialog offers to download the package.
 */
public class UpdateAppManager {
    private final Builder builder;
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        this.builder = builder;
    }

    public void checkNewApp(final UpdateCallback callback) {
        // onBefore runs on the caller's thread before the request. onAfter runs once for either
        // outcome, before the result callbacks.
        callback.onBefore();
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                UpdateAppBean bean = callback.parseJson(result);
                // The comparison is plain string equality: "2.0" against an installed "2.0" means
                // no update, but "2.0.0" against "2.0" counts as one.
                if (bean == null || TextUtils.isEmpty(bean.getNewVersion())
                        || bean.getNewVersion().equals(AppUtils.getVersionName(builder.activity))) {
                    callback.noNewApp("没有新版本");
                    return;
                }
                // Stored before hasNewApp, so that callback can call showDialogFragment right
                // away.
                updateApp = bean;
                callback.hasNewApp(bean, UpdateAppManager.this);
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                // Network and HTTP failures also end in noNewApp, with the error text in place of
                // the fixed message.
                callback.noNewApp(error);
            }
        };
        // post defaults to false, so the request is a GET unless setPost(true) was called.
        if (builder.post) {
            builder.httpManager.asyncPost(builder.updateUrl, builder.params, answer);
        } else {
            builder.httpManager.asyncGet(builder.updateUrl, builder.params, answer);
        }
    }

    /** The new version and its notes, with a button that downloads the package. */
    public void showDialogFragment() {
        new AlertDialog.Builder(builder.activity)
                .setTitle("发现新版本 V" + updateApp.getNewVersion())
                .setMessage(updateApp.getUpdateLog())
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", (dialog, which) -> download())
                .show();
    }

    private void download() {
        // Uses the external cache directory when there is one, otherwise the internal cache.
        // Version 2.1 is saved as app-2.1.apk, replacing any earlier file with that name.
        File file = new File(builder.activity.getExternalCacheDir() != null ? builder.activity.getExternalCacheDir()
                : builder.activity.getCacheDir(), "app-" + updateApp.getNewVersion() + ".apk");
        builder.httpManager.download(updateApp.getApkFileUrl(), file, new HttpManager.FileCallback() {
            @Override
            public void onResponse(File apk) {
                ToastUtils.showToast("新版本已下载：" + apk.getName(), 1);
            }

            @Override
            public void onError(String error) {
                ToastUtils.showToast("下载失败：" + error, 1);
            }
        });
    }

    public static class Builder {
        /**
         * Used for the version lookup, the dialog and the cache directory, so it must be set
         * before checkNewApp.
         */
        private Activity activity;
        private boolean post;
        private HttpManager httpManager;
        private String updateUrl;
        /**
         * Starts as an empty map, so a check works without setParams. UpdateAppHttpUtil iterates
         * the map, so it must not be set to null.
         */
        private Map<String, String> params = new HashMap<>();

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
