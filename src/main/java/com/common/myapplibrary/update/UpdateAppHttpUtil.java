/*
 * An HttpManager built on a single OkHttpClient. asyncGet adds the params to the URL's query and
 * asyncPost sends them as a form body, and both go through call. download writes the reply body to
 * the given file. OkHttp calls back on its own threads, so each result is posted to a Handler on
 * the main looper before any HttpManager callback runs.
 */
package com.common.myapplibrary.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.myapplibrary.update.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The update manager's network, through OkHttp; answers are handed to the main thread.
 */
public class UpdateAppHttpUtil implements HttpManager {
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public UpdateAppHttpUtil(Context context) {
    }

    @Override
    public void asyncGet(String url, Map<String, String> params, Callback callback) {
        // HttpUrl.get throws on a malformed URL on the calling thread, before anything is queued.
        // params must not be null, because it is iterated.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) builder.addQueryParameter(param.getKey(), param.getValue());
        call(new Request.Builder().url(builder.build()).build(), callback);
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) body.add(param.getKey(), param.getValue());
        call(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    private void call(Request request, final Callback callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's thread, before posting, because reading it does
                // I/O. The body of a non-2xx reply is read too, but the callback only gets a
                // message such as "HTTP 404".
                String body = response.body().string();
                main.post(() -> {
                    if (response.isSuccessful()) callback.onResponse(body);
                    else callback.onError("HTTP " + response.code());
                });
            }
        });
    }

    @Override
    public void download(String url, final File file, final FileCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status outside 2xx reports an error and leaves the file untouched.
                if (!response.isSuccessful()) {
                    main.post(() -> callback.onError("HTTP " + response.code()));
                    return;
                }
                // bytes() loads the whole package into memory before the write. FileOutputStream
                // truncates any existing file, and try-with-resources closes the stream.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(response.body().bytes());
                }
                main.post(() -> callback.onResponse(file));
            }
        });
    }
}
