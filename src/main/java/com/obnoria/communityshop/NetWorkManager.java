/*
 * Configures the shared HTTP client on top of QyNetworkManager. It supplies the base URL from
 * Contents and no SSL certificate name, and uses 401 with ACTION_FLAG for the frozen, logged-out
 * and other-device cases. It adds a logging interceptor that logs in full only in debug builds,
 * and builds per-request headers carrying the token, API version, timestamp and a signature.
 * getInstance creates a single instance lazily with double-checked locking.
 */
package com.obnoria.communityshop;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.myapplibrary.network.QyNetworkManager;
import com.common.myapplibrary.utils.MD5Utils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;

import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public class NetWorkManager extends QyNetworkManager {


    /**
     * volatile is needed for the double-checked locking, so other threads never see a partly
     * constructed instance.
     */
    private static volatile NetWorkManager instance;

    private NetWorkManager(@NonNull Context context) {
        super(context);
    }

    /**
     * Only the context passed on the first call is used, and later calls ignore their argument.
     */
    public static NetWorkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NetWorkManager.class) {
                if (instance == null) {
                    instance = new NetWorkManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected String getBaseUrl() {
        return Contents.APP_BASE_URL;
    }



    /**
     * 设置SSL证书名称
     */
    @Override
    protected String sslName() {
        return null;
    }


    /**
     * 用户已冻结，退出到登录页面
     */
    @Override
    protected int accountFrozenCode() {
        // All three session codes are 401 and all three actions are ACTION_FLAG, so each case
        // leads to the same broadcast.
        return 401;
    }

    @Override
    protected String accountFrozenAction() {
        return MyApplication.ACTION_FLAG;
    }

    /**
     * 用户未登录，退出到登录页面
     */
    @Override
    protected int unLoginCode() {
        return 401;
    }

    @Override
    protected String unLoginAction() {
        return MyApplication.ACTION_FLAG;
    }


    /**
     * 其他设备登录了本账户
     */
    @Override
    protected int otherDevicesLoginCode() {
        return 401;
    }

    @Override
    protected String otherDevicesLoginAction() {
        return MyApplication.ACTION_FLAG;
    }


    /**
     * 设置日志拦截器
     */
    @Override
    protected Interceptor getLogInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // 请求头含token和签名，只在调试包中输出完整日志
        if (BuildConfig.DEBUG) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        return interceptor;
    }

    /**
     * 默认请求头参数
     */
    @Override
    protected HashMap<String, String> headers() {
        // The token is read from SharedPreferences on every call, with "" as the default when none
        // is stored.
        String httpToken = (String) SharedPreferencesUtils.getParam(Contents.USER_TOKEN_KEY, "");
        HashMap<String, String> headers = new HashMap<>();
        // When the token is empty the header is left out, so requests made while logged out carry
        // no token entry.
        if (!TextUtils.isEmpty(httpToken)) {
            headers.put(Contents.USER_TOKEN_KEY, httpToken);
        }
        headers.put("api-version", "1");
        long tms = System.currentTimeMillis();
        // The signature is MD5 applied twice to the millisecond timestamp followed by the salt.
        // For example, tms 1000 gives MD5(MD5("1000YOUR_API_SALT")), and the same tms is sent in
        // the timestamp header.
        headers.put("apiSecret", MD5Utils.MD5(MD5Utils.MD5(tms + "YOUR_API_SALT")));
        headers.put("timestamp",tms+"");
        return headers;
    }

    /**
     * 默认请求参数
     */
    @Override
    protected HashMap<String, String> params() {
        // Returns null, so no default request parameters are supplied here.
        return null;
    }

    /**
     * 是否需要单点登录
     */
    @Override
    protected boolean isSingleLogin() {
        return true;
    }


}
