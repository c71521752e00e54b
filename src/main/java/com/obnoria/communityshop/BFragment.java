/*
 * Fragment counterpart of BActivity's throttling: both navigation helpers return without starting
 * anything when FastDoubleClick reports a repeated tap, and otherwise defer to BaseFrament.
 */
package com.obnoria.communityshop;

import android.os.Bundle;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.utils.FastDoubleClick;

public abstract class BFragment extends BaseFrament {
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
