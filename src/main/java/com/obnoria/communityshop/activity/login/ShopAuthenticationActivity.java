/*
 * Lets a shop owner view and submit the shop's certification details: logo, name, business
 * licence, both sides of an ID card, residential area, map location and street address. On start,
 * the screen loads the existing certification record for the logged-in user and fills both the
 * views and the private fields with it. Picked images are uploaded through OssUtils, and each
 * resulting URL is kept in a field. Area and location come back through onActivityResult.
 * submitInfo checks the fields, then sends them in one request. The audit state from the server
 * gates every click, and Contents.tempActivity lets a successful save close this screen together
 * with the other registered screens.
 */
package com.obnoria.communityshop.activity.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.Contents;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.MainActivity;
import com.obnoria.communityshop.activity.home.SelectLocationActivity;
import com.obnoria.communityshop.activity.map.MapActivity;
import com.obnoria.communityshop.api.ShopInfoInterface;
import com.obnoria.communityshop.entity.ShopAuthenticationInfoEntity;
import com.obnoria.communityshop.utils.ImageLoad;
import com.obnoria.communityshop.utils.ImageSelectUtil;
import com.obnoria.communityshop.utils.OssUtils;
import com.obnoria.communityshop.view.QyImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 商铺认证界面（完善信息）
 */
