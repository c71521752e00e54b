/*
 * Lists the price and stock options (SKUs) of one goods item and lets each one be opened for price
 * editing. initData reads the goods id from the launch extras and calls getGoodsSkus, which
 * fetches the SKU list and hands it to the adapter. The row binder set in addListener renders each
 * SKU, using getskus to turn its spec JSON into HTML. Pull-to-refresh and a 103 result from
 * EditPriceActivity both rerun the same fetch with the stored id. addListener relies on the
 * adapter that initView creates.
 */
package com.obnoria.communityshop.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.obnoria.communityshop.Contents;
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

public class PriceManagerActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Each row is drawn by the binder registered in addListener, not by the adapter itself.
     */
    private QyRecyclerviewAdapter<SkusEntity.SkuListBean> adapter;

    /**
     * Stays empty when the activity starts without extras, and a pull-to-refresh then still sends
     * the empty id.
     */
    private String id = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_price_manager;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        adapter = new QyRecyclerviewAdapter<>(this, R.layout.price_item_layout);
        rvContent.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing "id" key falls back to the empty default rather than null.
            id = extras.getString("id", "");
            // Without extras nothing is fetched, so the list stays empty until a pull-to-refresh.
            getGoodsSkus();
        }
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getGoodsSkus();
            }
        });

        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<SkusEntity.SkuListBean>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, SkusEntity.SkuListBean bean, int position) {
                String specsJson = bean.getSpecsJson();
                TextView tvContent = holder.getView(R.id.tvContent);
                // Html.fromHtml turns the markup from getskus into styled text: keys bold and
                // dark, values grey.
                tvContent.setText(Html.fromHtml(getskus(specsJson)));
                holder.setText(R.id.tvPrice, bean.getPrice());
                // Puts a label and a tab in front of the stock count.
                holder.setText(R.id.goodsNum, "库存\t" + bean.getStock());

                holder.setOnClickListener(R.id.tvUpdate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The whole SKU bean travels as a Serializable under "data", and request
                        // code 101 is the one onActivityResult checks.
                        bundle.putSerializable("data", bean);
                        mystartActivityForResult(EditPriceActivity.class, bundle, 101);
                    }
                });

            }
        });

    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    /**
     * Builds one HTML fragment from a JSON array of {key, value} objects. For example,
     * [{"key":"Color","value":"Red"}] gives "<b><font color='#333333'>Color</font></b><font
     * color='#888888'> Red</font>  ". Empty or null input returns "". If parsing fails partway,
     * the entries built before the failure are returned.
     */
    private String getskus(String specsJson) {
        if (TextUtils.isEmpty(specsJson)) {
            return "";
        }
        String content = "";
        try {
            JSONArray array = new JSONArray(specsJson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                // Each entry ends in two spaces, which separate the spec pairs when they sit on
                // one line.
                content += "<b><font color='#333333'>" + jsonObject.getString("key") + "</font></b><font color='#888888'> " + jsonObject.getString("value") + "</font>  ";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 returning result 103 reloads the list, so backing out of the editor
        // keeps the rows as they are.
        if (101 == requestCode && 103 == resultCode) {
            getGoodsSkus();
        }
    }

    private void getGoodsSkus() {
        HomeInterface homeInterface = NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        homeInterface.getShopSkulist(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<SkusEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The loading dialog appears only when no pull-to-refresh is running, so both
                // indicators never show at once.
                if (RefreshState.None == refreshLayout.getState()) {
                    startLoading();
                }
            }

            @Override
            public void onNext(HttpResult<SkusEntity> httpResult) {
                // The server state is compared as the string "200". On any other state its message
                // is shown and the current rows stay, while onComplete still clears the
                // indicators.
                if (!"200".equals(httpResult.getState())) {
                    ToastUtils.showToast(httpResult.getMsg(), 1);
                    return;
                }
                // A missing SKU list leaves the rows already shown in place; an empty one clears them.
                if (httpResult.getData() != null && httpResult.getData().getSkuList() != null) {
                    adapter.setData(httpResult.getData().getSkuList());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Under the RxJava contract onComplete does not follow onError, so this path must
                // also stop the dialog and end the refresh.
                stopLoading();
                refreshLayout.finishRefresh();
                ToastUtils.showToast(Contents.NETWORK_ERROR, 1);
            }

            @Override
            public void onComplete() {
                stopLoading();
                refreshLayout.finishRefresh();
            }
        });
    }
}
