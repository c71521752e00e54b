/*
 * Lets a shop set an amount and turn an on/off switch, reading both from SharedPreferences keys
 * "isSendOrder" and "sendMoney" and saving them to the server through shopBasicEdit. initData
 * fills the checkbox and text field from the stored values. submitInfo sends the shop id, the
 * typed amount and the checkbox state as "1" or "0". It runs each time the checkbox is tapped and
 * again from onDestroy, so an amount typed without a tap is still sent when the screen closes. A
 * finished save posts an R_USER_INFO event on the default EventBus.
 */
package com.obnoria.communityshop.activity.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.Contents;
import com.obnoria.communityshop.EventAction;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.api.ShopInfoInterface;
import com.obnoria.communityshop.entity.EventBusMsgBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LeafletsSetActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.cbSwitch)
    CheckBox cbSwitch;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_leaflets_set;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected void initData() {

        // Both are stored as strings. The defaults "0" and "" give an unchecked box and an empty
        // field when nothing is stored yet.
        String isSendOrder = (String) SharedPreferencesUtils.getParam("isSendOrder", "0");
        String sendMoney = (String) SharedPreferencesUtils.getParam("sendMoney", "");


        // Only the exact string "1" checks the box; any other stored value leaves it unchecked.
        cbSwitch.setChecked("1".equals(isSendOrder));
        etMoney.setText(sendMoney);
    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.btn_title_left,R.id.cbSwitch})
    public void myClick(View view){

        switch (view.getId()){

            case R.id.btn_title_left:

                onBackPressed();
                break;
            // The checkbox has already toggled when this runs, so submitInfo sends the new state.
            case R.id.cbSwitch:

                submitInfo();
                break;
        }
    }

    private void submitInfo(){

        // Concatenating with "" turns the Editable into a String. An empty field sends an empty
        // amount.
        String money = "" + etMoney.getText();
        // When no shop id is stored, the default "" is sent as the id.
        String shopId = (String) SharedPreferencesUtils.getParam("shopId", "");


        ShopInfoInterface shopInfoInterface = NetWorkManager.getInstance(this).retrofit.create(ShopInfoInterface.class);

        HashMap<String,String> map = new HashMap<>();

        map.put("id",shopId);
        map.put("sendMoney",money);
        // The server gets "1" or "0", the same encoding initData reads back from preferences.
        map.put("isSendOrder",cbSwitch.isChecked() ? "1" : "0");

        shopInfoInterface.shopBasicEdit(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {

                        // A non-200 reply unchecks the box whatever state was sent, and shows the
                        // server message.
                        if (!"200".equals(stringHttpResult.getState())){

                            cbSwitch.setChecked(false);
                            ToastUtils.showToast(stringHttpResult.getMsg(),100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        // The tap that sent the save is undone, so the switch shows what is saved.
                        cbSwitch.setChecked(!cbSwitch.isChecked());
                        ToastUtils.showToast(Contents.NETWORK_ERROR, 100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();

                        // Posted after any normal finish, including a non-200 reply.
                        EventBus.getDefault().post(new EventBusMsgBean(EventAction.R_USER_INFO));
                    }
                });
    }

    @Override
    protected void onDestroy() {

        // Sends the current amount and switch state once more as the screen closes, before the
        // base class's onDestroy runs.
        submitInfo();
        super.onDestroy();
    }
}
