/*
 * Edits a shop's basic details: cover image, business hours, a value named freeValve, contact
 * phone and notice. initData fills the fields from values cached in shared preferences. Tapping
 * the cover lets the user pick an image, shows it at once and uploads it to OSS; a successful
 * upload records the image's public URL in backImg. Nothing is saved while the screen is open:
 * onDestroy calls submitInfo, which sends the non-empty fields and the cached shop id to the
 * server and, on a "200" state, posts a user-info event on EventBus.
 */
package com.obnoria.communityshop.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.ViewHeightUtil;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.Contents;
import com.obnoria.communityshop.EventAction;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.login.ShopAuthenticationActivity;
import com.obnoria.communityshop.api.ShopInfoInterface;
import com.obnoria.communityshop.entity.EventBusMsgBean;
import com.obnoria.communityshop.utils.ImageLoad;
import com.obnoria.communityshop.utils.ImageSelectUtil;
import com.obnoria.communityshop.utils.OssUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ShopBaseDetailsActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.imBg)
    ImageView imBg;
    @BindView(R.id.etFreeValve)
    EditText etFreeValve;
    @BindView(R.id.etTime)
    EditText etTime;
    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.etNotice)
    EditText etNotice;

    /**
     * Set in initView; uploadImg uses it, so an upload started before initView would fail on null.
     */
    private OssUtils ossUtils = null;
    /**
     * Empty until an upload succeeds; submitInfo sends it only when non-empty, so the cover key is
     * left out when no new image was uploaded.
     */
    private String backImg="";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_shop_base_details;
    }

    @Override
    protected void initView() {
        ossUtils = OssUtils.getInstance().initAliOss();
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        // Each cached value defaults to the empty string, so a missing key shows an empty field
        // rather than null.
        String backImgUrl= (String) SharedPreferencesUtils.getParam("backImg","");
        String freeValve= (String) SharedPreferencesUtils.getParam("freeValve","");
        String businessTime= (String) SharedPreferencesUtils.getParam("businessTime","");
        String linkPhone= (String) SharedPreferencesUtils.getParam("linkPhone","");
        String notice= (String) SharedPreferencesUtils.getParam("notice","");

        ImageLoadUtils.showImageView(this, R.drawable.icon_add, backImgUrl,imBg);
        etFreeValve.setText(freeValve);
        etTime.setText(businessTime);
        etTel.setText(linkPhone);
        etNotice.setText(notice);
    }

    @Override
    protected void addListener() {
        // The listener waits until layout has given imBg a height, resizes it once, then removes
        // itself so the resize does not repeat on later frames.
        imBg.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    public boolean onPreDraw() {
                        if (imBg.getMeasuredHeight() > 0) {
                            ViewHeightUtil.setViewHeight(ShopBaseDetailsActivity.this, imBg, 30, 1, 345, 134);
                            imBg.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        // Returning false cancels the current frame, including the one in which
                        // the resize happened, so the frame measured at the old height is not
                        // drawn.
                        return false;
                    }
                });
    }

    @OnClick({R.id.btn_title_left, R.id.imBg, R.id.reRenZheng})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.imBg://商铺封面
                ImageSelectUtil.selectMultiple(this, 1, new ImageSelectUtil.CallBackListener() {
                    @Override
                    public void callBack(String url) {
                        // The picked local file is displayed before the upload starts, so the
                        // preview shows even if the upload later fails.
                        ImageLoad.showImage(ShopBaseDetailsActivity.this, imBg,  url);
                        uploadImg(url);
                    }
                });
                break;
            case R.id.reRenZheng://修改实名股认证信息
                Bundle bundle = new Bundle();
                bundle.putString("form", "edit");
                mystartActivity(ShopAuthenticationActivity.class,bundle);
                break;
        }
    }

    /**
     * On success, backImg becomes the media URL built from the uploaded object key. On failure it
     * keeps its previous value, either empty or an earlier upload, and the user is told.
     */
    private void uploadImg(String localPath) {
        // startLoading is matched by stopLoading in both the success and the failure callback, so
        // the loading state ends either way.
        startLoading();
        ossUtils.uploadFile(localPath, new OssUtils.OssCallbackListener<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The stored URL is the image base address joined with the object key that
                // OssUtils chose: base B and key K give B+K. If the user leaves before this runs,
                // submitInfo sends the older backImg.
                backImg=Contents.APP_IMAGE_BASE_URL + request.getObjectKey();
                stopLoading();
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                stopLoading();
                ToastUtils.showToast("图片上传失败", 100);
            }
        });
    }


    private void submitInfo() {
        // Appending "" turns each Editable into a plain String for the emptiness checks below.
        String etFreeValveT = etFreeValve.getText()+"";
        String etTimeT = etTime.getText()+"";
        String etTelT = etTel.getText()+"";
        String etNoticeT = etNotice.getText()+"";
        String shopId= (String) SharedPreferencesUtils.getParam("shopId","");
        ShopInfoInterface inter = NetWorkManager.getInstance(this).retrofit.create(ShopInfoInterface.class);

        // Only non-empty values are sent. With hours and notice blank, phone "123" and no upload,
        // params is {linkPhone=123, id=shopId}. Clearing a field therefore omits its key instead
        // of sending an empty value.
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(backImg)){
            params.put("backImg",backImg);
        }
        if (!TextUtils.isEmpty(etTimeT)){
            params.put("businessTime",etTimeT);
        }
        if (!TextUtils.isEmpty(etFreeValveT)){
            params.put("freeValve",etFreeValveT);
        }
        if (!TextUtils.isEmpty(etTelT)){
            params.put("linkPhone",etTelT);
        }
        if (!TextUtils.isEmpty(etNoticeT)){
            params.put("notice",etNoticeT);
        }
        // id is always added, even when no shopId is cached and it is the empty string.
        params.put("id",shopId);
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the toasts and the EventBus post are made.
        inter.shopBasicEdit(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        // The literal comes first in the comparison, so a null state takes the
                        // else branch and shows the server message.
                        if ("200".equals(result.getState())) {
                            // Listeners for code 1000 are notified only when the server took the
                            // edit. A refusal or an error posts nothing.
                            //发广播
                            EventBus.getDefault().post(new EventBusMsgBean(EventAction.R_USER_INFO));
                        }else {
                            ToastUtils.showToast(result.getMsg(), 1);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError and onComplete are the two terminal calls. Each ends the loading
                        // state, and an error shows the generic network message in place of the
                        // server's.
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
        // Runs before super.onDestroy so the bound fields are still readable. Each time the
        // activity is destroyed, the back button included, the current fields are sent, and the
        // response is handled after destruction has begun.
        submitInfo();
        super.onDestroy();
    }
}
