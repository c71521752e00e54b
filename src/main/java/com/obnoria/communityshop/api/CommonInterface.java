/*
 * Declares Retrofit endpoints shared across the app: system code and OSS upload info, feedback,
 * help types and entries, fund log listing and deletion, user balance, withdrawal requests and
 * their audit status, and Android update info. Each method returns an RxJava Observable of
 * HttpResult wrapping the payload type, and Retrofit sends the request only when that Observable
 * is subscribed.
 */
package com.obnoria.communityshop.api;

import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.update.update_app.UpdateAppBean;
import com.obnoria.communityshop.DataBean;
import com.obnoria.communityshop.entity.HelpTypeEntity;
import com.obnoria.communityshop.entity.MoneyLogEntity;
import com.obnoria.communityshop.entity.OssKeyEntity;
import com.obnoria.communityshop.entity.SystemInfoEntity;
import com.obnoria.communityshop.entity.WithdrawlInfoEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface CommonInterface {
    /**
     * 获取系统码信息
     */
    @GET("common/api/getCode")
    Observable<HttpResult<SystemInfoEntity>> getSysCodeInfo(@QueryMap HashMap<String, String> hashMap);

    /**
     * 反馈
     */
    @FormUrlEncoded
    @POST("userUnify/feedback")
    Observable<HttpResult<String>> feedback(@FieldMap HashMap<String, String> hashMap);

    /**
     * 帮助类型
     */
    @GET("userUnify/helpType")
    Observable<HttpResult<List<HelpTypeEntity>>> getHelpType();

    /**
     * 帮助列表
     */
    @GET("userUnify/helpInfo")
    Observable<HttpResult<List<HelpTypeEntity>>> getHelpList(@QueryMap HashMap<String, String> hashMap);

    /**
     * 资金明细
     */
    @GET("userUnify/fundLog")
    Observable<HttpResult<DataBean<MoneyLogEntity>>> getMoneyLog(@QueryMap HashMap<String, String> hashMap);

    /**
     * 删除资金明细
     */
    @DELETE("userUnify/fundLog")
    Observable<HttpResult<String>> delMoneyLog(@QueryMap HashMap<String, String> hashMap);

    /**
     * 获取最新APP版本信息
     */
    @GET("common/api/app/update/android")
    Observable<HttpResult<UpdateAppBean>> getNewsApp(@QueryMap HashMap<String, String> hashMap);

    /**
     * 获取OSS上传信息
     */
    @GET("common/api/getOssInfo")
    Observable<HttpResult<OssKeyEntity>> getOssinfo();

    /**
     * 申请提现
     */
    @FormUrlEncoded
    @POST("userUnify/addWithdrawEntityApp")
    Observable<HttpResult<String>> withDrawal(@FieldMap HashMap<String, String> hashMap);


    /**
     * 获取用户余额
     */
    @GET("userUnify/getUserBalance")
    Observable<HttpResult<String>> getMoney(@QueryMap HashMap<String, String> hashMap);

    /**
     * 获取提现审核信息
     */
    @GET("userUnify/getWithdrawAuditInfo")
    Observable<HttpResult<WithdrawlInfoEntity>> getWithdrawAuditInfo(@QueryMap HashMap<String, String> hashMap);



}
