/*
 * Lets the user send feedback text. Both title-bar back and release clicks go to one handler; a
 * release sends the trimmed text to the feedback endpoint, with a loading state around the
 * request, and closes the screen after a "200" reply.
 */
package com.obnoria.communityshop.activity.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.api.CommonInterface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BActivity implements View.OnClickListener {
    private EditText etContent;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        BaseTitleBar titleBar = findViewById(R.id.titleBar);
        setImmerseLayout(titleBar.layout_title, true);
        etContent = findViewById(R.id.etContent);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void addListener() {
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        findViewById(R.id.btnRelease).setOnClickListener(this);
    }

    /**
     * Any click other than the back button is treated as a submit; the release button is the only
     * other view given this listener.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_title_left) {
            finish();
            return;
        }
        // The text is trimmed first, so input of only spaces counts as empty and nothing is sent.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            // 100 is not Toast.LENGTH_LONG, so this is a short toast.
            ToastUtils.showToast("请输入反馈内容", 100);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        NetWorkManager.getInstance(this).retrofit.create(CommonInterface.class).feedback(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading state starts when the request is subscribed and is stopped
                        // in both onError and onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        if (!"200".equals(result.getState())) {
                            // A non-"200" status shows the server message as a long toast and
                            // keeps the screen open so the text can be sent again.
                            ToastUtils.showToast(result.getMsg(), 1);
                            return;
                        }
                        ToastUtils.showToast("感谢您的反馈", 100);
                        // The screen closes on success; onComplete still follows and stops the
                        // loading state.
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
}
