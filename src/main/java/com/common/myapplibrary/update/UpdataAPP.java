/*
 * Checks a given URL for a newer app version and, when one is found, shows the update dialog. It
 * builds an UpdateAppManager on the passed context cast to an Activity, using UpdateAppHttpUtil as
 * transport, a non-POST request and the single parameter updatePort=shop. It then hands
 * checkNewApp a callback that opens the dialog or logs why there is no update. An empty or null
 * URL returns before anything is built.
 */
package com.common.myapplibrary.update;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.myapplibrary.update.update_app.UpdateAppBean;
import com.common.myapplibrary.update.update_app.UpdateAppManager;
import com.common.myapplibrary.update.update_app.UpdateCallback;
import com.common.myapplibrary.utils.LogUtil;

import java.util.HashMap;

public class UpdataAPP {

    public static void updataApp(Context context, String url) {
        if (TextUtils.isEmpty(url))
            return;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("updatePort", "shop");
        // The context must really be an Activity, or the cast throws ClassCastException before any
        // request is made.
        UpdateAppManager updateAppManager = new UpdateAppManager
                .Builder()
                .setActivity((Activity) context)
                .setPost(false)
                .setHttpManager(new UpdateAppHttpUtil(context))
                .setUpdateUrl(url)
                .setParams(map)
                .build();

        //设置监听

        updateAppManager.checkNewApp(new UpdateCallback() {
            /**
             * 有新版本
             *
             * @param updateApp     新版本信息
             * @param updateAppManager app更新管理器
             */
            @Override
            public void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {

                updateAppManager.showDialogFragment();

            }

            /**
             * 网络请求之前
             */
            @Override
            public void onBefore() {

            }

            /**
             * 网路请求之后
             */
            @Override
            public void onAfter() {

            }

            // After the base handling runs, the reason for "no update" is logged under the Error
            // tag.
            @Override
            protected void noNewApp(String error) {
                super.noNewApp(error);
                LogUtil.e("Error", "====app更新=" + error);
                if (!"没有新版本".equals(error))
                    return;
            }
        });
    }

}
