/*
 * Gives every screen the same start-up order and a few shared helpers. onCreate registers the
 * activity with ActivityCollector and sets the layout from findViewByLayout, then binds views with
 * ButterKnife and calls initView, initData and addListener, so each hook can use bound fields.
 * startLoading and stopLoading share one progress dialog that is created on first use, and
 * onDestroy both dismisses it and unregisters the screen. The mystart helpers build explicit
 * intents and attach extras only when they are non-null.
 */
package com.common.myapplibrary;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.ScreenUtil;

import butterknife.ButterKnife;

/**
 * Base screen: sets the layout, binds the views, then runs initView, initData and addListener.
 */
public abstract class BaseCommonActivity extends AppCompatActivity {
    private Dialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy, so ActivityCollector.finishAll can reach this
        // screen for as long as it is alive.
        ActivityCollector.addActivity(this);
        setContentView(findViewByLayout());
        // Binding has to follow setContentView, because ButterKnife looks the ids up in the layout
        // that was just set, and the three hooks run only after binding.
        ButterKnife.bind(this);
        initView();
        initData();
        addListener();
    }

    protected abstract int findViewByLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void addListener();

    /**
     * Lays the screen under a transparent status bar and moves the title bar below it.
     */
    protected void setImmerseLayout(View titleLayout, boolean isDark) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int statusHeight = ScreenUtil.getStatusBarHeight(this);
        // The status bar height is added to the title's existing top padding, so each call adds it
        // again; call this once per title view.
        titleLayout.setPadding(titleLayout.getPaddingLeft(), titleLayout.getPaddingTop() + statusHeight,
                titleLayout.getPaddingRight(), titleLayout.getPaddingBottom());
        if (isDark) {
            // setSystemUiVisibility sets the whole flag value, so only the light-status-bar flag
            // is left and the bar draws dark icons; nothing is changed when isDark is false.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected void startLoading() {
        // A screen that is already finishing gets no dialog.
        if (isFinishing()) return;
        // The dialog is built once and reused, and because it is not cancelable the back key
        // cannot close it, so the screen has to call stopLoading itself.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
        }
        // The isShowing check means repeated starts do not stack, so a single stopLoading hides
        // the dialog after any number of starts.
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    protected void stopLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    protected void mystartActivity(Class<?> cls) {
        mystartActivity(cls, null);
    }

    protected void mystartActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }

    protected void mystartActivityForResult(Class<?> cls, int requestCode) {
        mystartActivityForResult(cls, null, requestCode);
    }

    protected void mystartActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (extras != null) intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the dialog is dismissed while its window still exists.
        stopLoading();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
