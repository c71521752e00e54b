/*
 * Lets the user choose which plots a goods item is offered in, then saves that choice. initData
 * takes the item's id and its comma-separated plot-id list (issueScopes) from the passed
 * GoodsEntity. getShopMarkelist loads the shop's plots and pre-checks those already in
 * issueScopes. Row taps and the select-all box change the check flags held on the adapter's
 * entities. Confirm rebuilds issueScopes from the checked rows, and setGoodsStatus posts it and
 * returns result 102 carrying the new list. issueScopes is therefore both the starting selection
 * and the saved output.
 */
package com.obnoria.communityshop.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.Contents;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityshop.adapter.QyRecyclerViewHolder;
import com.obnoria.communityshop.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityshop.api.HomeInterface;
import com.obnoria.communityshop.entity.GoodsEntity;
import com.obnoria.communityshop.entity.SwitchEmployEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class SalesScopeActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.ctAllSelect)
    CheckedTextView ctAllSelect;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private QyRecyclerviewAdapter<SwitchEmployEntity> adapter;
    private String id = "";
    /**
     * Comma-separated plot ids. It is read when rows load to preset checks and overwritten on
     * confirm.
     */
    private String issueScopes = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_sales_scope;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        adapter = new QyRecyclerviewAdapter<>(this, R.layout.sales_scope_item_layout);
        rvContent.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The extras must carry a GoodsEntity under "data". Its id and scopes are copied
            // before the first load, so the preset can use them.
            GoodsEntity goodsEntity = (GoodsEntity) extras.getSerializable("data");
            id = goodsEntity.getId();
            issueScopes = goodsEntity.getIssueScopes();
            getShopMarkelist();
        }
    }

    @Override
    protected void addListener() {

        // The list is not paged, so load-more just ends right away, and refresh reloads
        // everything.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getShopMarkelist();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });

        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<SwitchEmployEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, SwitchEmployEntity bean, int position) {
                holder.setText(R.id.tvName, bean.getName());
                holder.setText(R.id.tvAddress, bean.getAddress());
                // Turns a metre value into text. For example, "850" becomes "850.0m", "1500"
                // becomes "1.50km", and exactly "1000" stays "1000.0m" because the check is
                // strictly greater. An empty or null distance is shown as it is.
                String distance = bean.getDistance();
                if (!TextUtils.isEmpty(distance)) {
                    float dis = Float.parseFloat(distance);
                    distance = dis + "m";
                    if (dis > 1000) {
                        distance = String.format("%.2f", dis / 1000f) + "km";
                    }
                }
                holder.setText(R.id.tvDistance, distance);

                CheckedTextView ctStatus = holder.getView(R.id.ctStatus);
                ctStatus.setChecked(bean.isCheck());
                holder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a row flips its own flag. The position is the one captured when
                        // the row was bound.
                        updateStatus(position, !bean.isCheck());

                    }
                });

            }

            // Sets one row's flag, then rescans every row: the select-all box is checked only if
            // no row is left unchecked. notifyDataSetChanged redraws all rows so the new state
            // shows.
            public void updateStatus(int position, boolean check) {
                adapter.getData().get(position).setCheck(check);
                boolean isAll = true;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (!adapter.getData().get(i).isCheck()) {
                        isAll = false;
                        break;
                    }
                }
                if (isAll) {
                    ctAllSelect.setChecked(true);
                } else {
                    ctAllSelect.setChecked(false);
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    @OnClick({R.id.btn_title_left, R.id.ctAllSelect, R.id.tvConfirm})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.ctAllSelect:
                // selectAll gets the opposite of the box's current state before the box itself
                // flips, so the rows and the box end up agreeing.
                selectAll(!ctAllSelect.isChecked());
                ctAllSelect.setChecked(!ctAllSelect.isChecked());
                break;
            case R.id.tvConfirm:
                // Rebuilds the list from the checked rows in adapter order. For example, checked
                // plots A and C give "A,C".
                issueScopes = "";
                for (SwitchEmployEntity entity : adapter.getData()) {
                    if (!entity.isCheck()) {
                        continue;
                    }
                    if (TextUtils.isEmpty(issueScopes)) {
                        issueScopes = entity.getPlotId();
                    } else {
                        issueScopes = issueScopes + "," + entity.getPlotId();
                    }
                }
                // With nothing checked, no request is sent. issueScopes is left empty, so a later
                // refresh presets no rows.
                if (TextUtils.isEmpty(issueScopes)) {
                    ToastUtils.showToast("请选择服务的小区", 100);
                    return;
                }
                setGoodsStatus();
                break;
        }
    }

    /**
     * Sets every row to the same flag with a single redraw. It does not touch the select-all box,
     * and the caller in myClick handles that.
     */
    public void selectAll(boolean check) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setCheck(check);
        }
        adapter.notifyDataSetChanged();
    }

    private void getShopMarkelist() {
        // The shop id comes from shared preferences, with "" when it is missing.
        String shopId = (String) SharedPreferencesUtils.getParam("shopId", "");
        HomeInterface homeInterface = NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("shopId", shopId);
        homeInterface.getShopMarkelist(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<List<SwitchEmployEntity>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (RefreshState.None == refreshLayout.getState()) {
                    startLoading();
                }
            }

            @Override
            public void onNext(HttpResult<List<SwitchEmployEntity>> httpResult) {
                if (!"200".equals(httpResult.getState())) {
                    ToastUtils.showToast(httpResult.getMsg(), 1);
                    return;
                }
                // A null payload keeps the rows already shown.
                if (httpResult.getData() == null) {
                    return;
                }
                List<SwitchEmployEntity> data = httpResult.getData();
                // Example: issueScopes "p1,p3" with plots p1, p2 and p3 checks p1 and p3, and p2
                // not matching makes isAll false. Unmatched rows are not unchecked here, so they
                // keep the flag they arrived with. With empty issueScopes the select-all box is
                // left unchanged.
                if (!TextUtils.isEmpty(issueScopes)) {
                    String[] refreshIds = issueScopes.split(",");
                    boolean isAll = true;
                    for (SwitchEmployEntity switchEmployEntity : data) {
                        // an entity counts as selected if its plot id is in the saved scope list
                        boolean found = false;
                        for (String s : refreshIds) {
                            if (s.equals(switchEmployEntity.getPlotId())) {
                                switchEmployEntity.setCheck(true);
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            isAll = false;
                        }
                    }

                    if (isAll) {
                        ctAllSelect.setChecked(true);
                    } else {
                        ctAllSelect.setChecked(false);
                    }
                }


                // Replaces the whole list, so earlier check flags on the old entities are dropped.
                adapter.setData(data);
            }

            @Override
            public void onError(Throwable e) {
                // A failed load only clears the indicators and shows no message.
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

    private void setGoodsStatus() {
        HomeInterface homeInterface = NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("issueScopes", issueScopes);
        homeInterface.setGoodsStatus(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Saving always shows the dialog, whether or not a pull-to-refresh is running.
                startLoading();
            }

            @Override
            public void onNext(HttpResult<String> httpResult) {
                if ("200".equals(httpResult.getState())) {
                    ToastUtils.showToast("保存成功", 100);
                    Intent intent = new Intent();
                    // The caller receives the saved list under "pids" with result code 102. The
                    // activity closes only after a "200" state.
                    intent.putExtra("pids",issueScopes);
                    setResult(102,intent);
                    finish();
                } else {
                    ToastUtils.showToast(httpResult.getMsg(), 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a network failure the activity stays open with the selection intact, so
                // confirm can be tapped again.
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
