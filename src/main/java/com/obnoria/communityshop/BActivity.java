/*
 * Base activity for the shop screens. It locks portrait orientation and wraps both navigation
 * helpers in a FastDoubleClick check, so a rapid repeated tap does not open a screen twice.
 * getSysPhoneData fetches the platform service phone number through the shared NetWorkManager's
 * Retrofit instance and shows a call dialog for it. The request runs on the IO scheduler and
 * reports on the main thread, with startLoading on subscribe and stopLoading on error or
 * completion.
 */
package com.obnoria.communityshop;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communityshop.api.CommonInterface;
import com.obnoria.communityshop.entity.SystemInfoEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public abstract class  BActivity extends BaseCommonActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Requested before super.onCreate, so portrait is already in place while the base class
        // sets up the screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void mystartActivity(Class<?> cls, Bundle extras) {
        // A tap judged a fast double click is dropped silently and no activity starts; the same
        // check guards the for-result variant below.
        if (FastDoubleClick.isFastDoubleClick()) return;
        super.mystartActivity(cls, extras);
    }

    @Override
    protected void mystartActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        if (FastDoubleClick.isFastDoubleClick()) return;
        super.mystartActivityForResult(cls, extras, requestCode);
    }

    // 平台客服电话
    protected void getSysPhoneData() {
        HashMap<String, String> map = new HashMap<>();
        // The key UserTel with type ServiceTel selects the service phone record from the system
        // code lookup.
        map.put("key", "UserTel");
        map.put("type", "ServiceTel");
        NetWorkManager.getInstance(this).retrofit.create(CommonInterface.class).getSysCodeInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<SystemInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<SystemInfoEntity> stringHttpResult) {
                        // The state is compared as the string "200"; any other state shows the
                        // server message as a toast and ends without a dialog.
                        if (!"200".equals(stringHttpResult.getState())) {
                            ToastUtils.showToast(stringHttpResult.getMsg(), 100);
                            return;
                        }

                        // Null data or an empty codeValue ends quietly with no dialog, while
                        // onComplete still stops the loading indicator.
                        if (stringHttpResult.getData() == null) {
                            return;
                        }
                        String phoneNumber = stringHttpResult.getData().getCodeValue();
                        if (TextUtils.isEmpty(phoneNumber)) {
                            return;
                        }
                        CallPhoneUtils.getInstent(BActivity.this).showDialogPhone(phoneNumber);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both the error and completion paths stop loading, pairing with the
                        // startLoading call in onSubscribe.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}
