/*
 * Shows a full-width, title-less screen that logs the user out locally. On creation it removes the
 * push alias, clears stored preferences through the shared utility and turns off slide-back. The
 * back key is blocked, so the only way out is the OK button. Pressing OK finishes the collected
 * activities, opens LoginActivity and closes this screen.
 */
package com.obnoria.communityshop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.slideback.util.SlideBackUtil;
import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.login.LoginActivity;

public  class OfflineActivity extends Activity {
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_context)
    TextView tvDialogContext;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_ok)
    Button btnOk;
    //禁用系统默认返回方法
    @Override
    public void onBackPressed() {
        // The empty body keeps the default handler from closing the screen, so leaving requires
        // the OK button.
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_offline_dialog);
        // Width fills the screen and height wraps the layout, giving a dialog-shaped window.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        SlideBackUtil.isNeedSlideBack=false;
        // Binds after setContentView so the annotated fields can be found in the inflated layout.
        ButterKnife.bind(this);
        JPushInterface.deleteAlias(this, 1003);
        SharedPreferencesUtils.ClearData();
    }

    @OnClick(R.id.btn_ok)
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                ActivityCollector.finishAll();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

}
