/*
 * Edits a single SKU's original price, sale price and stock. initData takes a SkuListBean from the
 * "data" extra and fills the three inputs plus a readable spec line. Pressing release checks that
 * all three inputs are non-empty and sends them with the SKU id through setShopSkuInfo. On state
 * "200" the screen returns result code 103 and finishes; without an id, taken from the bean, it
 * refuses to submit.
 */
package com.obnoria.communityshop.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.Contents;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.api.HomeInterface;
import com.obnoria.communityshop.entity.SkusEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditPriceActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.tvSkus)
    TextView tvSkus;
    @BindView(R.id.etOldPrice)
    EditText etOldPrice;
    @BindView(R.id.etPrice)
    EditText etPrice;
    @BindView(R.id.etStock)
    EditText etStock;

    /**
     * The SKU passed in; it stays null until initData reads it.
     */
    private SkusEntity.SkuListBean bean = null;
    /**
     * Empty unless initData found a bean; setGoodsSkus refuses to submit while it is empty.
     */
    private String id = "";

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_edit_price;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        bean = (SkusEntity.SkuListBean) bundle.getSerializable("data");
        if (bean == null) {
            return;
        }

        id = bean.getId();
        etOldPrice.setText(bean.getMarket());
        etPrice.setText(bean.getPrice());
        etStock.setText(bean.getStock());
        tvSkus.setText(getskus(bean.getSpecsJson()));
    }

    /**
     * Turns a JSON array of key/value objects into "key-value;" pairs, so
     * [{"key":"Color","value":"Red"},{"key":"Size","value":"M"}] gives "Color-Red;Size-M;". Empty
     * or null input gives "", and on a JSONException the pairs built before the bad element are
     * returned.
     */
    private String getskus(String json) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }

        String skus = "";
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                skus += object.getString("key") + "-" + object.getString("value") + ";";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return skus;
    }

    /**
     * Nothing to register here; clicks arrive through the ButterKnife binding.
     */
    @Override
    protected void addListener() {
    }

    @OnClick({
            R.id.btn_title_left,
            R.id.btnRelease
    })
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnRelease:
                setGoodsSkus();
                break;
        }
    }

    /**
     * Validates, then submits; the checks run in the order id, original price, sale price, stock,
     * and the first failure shows its toast and stops.
     */
    private void setGoodsSkus() {
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showToast("商品不存在", 100);
            return;
        }

        // Concatenating with "" turns the Editable into a String for the emptiness checks and the
        // request.
        String oldPrice = "" + etOldPrice.getText();
        String price = "" + etPrice.getText();
        String stock = "" + etStock.getText();
        if (TextUtils.isEmpty(oldPrice)) {
            ToastUtils.showToast("请输入原价", 100);
            return;
        }
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showToast("请输入售价", 100);
            return;
        }
        if (TextUtils.isEmpty(stock)) {
            ToastUtils.showToast("请输入库存", 100);
            return;
        }

        HomeInterface homeInterface = NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class);
        // Values are sent as typed text; no numeric parsing or range check happens here.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("market", oldPrice);
        params.put("price", price);
        params.put("stock", stock);
        homeInterface.setShopSkuInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<SkusEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading starts on subscribe and is stopped in onError or onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<SkusEntity> result) {
                        if ("200".equals(result.getState())) {
                            ToastUtils.showToast("编辑成功", 100);
                            // Hands result code 103 back to the launching screen before closing.
                            setResult(103);
                            finish();
                        } else {
                            ToastUtils.showToast(result.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast(Contents.NETWORK_ERROR, 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}
