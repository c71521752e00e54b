package com.obnoria.communityshop;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.utils.FastDoubleClick;

public abstract class  BActivity extends BaseCommonActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void mystartActivity(Class<?> cls, Bundle extras) {
        if (FastDoubleClick.isFastDoubleClick()) return;
        super.mystartActivity(cls, extras);
    }

    @Override
    protected void mystartActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        if (FastDoubleClick.isFastDoubleClick()) return;
        super.mystartActivityForResult(cls, extras, requestCode);
    }
}
