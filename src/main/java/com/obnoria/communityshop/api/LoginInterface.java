/*
 * Declares the Retrofit endpoints for login by SMS code: requesting a code, signing in with it to
 * receive a LoginEntity, and fetching the server's current timestamp.
 */
package com.obnoria.communityshop.api;

import com.common.myapplibrary.gson.HttpResult;
import com.obnoria.communityshop.entity.LoginEntity;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * getCurSysTimestamp takes a single value bound to the phone query parameter. The other two
 * methods take full parameter maps, and the login sends its map as a form body.
 */
public interface LoginInterface {
    /**
     * 获取验证码
     */
    @GET("app/getSecurityCode")
    Observable<HttpResult<String>> getMsgCode(@QueryMap HashMap<String, String> hashMap);

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("app/securityCodeLogin")
    Observable<HttpResult<LoginEntity>> login(@FieldMap HashMap<String, String> hashMap);

    /**
     * 获取系统当前时间戳
     */
    @GET("common/api/getCurSysTimestamp")
    Observable<HttpResult<String>> getCurSysTimestamp(@Query("phone") String phone);
}
