/*
 * Abstract base that builds one Retrofit instance in its constructor, using OkHttp timeouts, Gson
 * conversion and RxJava2 call adapters. Subclasses supply the base URL, headers, query params, log
 * interceptor, and the status codes with their broadcast actions. Every request first passes
 * intercept, which adds the headers and params. After the reply arrives, intercept turns certain
 * HTTP status codes into a local broadcast. The subclass's log interceptor is added after
 * intercept, so it sees the rewritten request.
 */
package com.common.myapplibrary.network;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Retrofit: headers and params are asked for on every request, and a reply with
 * one of the account codes is turned into a local broadcast of that code's action.
 */
public abstract class QyNetworkManager {
    public Retrofit retrofit;
    private final Context context;

    public QyNetworkManager(@NonNull Context context) {
        // The application context is kept, so the manager holds no screen even though it sends
        // broadcasts long after it is built.
        this.context = context.getApplicationContext();
        // These abstract methods are called from the constructor, before a subclass's own fields
        // are assigned, so getBaseUrl and getLogInterceptor must not depend on those fields.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(this::intercept)
                .addInterceptor(getLogInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // headers() and params() are asked for on every request, so values such as tokens can
        // change between calls.
        HashMap<String, String> headers = headers();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header replaces an existing header of the same name instead of adding a second
                // one.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        HashMap<String, String> params = params();
        if (params != null) {
            HttpUrl.Builder url = request.url().newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // addQueryParameter appends, so a name already present in the URL ends up there
                // twice.
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.url(url.build());
        }
        Response response = chain.proceed(builder.build());
        String action = null;
        // Only the HTTP status code is checked, not the body, and the checks run in order with the
        // first match winning. If both the frozen code and the unlogin code were 401, only the
        // frozen action would be sent. The other-device code counts only when isSingleLogin is
        // true.
        if (response.code() == accountFrozenCode()) {
            action = accountFrozenAction();
        } else if (response.code() == unLoginCode()) {
            action = unLoginAction();
        } else if (isSingleLogin() && response.code() == otherDevicesLoginCode()) {
            action = otherDevicesLoginAction();
        }
        if (action != null) {
            // The broadcast is sent from OkHttp's thread, and the response is returned unchanged,
            // so the caller still gets it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
        }
        return response;
    }

    protected abstract String getBaseUrl();

    protected abstract String sslName();

    protected abstract int accountFrozenCode();

    protected abstract String accountFrozenAction();

    protected abstract int unLoginCode();

    protected abstract String unLoginAction();

    protected abstract int otherDevicesLoginCode();

    protected abstract String otherDevicesLoginAction();

    protected abstract Interceptor getLogInterceptor();

    protected abstract HashMap<String, String> headers();

    protected abstract HashMap<String, String> params();

    protected abstract boolean isSingleLogin();
}
