/*
 * Declares the Retrofit endpoints for store editing: listing residential compounds, saving basic
 * store details, and reading and editing the store's authentication data.
 */
package com.obnoria.communityshop.api;

import com.common.myapplibrary.gson.HttpResult;
import com.obnoria.communityshop.entity.PlotInfoListEntity;
import com.obnoria.communityshop.entity.ShopAuthenticationInfoEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Both reads send their map as query parameters. Both edits are form-encoded POSTs whose payload
 * is a plain String inside HttpResult, so the edited record itself does not come back in the
 * response.
 */
public interface ShopInfoInterface {
    /**
     * 获取小区
     */
    @GET("userUnify/findPlotInfoListApp")
    Observable<HttpResult<List<PlotInfoListEntity>>> getPlotInfoList(@QueryMap HashMap<String, String> hashMap);

    /**
     * 编辑门店
     */
    @FormUrlEncoded
    @POST("shopInfo/shopBasicEdit")
    Observable<HttpResult<String>> shopBasicEdit(@FieldMap HashMap<String, String> hashMap);

    /**
     * 获取店铺认证信息
     */
    @GET("shopInfo/getAuthentication")
    Observable<HttpResult<ShopAuthenticationInfoEntity>> getAuthentication(@QueryMap HashMap<String, String> hashMap);


    /**
     * 门店认证信息编辑
     */
    @FormUrlEncoded
    @POST("shopInfo/authenticationEdit")
    Observable<HttpResult<String>> authenticationEdit(@FieldMap HashMap<String, String> hashMap);

}
