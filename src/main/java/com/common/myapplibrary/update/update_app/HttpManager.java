package com.common.myapplibrary.update.update_app;

import java.io.File;
import java.util.Map;

/**
 * What the update manager needs from the network; the answers come on the main thread.
 */
public interface HttpManager {
    void asyncGet(String url, Map<String, String> params, Callback callback);

    void asyncPost(String url, Map<String, String> params, Callback callback);

    void download(String url, File file, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        void onResponse(File file);

        void onError(String error);
    }
}
