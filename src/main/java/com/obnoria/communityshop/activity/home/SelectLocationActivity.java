/*
 * Lists residential areas from the plot-info endpoint and returns the one the user taps. initView
 * creates the adapter, initData fills it from the reply, and addListener binds each row and its
 * click, so addListener relies on the adapter already existing. A tap sends the area's name and id
 * back to the caller and closes the screen.
 */
package com.obnoria.communityshop.activity.home;

import android.content.Intent;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityshop.api.ShopInfoInterface;
import com.obnoria.communityshop.entity.PlotInfoListEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * 选择所在小区：点击小区返回其名称(area)与id
 */
public class SelectLocationActivity extends BActivity {
    /**
     * Shared by initView, initData and addListener; it holds the rows from the last successful
     * reply.
     */
    private QyRecyclerviewAdapter<PlotInfoListEntity> adapter;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_select_location;
    }

    @Override
    protected void initView() {
        BaseTitleBar titleBar = findViewById(R.id.titleBar);
        setImmerseLayout(titleBar.layout_title, true);
        // Each row uses sales_scope_item_layout.
        adapter = new QyRecyclerviewAdapter<>(this, R.layout.sales_scope_item_layout);
        ((MyRecyclerView) findViewById(R.id.rvContent)).setAdapter(adapter);
    }

    @Override
    protected void initData() {
        NetWorkManager.getInstance(this).retrofit.create(ShopInfoInterface.class).getPlotInfoList(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<PlotInfoListEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<PlotInfoListEntity>> result) {
                        // A non-"200" status shows the server message as a long toast and leaves
                        // the list as it was.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), 1);
                            return;
                        }
                        // The returned list, which may be null, goes to the adapter as it is.
                        adapter.setData(result.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    @Override
    protected void addListener() {
        findViewById(R.id.btn_title_left).setOnClickListener(v -> finish());
        // Each row shows the area's name and address, hides the status view on every row of this
        // screen, and returns the area on click.
        adapter.setOnRecyclerViewItemBindView((holder, bean, position) -> {
            holder.setText(R.id.tvName, bean.getName());
            holder.setText(R.id.tvAddress, bean.getAddress());
            holder.setVisibility(R.id.ctStatus, android.view.View.GONE);
            holder.setItemOnClickListener(v -> {
                Intent intent = new Intent();
                intent.putExtra("area", bean.getName());
                intent.putExtra("id", bean.getId());
                // The result code is 101, not RESULT_OK (-1), so the caller must check for 101
                // before reading the "area" (name) and "id" extras.
                setResult(101, intent);
                finish();
            });
        });
    }
}
