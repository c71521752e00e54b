/*
 * Log-in by SMS code. onClick validates the phone number for both buttons. The code button fetches
 * a server timestamp and then requests a code, starting a 60-second countdown on success. The
 * log-in button sends the phone and code, stores the returned user and shop fields, sets the push
 * alias, and routes by shop state. saveUserInfo is static, so other screens can call it to rewrite
 * the stored fields.
 */
package com.obnoria.communityshop.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.Verify;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.Contents;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.MainActivity;
import com.obnoria.communityshop.api.LoginInterface;
import com.obnoria.communityshop.entity.LoginEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 验证码登录
 */
public class LoginActivity extends BActivity implements View.OnClickListener {
    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;
    /**
     * Kept so that onDestroy can cancel the countdown; otherwise its ticks would keep updating a
     * finished screen.
     */
    private CountDownTimer timer;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        tvGetCode = findViewById(R.id.tvGetCode);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void addListener() {
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.btnLogin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone number is checked first, so both buttons reject a bad number before doing
        // anything else.
        String phone = etPhone.getText().toString().trim();
        if (!Verify.isMobileNum(phone)) {
            ToastUtils.showToast("请输入正确的手机号", 1);
            return;
        }
        // Requesting a code needs only the phone number, so the code field is not checked on this
        // path.
        if (v.getId() == R.id.tvGetCode) {
            getMsgCode(phone);
            return;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码", 1);
            return;
        }
        login(phone, code);
    }

    // 获取服务器时间戳后发送验证码
    private void getMsgCode(final String phone) {
        final LoginInterface api = NetWorkManager.getInstance(this).retrofit.create(LoginInterface.class);
        api.getCurSysTimestamp(phone)
                .flatMap(time -> {
                    if (!"200".equals(time.getState())) {
                        return Observable.just(time);
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("phone", phone);
                    map.put("timestamp", time.getData());
                    return api.getMsgCode(map);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        // The server message is shown on success as well as on failure.
                        ToastUtils.showToast(result.getMsg(), 1);
                        if ("200".equals(result.getState())) {
                            startCountDown();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    private void startCountDown() {
        // The button is disabled for the countdown so a second request cannot be sent; onFinish
        // enables it again.
        tvGetCode.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the value: 59,400 ms left shows "59s".
                tvGetCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
            }
        }.start();
    }

    private void login(String phone, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        NetWorkManager.getInstance(this).retrofit.create(LoginInterface.class).login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<LoginEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<LoginEntity> result) {
                        // A "200" reply without data is also treated as a failure, because the
                        // fields below are read from it.
                        if (!"200".equals(result.getState()) || result.getData() == null) {
                            ToastUtils.showToast(result.getMsg(), 1);
                            return;
                        }
                        LoginEntity data = result.getData();
                        saveUserInfo(data);
                        // The user id is set as the JPush alias for this device.
                        JPushInterface.setAlias(LoginActivity.this, 1003, data.getId());
                        // When the shop has an id but flowState is "2", main is placed under the
                        // authentication screen, so going back from the resubmission lands on
                        // main.
                        if (TextUtils.isEmpty(data.getShopId())) {
                            // 未创建商铺：先完善商铺认证
                            Bundle bundle = new Bundle();
                            bundle.putString("form", "first");
                            mystartActivity(ShopAuthenticationActivity.class, bundle);
                        } else if ("2".equals(data.getFlowState())) {
                            // 审核未通过：首页之上重新提交认证
                            Intent main = new Intent(LoginActivity.this, MainActivity.class);
                            Intent fail = new Intent(LoginActivity.this, ShopAuthenticationActivity.class).putExtra("form", "fail");
                            startActivities(new Intent[]{main, fail});
                        } else {
                            mystartActivity(MainActivity.class);
                        }
                        // The log-in screen closes on every route, so going back never returns to
                        // it.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Stores the login and the shop's fields that the other screens read.
     */
    public static void saveUserInfo(LoginEntity data) {
        // The token is overwritten only when the reply carries one, so an empty token keeps the
        // stored one; every other field is written unconditionally.
        if (!TextUtils.isEmpty(data.getToken())) {
            SharedPreferencesUtils.setParam(Contents.USER_TOKEN_KEY, data.getToken());
        }
        SharedPreferencesUtils.setParam("id", data.getId());
        SharedPreferencesUtils.setParam("shopId", data.getShopId());
        SharedPreferencesUtils.setParam("plotId", data.getPlotId());
        SharedPreferencesUtils.setParam("headImg", data.getHeadImg());
        SharedPreferencesUtils.setParam("backImg", data.getBackImg());
        SharedPreferencesUtils.setParam("freeValve", data.getFreeValve());
        SharedPreferencesUtils.setParam("businessTime", data.getBusinessTime());
        SharedPreferencesUtils.setParam("linkPhone", data.getLinkPhone());
        SharedPreferencesUtils.setParam("notice", data.getNotice());
        SharedPreferencesUtils.setParam("isSendOrder", data.getIsSendOrder());
        SharedPreferencesUtils.setParam("sendMoney", data.getSendMoney());
        SharedPreferencesUtils.setParam("serveTime", data.getServeTime());
    }

    @Override
    protected void onDestroy() {
        // timer is still null if no code was ever requested successfully.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }
}
