/*
 * Lists the price variants of one service item, named by the "id" intent extra, and opens
 * EditServicePriceActivity to edit a variant. initView creates the adapter, initData reads the id
 * and loads, and addListener wires pull-to-refresh and row binding; addListener dereferences the
 * adapter, so it needs initView to have run first. getGoodsSkus posts the id and replaces the rows
 * when the reply state is "200". getskus turns each row's spec JSON into styled HTML. Returning
 * from the edit screen with result 103 on request 101 reloads the list.
 */
package com.obnoria.communityshop.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityshop.adapter.QyRecyclerViewHolder;
import com.obnoria.communityshop.adapter.QyRecyclerviewAdapter;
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

/**
 * 服务价格管理
 */
public class ServicePriceManagerActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created in initView; the row binder and getGoodsSkus both use it afterwards.
     */
    private QyRecyclerviewAdapter<SkusEntity.SkuListBean> adapter;

    /**
     * Starts empty. If the activity is opened without extras, nothing loads until a
     * pull-to-refresh, which then sends an empty id.
     */
    private String id = "";


    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);

        adapter = new QyRecyclerviewAdapter<>(this, R.layout.price_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // The first load happens only when extras exist, even if the "id" key is missing, in which
        // case the empty default is sent.
        if (bundle != null) {
            id = bundle.getString("id", "");
            getGoodsSkus();
        }
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getGoodsSkus();
            }
        });

        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<SkusEntity.SkuListBean>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, final SkusEntity.SkuListBean bean, int position) {
                holder.setVisibility(R.id.goodsNum, View.GONE);

                String specsJson = bean.getSpecsJson();

                TextView tvSku = holder.getView(R.id.tvContent);
                // fromHtml renders the bold key and coloured value tags that getskus builds.
                tvSku.setText(Html.fromHtml(getskus(specsJson)));


                holder.setText(R.id.tvPrice, bean.getPrice());
                holder.setText(R.id.goodsNum, "库存\t" + bean.getStock());


                holder.setOnClickListener(R.id.tvUpdate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The whole row object is passed for editing. Request code 101 is the one
                        // onActivityResult checks to trigger a reload.
                        bundle.putSerializable("data", bean);
                        mystartActivityForResult(EditServicePriceActivity.class, bundle, 101);
                    }
                });
            }
        });
    }

    /**
     * Expects a JSON array of objects that each have "key" and "value". For example,
     * [{"key":"Size","value":"L"},{"key":"Time","value":"2h"}] becomes a bold grey Size, then a
     * lighter "：L", two spaces, and the same for Time. Empty or null input gives "". On a parse
     * error, the pairs built so far are returned.
     */
    private String getskus(String specsJson) {
        if (TextUtils.isEmpty(specsJson)) {
            return "";
        }
        String content = "";
        try {
            JSONArray jsonArray = new JSONArray(specsJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                content += "<b><font color='#333333'>" + object.getString("key")
                        + "</font></b><font color='#888888'>：" + object.getString("value")
                        + "</font>  ";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }

    private void getGoodsSkus() {
        // The service is created on every call from the shared Retrofit instance in
        // NetWorkManager.
        HomeInterface serverInterface = NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        serverInterface.getShopSkulist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<SkusEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The full-screen loader appears only for non-pull loads; during a
                        // pull-to-refresh the refresh header is already showing progress.
                        if (RefreshState.None == refreshLayout.getState()) {
                            startLoading();
                        }
                    }

                    @Override
                    public void onNext(HttpResult<SkusEntity> stringHttpResult) {
                        // A state other than "200" shows the server message and leaves the current
                        // rows unchanged.
                        if (!"200".equals(stringHttpResult.getState())) {
                            ToastUtils.showToast(stringHttpResult.getMsg(), 1);
                            return;
                        }
                        if (stringHttpResult.getData() == null) {
                            return;
                        }
                        // A null list keeps the old rows, while an empty list replaces them and
                        // clears the screen.
                        if (stringHttpResult.getData().getSkuList() != null) {
                            adapter.setData(stringHttpResult.getData().getSkuList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both ending paths stop the loader and end the refresh, so the header and
                        // the loader close whether the request fails or succeeds.
                        stopLoading();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_service_price_manager;
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View v) {
        if (v.getId() == R.id.btn_title_left) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103 is the result the edit screen must return for a reload; any other result, such as a
        // cancel, leaves the list as it is.
        if (101 == requestCode && 103 == resultCode) {
            getGoodsSkus();
        }
    }
}
