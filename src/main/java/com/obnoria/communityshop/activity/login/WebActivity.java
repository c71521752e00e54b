/*
 * Shows a titled page in a WebView, taking the title and either the page content or a lookup key
 * from the starting intent's extras. initView prepares the WebView with this activity as its
 * callback. initData sets the title and then either loads the given content at once or, when a
 * codeKey is present, asks the server for the content and loads the returned codeValue. The
 * loading indicator starts on subscription and stops on completion or error.
 */
package com.obnoria.communityshop.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.Contents;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.api.CommonInterface;
import com.obnoria.communityshop.entity.SystemInfoEntity;
import com.obnoria.communityshop.utils.WebViewUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class WebActivity extends BActivity implements WebViewUtil.WebViewCallBackLisener {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;

    @BindView(R.id.wvContent)
    WebView wvContent;

    //标题
    private String title="";

    //内容
    private String content="";

    /**
     * codeKey and type are sent as the key and type parameters of the server lookup; an empty
     * codeKey means the content extra is used instead.
     */
    private String codeKey="";
    private String type="";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {

        setImmerseLayout(titleBar.layout_title,true);

        WebViewUtil.initView(wvContent,this);
    }

    @Override
    protected void initData() {

        Bundle bundle=getIntent().getExtras();

        // Without any extras nothing is loaded and the title is left as it was.
        if (bundle!=null){

            this.content=bundle.getString("content","");

            this.title=bundle.getString("title","");

            this.codeKey=bundle.getString("codeKey","");

            this.type=bundle.getString("type","");

            titleBar.setTitle(title);

            // A non-empty codeKey takes priority, so content is ignored even if it was also
            // passed.
            if (!TextUtils.isEmpty(codeKey)){

                getSysCodeInfo();

            }else{

                WebViewUtil.InitData(wvContent,content);
            }
        }

    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()){
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    /**
     * The WebView callback is accepted but does nothing here.
     */
    @Override
    public void callBack(String url) {

    }

    /**
     * 请求接口
     */
    private void getSysCodeInfo() {

        HashMap<String,String> map=new HashMap<>();
        map.put("key",codeKey);
        map.put("type",type);
        // The request runs on the io scheduler and its results arrive on the main thread, where
        // the WebView and toast calls are made.
        NetWorkManager.getInstance(WebActivity.this).retrofit.create(CommonInterface.class)
                .getSysCodeInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<SystemInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<SystemInfoEntity> value) {

                        // Only state "200" counts as success; any other state shows the server's
                        // msg, and a success without data leaves the WebView unloaded.
                        if ("200".equals(value.getState())){

                            if (value.getData()==null)return;

                            WebViewUtil.InitData(wvContent,value.getData().getCodeValue());

                        }else{

                            ToastUtils.showToast(value.getMsg(), 100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the loading indicator and says so.
                        stopLoading();
                        ToastUtils.showToast(Contents.NETWORK_ERROR, 100);
                    }

                    @Override
                    public void onComplete() {

                        stopLoading();
                    }
                });
    }

}