public class ShopAuthenticationActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    /**
     * Tapping the logo image's parent layout (reLogo) replaces this image with the newly picked
     * one before it is uploaded.
     */
    @BindView(R.id.qyShopLogo)
    QyImageView qyShopLogo;
    @BindView(R.id.etShopName)
    EditText etShopName;
    @BindView(R.id.reInfoTip)
    RelativeLayout reInfoTip;
    @BindView(R.id.imZhiZhao)
    ImageView imZhiZhao;
    @BindView(R.id.imZhengMian)
    ImageView imZhengMian;
    @BindView(R.id.imFanMian)
    ImageView imFanMian;
    /**
     * Its parent reInfoTip is shown for the pending, failed and in-review states and hidden once
     * the shop is approved.
     */
    @BindView(R.id.tvInfo)
    TextView tvInfo;//待审核等提示
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.reArea)
    RelativeLayout reArea;
    /**
     * Shows "已获取" when both coordinates are known and "未获取" otherwise. It is set from the server
     * record and from the map result.
     */
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.etAddress)
    EditText etAddress;
    //进入界面的来源
    private String form = "";
    //审核记录id
    private String id = "";
    //商铺经纬度
    private String lat = "", lng = "";
    /**
     * Created in initData. uploadImg dereferences it, so no upload may start before initData has
     * run.
     */
    private OssUtils ossUtils = null;
    //店铺头像
    private String headImg = "";
    //营业执照
    private String permit = "";
    //身份证正面
    private String cardZ = "";
    //身份证反面
    private String cardF = "";
    //小区id
    private String plotId = "";
    //商品提成
    private String commission = "0.0";
    //信息是否完善
    private boolean isPerfect = false;
    //审核状态
    private String state = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_shop_authentication;
    }

    @Override
    protected void initView() {
        // Adding this activity to Contents.tempActivity lets submitInfo finish it together with
        // the other listed activities. onDestroy removes it again.
        setImmerseLayout(titleBar.layout_title, true);
        Contents.tempActivity.add(this);
    }

    @Override
    protected void initData() {
        //阿里云初始化
        ossUtils = OssUtils.getInstance().initAliOss();
        Bundle mBundle = getIntent().getExtras();
        if (null != mBundle) {
            form = mBundle.getString("form", "");
            // The back button is hidden for first-time and failed certifications, so the user can
            // only leave this screen by saving.
            if ("fail".equals(form) || "first".equals(form)) {
                titleBar.setLeftLayoutVisibility(View.INVISIBLE);
            } else if ("edit".equals(form)) {

            }
            if ("first".equals(form)) {
                // Shows the logo cached in preferences right away. If the server then returns a
                // record, getAuthentication overwrites both headImg and the image.
                headImg = (String) SharedPreferencesUtils.getParam("headImg", "");
                ImageLoadUtils.showImageViewCircle(this, headImg, qyShopLogo);
            }
        }
        //获取认证信息
        getAuthentication();
    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.btn_title_left, R.id.btn_title_right2,
            R.id.reLogo, R.id.rvZhiZhao, R.id.rvZhengMian, R.id.rvFanMian,
            R.id.reArea, R.id.reLocation})
    public void myClick(View view) {
        // This check comes before the switch, so while the audit is pending or in review even the
        // back button does nothing apart from the toast.
        if ("0".equals(state) || "3".equals(state)) {
            ToastUtils.showToast("请耐心等待商铺审核", 100);
            return;
        }
        switch (view.getId()) {
            //返回
            case R.id.btn_title_left:
                onBackPressed();
                break;
            //提交信息
            case R.id.btn_title_right2:
                // If the record fetch failed or returned no data, id stays empty and the save tap
                // is silently ignored, except on a first-time entry.
                if (!"first".equals(form) && TextUtils.isEmpty(id)) {
                    return;
                }
                submitInfo();
                break;
            //选取logo图
            case R.id.reLogo:
                // The logo uses single selection, while the three document images use multiple
                // selection capped at one image. Each path reaches the same kind of callback.
                ImageSelectUtil.selectSingle(this, new ImageSelectUtil.CallBackListener() {
                    @Override
                    public void callBack(String path) {
                        ImageLoad.showImage(ShopAuthenticationActivity.this, qyShopLogo, path);
                        // The preview shows the local file at once, but headImg changes only when
                        // the upload succeeds. A failed upload leaves the old URL in place behind
                        // the new preview.
                        uploadImg(path, "head");
                    }
                });
                break;
            //营业执照
            case R.id.rvZhiZhao:
                ImageSelectUtil.selectMultiple(this, 1, new ImageSelectUtil.CallBackListener() {
                    @Override
                    public void callBack(String path) {
                        ImageLoad.showImage(ShopAuthenticationActivity.this, imZhiZhao, path);
                        uploadImg(path, "yyzz");
                    }
                });
                break;
            //身份证正面
            case R.id.rvZhengMian:
                ImageSelectUtil.selectMultiple(this, 1, new ImageSelectUtil.CallBackListener() {
                    @Override
                    public void callBack(String path) {
                        ImageLoad.showImage(ShopAuthenticationActivity.this, imZhengMian, path);
                        uploadImg(path, "sfzzm");
                    }
                });
                break;
            //身份证反面
            case R.id.rvFanMian:
                ImageSelectUtil.selectMultiple(this, 1, new ImageSelectUtil.CallBackListener() {
                    @Override
                    public void callBack(String path) {
                        ImageLoad.showImage(ShopAuthenticationActivity.this, imFanMian, path);
                        uploadImg(path, "sfzfm");
                    }
                });
                break;
            //选择小区
            case R.id.reArea:
                // Location permissions are requested on every tap before the area picker opens
                // with request code 101. That code is matched in onActivityResult.
                PermissionsUtil.requestPermission(this, new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permission) {
                        mystartActivityForResult(SelectLocationActivity.class, 101);
                    }

                    @Override
                    public void permissionDenied(String[] permission) {
                        ToastUtils.showToast("定位权限获取失败", Toast.LENGTH_LONG);
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                break;
            //店铺位置
            case R.id.reLocation:
                // When permission is already held, the map opens directly. Existing coordinates
                // are passed so that the map can start from the saved location, and request code
                // 110 is used either way.
                if (PermissionsUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("lat", lat);
                        mBundle.putString("lng", lng);
                        mystartActivityForResult(MapActivity.class, mBundle, 110);
                    } else {
                        mystartActivityForResult(MapActivity.class, 110);
                    }
                } else {
                    // Without permission, the same map launch runs from the grant callback, so the
                    // user reaches the map either way once location is allowed.
                    PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permission) {
                            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                                Bundle mBundle = new Bundle();
                                mBundle.putString("lat", lat);
                                mBundle.putString("lng", lng);
                                mystartActivityForResult(MapActivity.class, mBundle, 110);
                            } else {
                                mystartActivityForResult(MapActivity.class, 110);
                            }
                        }

                        @Override
                        public void permissionDenied(String[] permission) {
                            ToastUtils.showToast("定位权限获取失败", Toast.LENGTH_LONG);
                        }
                    }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                }
                break;
        }
    }

    /**
     * 阿里云上传文件
     *
     * @param path
     * @param type head 头像  yyzz 营业执照  sfzzm 身份证正面   sfzfm 身份证反面
     */
    private void uploadImg(String path, final String type) {
        // Both onSuccess and onFailure end the loading state. onProgress is left empty, so no
        // progress is shown during the upload.
        startLoading();
        ossUtils.uploadFile(path, new OssUtils.OssCallbackListener<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The type decides which field receives the URL. For example, a "yyzz" upload with
                // object key k sets permit to Contents.APP_IMAGE_BASE_URL + k. A type not listed
                // here changes no field.
                switch (type) {
                    case "head":
                        headImg = Contents.APP_IMAGE_BASE_URL + request.getObjectKey();
                        break;
                    case "yyzz":
                        permit = Contents.APP_IMAGE_BASE_URL + request.getObjectKey();
                        break;
                    case "sfzzm":
                        cardZ = Contents.APP_IMAGE_BASE_URL + request.getObjectKey();
                        break;
                    case "sfzfm":
                        cardF = Contents.APP_IMAGE_BASE_URL + request.getObjectKey();
                        break;
                }
                stopLoading();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                stopLoading();
                ToastUtils.showToast("图片上传失败", 100);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only when data is present and the result code equals the request
        // code. A cancelled map or area picker therefore leaves the previous values untouched.
        if (null != data && requestCode == 110 && resultCode == 110) {//地图定位
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");
            tvStatus.setText("已获取");
        } else if (null != data && requestCode == 101 && resultCode == 101) {//小区选择
            String name = data.getStringExtra("area");
            // Only the plot id is kept for submission. The area name is only displayed.
            plotId = data.getStringExtra("id");
            tvArea.setText(name);
        }
    }

    /**
     * 获取审核信息
     */
    private void getAuthentication() {
        // The user id comes from preferences and defaults to "". The same key is read again in
        // submitInfo.
        String userId = (String) SharedPreferencesUtils.getParam("id", "");
        ShopInfoInterface mShopInfoInterface = NetWorkManager.getInstance(this).retrofit.create(ShopInfoInterface.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        mShopInfoInterface.getAuthentication(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<ShopAuthenticationInfoEntity>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<ShopAuthenticationInfoEntity> shopAuthenticationInfoEntityHttpResult) {
                        // Any state other than "200" shows the server message and stops. Loading
                        // is still ended by onComplete.
                        if (!"200".equals(shopAuthenticationInfoEntityHttpResult.getState())) {
                            ToastUtils.showToast(shopAuthenticationInfoEntityHttpResult.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        if (null == shopAuthenticationInfoEntityHttpResult.getData()) {
                            return;
                        }
                        final ShopAuthenticationInfoEntity data = shopAuthenticationInfoEntityHttpResult.getData();
                        // id and state are stored before the views are updated. From then on,
                        // state decides whether myClick reacts at all.
                        id = data.getId();
                        state = data.getFlowState();
                        if ("0".equals(state)) {//待审核
                            tvInfo.setText("待审核");
                            reInfoTip.setVisibility(View.VISIBLE);
                            // Hiding the second right button of the title bar removes the submit
                            // action while the audit is pending.
                            titleBar.setRightLayoutVisibility2(View.INVISIBLE);
                        } else if ("1".equals(state)) {//通过
                            // An approved shop can no longer change its area, but the other fields
                            // stay editable.
                            reArea.setEnabled(false);
                            reInfoTip.setVisibility(View.GONE);
                        } else if ("2".equals(state)) {//失败
                            // A failed audit shows the server's verdict text instead of a fixed
                            // label.
                            tvInfo.setText(data.getVerdict());
                            reInfoTip.setVisibility(View.VISIBLE);
                        } else if ("3".equals(state)) { //审核中
                            tvInfo.setText("审核中");
                            reInfoTip.setVisibility(View.VISIBLE);
                            titleBar.setRightLayoutVisibility2(View.INVISIBLE);
                        }
                        //店铺信息
                        SharedPreferencesUtils.setParam("shopHead", data.getHeadImg());
                        SharedPreferencesUtils.setParam("shopName", data.getNickname());

                        ImageLoadUtils.showImageViewCircle(ShopAuthenticationActivity.this, data.getHeadImg(), qyShopLogo);
                        etShopName.setText(data.getNickname());
                        ImageLoadUtils.showImageView(ShopAuthenticationActivity.this, data.getPermit(), imZhiZhao);
                        ImageLoadUtils.showImageView(ShopAuthenticationActivity.this, data.getCardZ(), imZhengMian);
                        ImageLoadUtils.showImageView(ShopAuthenticationActivity.this, data.getCardF(), imFanMian);
                        tvArea.setText(data.getPlotName());
                        lat = data.getLatitude();
                        lng = data.getLongitude();
                        // Both coordinates must be non-empty to count as obtained. This is the
                        // same rule that submitInfo enforces.
                        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                            tvStatus.setText("已获取");
                        } else {
                            tvStatus.setText("未获取");
                        }
                        etAddress.setText(data.getAddress());

                        //保存已有信息，供再次提交使用
                        headImg = data.getHeadImg();
                        permit = data.getPermit();
                        cardZ = data.getCardZ();
                        cardF = data.getCardF();
                        plotId = data.getPlotId();
                        commission = data.getCommission();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava does not call onComplete after onError, so the loading state has
                        // to be ended here as well.
                        stopLoading();
                        ToastUtils.showToast(Contents.NETWORK_ERROR, 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * 提交信息
     */
    private void submitInfo() {
        // Appending "" turns the Editable into a String, so an empty input becomes "" and fails
        // the emptiness check below.
        String name = etShopName.getText() + "";
        String address = etAddress.getText() + "";
        // The checks run in form order and stop at the first missing value. For example, with a
        // logo and name present but permit empty, only "请上传营业执照" is shown and no request is sent.
        if (TextUtils.isEmpty(headImg)) {
            ToastUtils.showToast("请上传商铺logo", 100);
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入商铺昵称", 100);
            return;
        }
        if (TextUtils.isEmpty(permit)) {
            ToastUtils.showToast("请上传营业执照", 100);
            return;
        }
        if (TextUtils.isEmpty(cardZ)) {
            ToastUtils.showToast("请上传身份证正面", 100);
            return;
        }
        if (TextUtils.isEmpty(cardF)) {
            ToastUtils.showToast("请上传身份证反面", 100);
            return;
        }
        if (TextUtils.isEmpty(plotId)) {
            ToastUtils.showToast("请选择所在小区", 100);
            return;
        }
        // Both coordinates are required, and a missing one of either produces the same toast.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            ToastUtils.showToast("请选择所在区域", 100);
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast("请输入商铺地址", 100);
            return;
        }
        // The request sends every field as a string, including the commission loaded from the
        // server and the user id from preferences.
        String userId = (String) SharedPreferencesUtils.getParam("id", "");
        ShopInfoInterface mShopInfoInterface = NetWorkManager.getInstance(this).retrofit.create(ShopInfoInterface.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("headImg", headImg);
        params.put("nickname", name);
        params.put("permit", permit);
        params.put("cardZ", cardZ);
        params.put("cardF", cardF);
        params.put("plotId", plotId);
        params.put("latitude", lat);
        params.put("longitude", lng);
        params.put("address", address);
        params.put("commission", commission);
        params.put("userId", userId);
        // The record id is added only when one is known. On a first-time entry with no loaded
        // record, the request goes out without it.
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        mShopInfoInterface.authenticationEdit(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {
                        // A non-"200" state shows the server message and leaves the screen open so
                        // that the user can correct the data and retry.
                        if (!"200".equals(stringHttpResult.getState())) {
                            ToastUtils.showToast(stringHttpResult.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        // On success, the code sets isPerfect, shows a toast and opens
                        // MainActivity for a first-time entry. It then finishes every activity
                        // registered in Contents.tempActivity, including this one.
                        isPerfect = true;
                        ToastUtils.showToast("保存成功", Toast.LENGTH_LONG);
                        if ("first".equals(form)) {
                            mystartActivity(MainActivity.class);
                        }
                        for (Activity activity : Contents.tempActivity) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in getAuthentication, onError has to end the loading state itself,
                        // because onComplete will not follow.
                        stopLoading();
                        ToastUtils.showToast(Contents.NETWORK_ERROR, 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Removing the activity before the superclass teardown keeps a destroyed activity from
        // staying in the shared list.
        Contents.tempActivity.remove(this);
        super.onDestroy();
    }
}
