/*
 * Declares the Retrofit endpoints behind the shop's home features: the logged-in user's info and
 * unread counts, order lists, details and state changes, product categories, SPU and SKU lists and
 * their status edits, coupons, business scopes, store and delivery teams, credential submissions
 * with their audit logs, and customer reviews with shop replies. Every call returns an Observable
 * of HttpResult. List endpoints either return a List directly or wrap rows in DataBean, and the
 * caller must expect the matching element type. Parameters travel in a HashMap<String, String>, so
 * numeric values must be converted to strings before the call.
 */
package com.obnoria.communityshop.api;

import com.common.myapplibrary.gson.HttpResult;
import com.obnoria.communityshop.DataBean;
import com.obnoria.communityshop.entity.AuditLogEntity;
import com.obnoria.communityshop.entity.CertificateEntity;
import com.obnoria.communityshop.entity.CommentEntity;
import com.obnoria.communityshop.entity.CouponEntity;
import com.obnoria.communityshop.entity.GoodsEntity;
import com.obnoria.communityshop.entity.GoodsTypeEntity;
import com.obnoria.communityshop.entity.IndentInfoEntity;
import com.obnoria.communityshop.entity.LoginEntity;
import com.obnoria.communityshop.entity.OrderEntity;
import com.obnoria.communityshop.entity.SkusEntity;
import com.obnoria.communityshop.entity.SwitchEmployEntity;
import com.obnoria.communityshop.entity.TeamIndentEntity;
import com.obnoria.communityshop.entity.TeamMenberEntity;
import com.obnoria.communityshop.entity.UnreadEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

public interface HomeInterface {

    /**
     * 获取用户信息
     */
    @GET("app/getLoginUserInfo")
    Observable<HttpResult<LoginEntity>> getUserInfo(@QueryMap HashMap<String, String> hashMap);

    /**
     * 获取团队成员订单记录
     */
    @GET("shopBusiness/findTeamMemberIndentLog")
    Observable<HttpResult<DataBean<TeamIndentEntity>>> findTeamMemberIndentLog(@QueryMap HashMap<String, String> hashMap);

    /**
     * 获取角色下未读消息
     */
    @GET("shopHome/getShopHomeCount")
    Observable<HttpResult<UnreadEntity>> getUnread(@QueryMap HashMap<String, String> hashMap);

    /**
     * 获取角色下订单列表
     */
    @GET("shopIndent/findIndentList")
    Observable<HttpResult<DataBean<OrderEntity>>> getIndentList(@QueryMap HashMap<String, String> hashMap);


    /**
     * 订单查看详细信息
     */
    @GET("shopIndent/findNormIndentInfo")
    Observable<HttpResult<IndentInfoEntity>> findNormIndentInfo(@QueryMap HashMap<String, String> hashMap);

    /**
     * 商家接受订单
     */
    @FormUrlEncoded
    @PUT("shopIndent/acceptIndent")
    Observable<HttpResult<String>> acceptIndent(@FieldMap HashMap<String, String> hashMap);

    /**
     * 订单截单
     */
    @FormUrlEncoded
    @PUT("shopIndent/cutIndentService")
    Observable<HttpResult<String>> cutIndentService(@FieldMap HashMap<String, String> hashMap);

    /**
     * 完成订单
     */
    @FormUrlEncoded
    @PUT("shopIndent/acceptIndent")
    Observable<HttpResult<String>> accomplishIndent(@FieldMap HashMap<String, String> hashMap);

    /**
     * 删除订单
     */
    @DELETE("shopIndent/shopDeleteIndent")
    Observable<HttpResult<String>> shopDeleteIndent(@QueryMap HashMap<String, String> hashMap);

    /**
     * 获取商品分类
     */
    @GET("shopProdcut/findShopClassifyListApp")
    Observable<HttpResult<List<GoodsTypeEntity>>> getGoodsType(@QueryMap HashMap<String, String> hashMap);


