package com.common.myapplibrary.update.update_app;

import com.common.myapplibrary.gson.HttpResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * What happens around a version check. By default the reply is the server's envelope around an
 * UpdateAppBean.
 */
public class UpdateCallback {

    protected UpdateAppBean parseJson(String json) {
        HttpResult<UpdateAppBean> result = new Gson().fromJson(json, new TypeToken<HttpResult<UpdateAppBean>>() {
        }.getType());
        return result != null && "200".equals(result.getState()) ? result.getData() : null;
    }

    public void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
    }

    public void onBefore() {
    }

    public void onAfter() {
    }

    protected void noNewApp(String error) {
    }
}
