/*
 * Shows a shop's goods in two lists: categories on the left and a paged goods list on the right.
 * initView builds both adapters and requests the categories; when they arrive, the first category
 * becomes the filter and page 1 of its goods is loaded. Tapping a category, pulling to refresh and
 * loading more all go through getGoodsList, which shares pageNum and shopClassify with those
 * callers. Tapping a goods row opens the detail screen for a result, and onActivityResult writes
 * the returned state and pids into that row without refetching.
 */
package com.obnoria.communityshop.activity.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.obnoria.communityshop.DataBean;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityshop.adapter.QyRecyclerViewHolder;
import com.obnoria.communityshop.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityshop.api.HomeInterface;
import com.obnoria.communityshop.entity.GoodsEntity;
import com.obnoria.communityshop.entity.GoodsTypeEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/** 商品管理 */
@SuppressWarnings("all")
public class GoodsManagerActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.leftRvContent)
    MyRecyclerView leftRvContent;
    @BindView(R.id.rightRvContent)
    MyRecyclerView rightRvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Page last requested. It is 1-based and reset to 1 by every refresh or category change.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Name of the selected category, sent as the shopClassify filter. It stays empty until the
     * category list arrives.
     */
    private String shopClassify = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_goods_manager;
    }

    @Override
    protected void initView() {
        // The title bar layout is passed to setImmerseLayout as the view to lay out under the
        // immersive status bar.
        setImmerseLayout(titleBar.layout_title, true);
        leftAdapter = new QyRecyclerviewAdapter<GoodsTypeEntity>(this, R.layout.goods_left_menu_layout);
        leftRvContent.setAdapter(leftAdapter);

        rightAdapter = new QyRecyclerviewAdapter<GoodsEntity>(this, R.layout.right_goods_list_layout);
        rightRvContent.setAdapter(rightAdapter);

        // The goods list is not requested here. It is requested only after the categories arrive,
        // because it needs a category name to filter by.
        getGoodsTypes();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {
        // One listener serves both gestures. Load more appends the next page, and refresh reloads
        // page 1 of the current category.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getGoodsList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getGoodsList(false);
            }
        });
        leftAdapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<GoodsTypeEntity>() {
            // This value is held by the binder object, not by any row, so all category rows
            // compare against the same value. Because it starts at 0, the first row is highlighted
            // before any tap.
            private int selectedPosition = 0;

            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, GoodsTypeEntity bean, int position) {
                holder.setText(R.id.tvCtContent, bean.getName());
                CheckedTextView view = holder.getView(R.id.tvCtContent);
                view.setChecked(selectedPosition == position);
                // The selected row is drawn checked, at 15 and bold. Every other row is drawn at
                // 13 and normal, so a recycled row that was previously highlighted is reset.
                if (selectedPosition == position) {
                    view.setTextSize(15);
                    view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    view.setTextSize(13);
                    view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                holder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The whole list is redrawn so that the previously highlighted row loses
                        // its styling.
                        updateStatus(position);
                        shopClassify = bean.getName();
                        // A new category starts again from page 1 and replaces the right-hand
                        // list.
                        getGoodsList(false);
                    }
                });
            }

            private void updateStatus(int position) {
                selectedPosition = position;
                leftAdapter.notifyDataSetChanged();
            }
        });
        rightAdapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<GoodsEntity>() {
            @Override
            public void setItemBindViewHolder(final QyRecyclerViewHolder viewHolder, GoodsEntity bean, int position) {

                viewHolder.setImage(R.id.ivGoodsImg, bean.getLineImg(), getResources().getColor(R.color.bgColor));
                viewHolder.setText(R.id.tvGoodsName, bean.getName());
                viewHolder.setText(R.id.tvSold, "已售 " + bean.getSales());
                viewHolder.setText(R.id.tvStock, "库存 " + bean.getSumStock());
                viewHolder.setText(R.id.tvPrice, bean.getOriginPrice());

                // State "0" shows the tvCove view over the row. Any other value, including null,
                // hides it, which also resets recycled rows.
                if ("0".equals(bean.getState())) {
                    viewHolder.setVisibility(R.id.tvCove, View.VISIBLE);
                } else {
                    viewHolder.setVisibility(R.id.tvCove, View.GONE);
                }
                viewHolder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // onActivityResult uses it as the row index to patch when the detail
                        // screen returns.
                        clickedPosition = viewHolder.getLayoutPosition();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", bean);
                        // Request code 101 must match the check in onActivityResult, or the row
                        // patch is skipped.
                        mystartActivityForResult(GoodsDetailsActivity.class, bundle, 101);
                    }
                });
            }
        });
    }

    /**
     * These adapters are created in initView and used by addListener, so addListener requires
     * initView to have run first.
     */
    private QyRecyclerviewAdapter<GoodsTypeEntity> leftAdapter;
    private QyRecyclerviewAdapter<GoodsEntity> rightAdapter;

    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        // The @OnClick binding covers only this id, so this check always matches. It still keeps
        // the handler correct if more ids are added to the annotation.
        if (view.getId() == R.id.btn_title_left) {
            onBackPressed();
        }
    }

    private void getGoodsTypes() {
        // The shop id is read from shared preferences, with an empty string as the default when
        // none is saved.
        String shopId = (String) SharedPreferencesUtils.getParam("shopId", "");
        HomeInterface homeInterface = NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("shopId", shopId);
        map.put("type", "goods");
        homeInterface.getGoodsType(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<GoodsTypeEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<GoodsTypeEntity>> result) {
                        // Any state other than the string "200" is treated as a failure, and the
                        // server message is shown as a toast.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), 1);
                            return;
                        }
                        // With no data, the category list and the goods list are both left as they
                        // were.
                        if (result.getData() == null) return;
                        leftAdapter.setData(result.getData());
                        if (leftAdapter.getData().size() > 0) {
                            // The first category is selected by default, consistent with
                            // selectedPosition starting at 0. An empty category list leaves the
                            // goods list unloaded.
                            shopClassify = leftAdapter.getData().get(0).getName();
                            getGoodsList(false);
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

    private void getGoodsList(final boolean isLoad) {
        // The counter moves before the request is sent. For example, if pageNum is 2 and a
        // load-more runs, page 3 is requested; if it fails, the counter goes back to 2.
        if (isLoad) pageNum++;
        else pageNum = 1;
        String shopId = (String) SharedPreferencesUtils.getParam("shopId", "");
        HomeInterface homeInterface = NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("shopClassify", shopClassify);
        map.put("shopId", shopId);
        map.put("type", "goods");
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        homeInterface.getGoodsList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<DataBean<GoodsEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The full-screen loader is shown only when the refresh layout is idle,
                        // such as on the first load or a category tap. During a pull or load-more
                        // gesture, the layout's own header or footer shows progress instead.
                        if (RefreshState.None == refreshLayout.getState())
                            startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<DataBean<GoodsEntity>> result) {
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), 1);
                            // The failed page is undone so that the next load-more asks for the
                            // same page again.
                            if (isLoad) pageNum--;
                            return;
                        }
                        if (result.getData() == null) return;
                        // Load-more appends the new page to the existing rows. Any other call
                        // replaces them, so a refresh or category change shows only page 1.
                        if (isLoad)
                            rightAdapter.addData(result.getData().getList());
                        else
                            rightAdapter.setData(result.getData().getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // One observer serves both gestures, so both are finished. Finishing the
                        // one not in progress is harmless. A failed page is asked for again next time.
                        if (isLoad) pageNum--;
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        ToastUtils.showToast(Contents.NETWORK_ERROR, 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The row is patched only when the detail screen finishes with result code 101 as well;
        // any other result leaves the list unchanged.
        if (101 == requestCode && 101 == resultCode) {
            // This guards against an empty list. clickedPosition is otherwise trusted to still
            // be in range.
            if (rightAdapter.getData().size() <= 0) return;
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                // When a key is missing, state defaults to "0", which turns the tvCove view on,
                // and pids defaults to an empty string.
                String state = bundle.getString("state", "0");
                String pids = bundle.getString("pids", "");
                rightAdapter.getData().get(clickedPosition).setState(state);
                rightAdapter.getData().get(clickedPosition).setIssueScopes(pids);
                // The row is updated in place, so the loaded pages and the scroll position are
                // kept and no new request is made.
                rightAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Written when a goods row is tapped and read in onActivityResult. It holds the row's layout
     * position, which indexes the adapter's data list.
     */
    private int clickedPosition = 0;

}