    /**
     * 获取商品列表
     */
    @GET("shopProdcut/findShopProductSPUListApp")
    Observable<HttpResult<DataBean<GoodsEntity>>> getGoodsList(@QueryMap HashMap<String, String> hashMap);

    /**
     * 获取商品对应sku
     */
    @GET("shopProdcut/findShopProductSKUListApp")
    Observable<HttpResult<SkusEntity>> getShopSkulist(@QueryMap HashMap<String, String> hashMap);


    /**
     * 平台搜索员工
     */
    @GET("shopBusiness/findTeamMemberByAccount")
    Observable<HttpResult<TeamMenberEntity>> seachTeammember(@QueryMap HashMap<String, String> hashMap);

    /**
     * 提交团队成员申请
     */
    @FormUrlEncoded
    @POST("shopBusiness/submitTeamMemberApply")
    Observable<HttpResult<String>> submitTeamMemberApply(@FieldMap HashMap<String, String> hashMap);


    /**
     * 修改商品的状态
     */
    @FormUrlEncoded
    @POST("shopProdcut/changeShopProductSPUInfoApp")
    Observable<HttpResult<String>> setGoodsStatus(@FieldMap HashMap<String, String> hashMap);

    /**
     * 修改sku
     */
    @FormUrlEncoded
    @POST("shopProdcut/changeShopProductSKUStateApp")
    Observable<HttpResult<SkusEntity>> setShopSkuInfo(@FieldMap HashMap<String, String> hashMap);

    /**
     * 删除员工
     */
    @DELETE("server/shop/team")
    Observable<HttpResult<Object>> delShopTeam(@QueryMap HashMap<String, String> hashMap);

    /**
     * 获取商品相关的优惠券
     */
    @GET("shopProdcut/findShopDiscountsListApp")
    Observable<HttpResult<DataBean<CouponEntity>>> getGoodsCoupon(@QueryMap HashMap<String, String> hashMap);

    /**
     * 修改代金券的状态
     */
    @FormUrlEncoded
    @POST("shopProdcut/changeDiscountsState")
    Observable<HttpResult<String>> setGoodsCouponStatus(@FieldMap HashMap<String, String> hashMap);

    /**
     * 获取所有营业范围
     */
    @GET("shopProdcut/findShopMarketScopesApp")
    Observable<HttpResult<List<SwitchEmployEntity>>> getShopMarkelist(@QueryMap HashMap<String, String> hashMap);

    /**
     * 获取配送服务团队
     */
    @GET("shopBusiness/findAcceptIndentShopTeamApp")
    Observable<HttpResult<List<TeamMenberEntity>>> getSeverTeamList(@QueryMap HashMap<String, String> hashMap);

    /**
     * 获取门店团队
     */
    @GET("shopBusiness/findShopTeamApp")
    Observable<HttpResult<List<TeamMenberEntity>>> getTeamList(@QueryMap HashMap<String, String> hashMap);

    /**
     * 获取认证信息
     */
    @GET("shopBusiness/getCredentialList")
    Observable<HttpResult<List<CertificateEntity>>> getAuditList(@QueryMap HashMap<String, String> hashMap);

    /**
     * 获取认证操作记录
     */
    @GET("shopBusiness/getCredentialAuditLog")
    Observable<HttpResult<List<AuditLogEntity>>> getAuditLog(@QueryMap HashMap<String, String> hashMap);

    /**
     * 认证信息提交
     */
    @FormUrlEncoded
    @POST("shopBusiness/credentialAuditInfoEdit")
    Observable<HttpResult<String>> postAudit(@FieldMap HashMap<String, String> hashMap);



    /**
     * 获取评论列表
     */
    @GET("shopBusiness/findShopIndentReviewList")
    Observable<HttpResult<DataBean<CommentEntity>>> getCommentList(@QueryMap HashMap<String, String> hashMap);

    /**
     * 回复评论
     */
    @FormUrlEncoded
    @POST("shopBusiness/shopReplyReview")
    Observable<HttpResult<String>> shopReplyReview(@FieldMap HashMap<String, String> hashMap);
}
