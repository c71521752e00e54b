/*
 * Settings screen showing the app version, the service expiry date with a status icon, and rows
 * for contact, feedback, help, about, update and logout. initData shows the stored "serveTime",
 * compares that date with the current time, and starts getNewsApp. getNewsApp makes the red dot
 * visible when the server's newest version name differs from the installed one. The update row
 * starts UpdataAPP only while that dot is visible, so the version check decides whether updating
 * is offered. Logout asks for confirmation, then removes the push alias, clears stored
 * preferences, finishes collected activities and opens the login screen.
 */
package com.obnoria.communityshop.activity.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.update.UpdataAPP;
import com.common.myapplibrary.update.update_app.UpdateAppBean;
import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.AppUtils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.Contents;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.login.LoginActivity;
import com.obnoria.communityshop.activity.login.WebActivity;
import com.obnoria.communityshop.api.CommonInterface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * 设置界面
 */
public class SetingsActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.ivServerStatus)
    ImageView ivServerStatus;
    @BindView(R.id.tvServerTime)
    TextView tvServerTime;
    @BindView(R.id.viewRed)
    View viewRed;

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        tvVersion.setText("V" + AppUtils.getVersionName(this));
        getNewsApp();

        // The expiry date is stored as yyyy-MM-dd text. When it is empty, only the suffix is shown
        // and the status icon keeps its layout default.
        String time = (String) SharedPreferencesUtils.getParam("serveTime", "");
        tvServerTime.setText(!TextUtils.isEmpty(time) ? time + "过期" : "过期");
        if (TextUtils.isEmpty(time)) {
            return;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Parsing gives the start of that day in local time, so "2030-05-10" counts as active
            // until midnight starting 10 May and as expired during that day. A parse failure
            // leaves the icon unchanged.
            long times = simpleDateFormat.parse(time).getTime();
            if (times >= System.currentTimeMillis()) {
                ivServerStatus.setImageResource(R.drawable.icon_fwz);
            } else {
                ivServerStatus.setImageResource(R.drawable.icon_fwgq);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void addListener() {

    }


    @Override
    protected int findViewByLayout() {
        return R.layout.activity_setings;
    }

    @OnClick({R.id.btn_title_left, R.id.reCallPhone, R.id.reFeedBack, R.id.tvLogOut,
            R.id.rvUpdate, R.id.rvAbout, R.id.rvHelpCenter})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.reCallPhone:
                getSysPhoneData();
                break;
            case R.id.reFeedBack:
                mystartActivity(FeedBackActivity.class);
                break;
            case R.id.tvLogOut:
                showTipsDialog();
                break;
            case R.id.rvHelpCenter:
                mystartActivity(HelpCenterActivity.class);
                break;
            case R.id.rvAbout: {
                Bundle bundle = new Bundle();
                bundle.putString("title", "关于我们");
                bundle.putString("codeKey", "Describe");
                bundle.putString("type", "AboutUs");
                mystartActivity(WebActivity.class, bundle);
            }
            break;
            case R.id.rvUpdate:
                // The red dot doubles as the update flag. While the check is pending, or if it
                // failed or found the same version, this row reports that the app is already
                // current.
                if (viewRed.getVisibility() != View.VISIBLE) {
                    ToastUtils.showToast("当前已是最新版本", 1);
                    return;
                }
                // The update endpoint is built from the shared base URL; UpdataAPP receives the
                // activity and this URL.
                String url = Contents.APP_BASE_URL + "common/api/app/update/android";
                //更新App
                UpdataAPP.updataApp(this, url);
                break;
            default:
                break;
        }
    }

    /**
     * 退出登录确认弹框
     */
    private void showTipsDialog() {
        // The dialog is shown from a shared layout whose title and two buttons are looked up by id
        // and filled in here.
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog,
                Gravity.CENTER);

        final TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        final TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        final TextView btn_ok = dialog.findViewById(R.id.btn_ok);

        tv_dialog_title.setText("是否退出登录？");

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Removing the JPush alias stops pushes targeted at this logged-in account on this
                // device. The number is the sequence JPush echoes back to its callback.
                JPushInterface.deleteAlias(SetingsActivity.this, 1003);
                //清空登录信息
                SharedPreferencesUtils.ClearData();
                // finishAll runs before the login screen is started, so the new login screen is
                // not among the screens it closes.
                ActivityCollector.finishAll();

                mystartActivity(LoginActivity.class);
            }
        });
    }

    private void getNewsApp() {
        CommonInterface inter = NetWorkManager.getInstance(this).retrofit.create(CommonInterface.class);
        HashMap<String, String> map = new HashMap<>();
        // "shop" selects which app's release record the server returns.
        map.put("updatePort", "shop");
        inter.getNewsApp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UpdateAppBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Every check shows the loader, so opening settings briefly shows a
                        // loading state.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<UpdateAppBean> stringHttpResult) {
                        if (!"200".equals(stringHttpResult.getState())) {
                            ToastUtils.showToast(stringHttpResult.getMsg(), 1);
                            return;
                        }
                        if (stringHttpResult.getData() == null) {
                            return;
                        }
                        // This is a plain inequality, not an ordering. Any difference shows the
                        // dot, including a server version lower than the installed one, such as
                        // "1.2.0" against "1.3.0".
                        if (!stringHttpResult.getData().getNewVersion()
                                .equals(AppUtils.getVersionName(SetingsActivity.this))) {
                            viewRed.setVisibility(View.VISIBLE);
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

}
