/*
 * Lists one shop's service goods for a single classification, fetched page by page from
 * HomeInterface.getGoodsList and shown through a recycler adapter. A page-1 request runs each time
 * the fragment becomes visible and on pull-to-refresh, while load-more asks for the next page and
 * appends it. pageNum, shared with the request callbacks, tracks the last page asked for. Tapping
 * a row stores its position in clickedPosition and opens ServiceDetailsActivity with request code
 * 101. When that screen answers with result 101, the returned state and pids are written into the
 * stored item and the list redraws.
 */
package com.obnoria.communityshop.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.communityshop.BFragment;
import com.obnoria.communityshop.DataBean;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.home.ServiceDetailsActivity;
import com.obnoria.communityshop.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityshop.adapter.QyRecyclerViewHolder;
import com.obnoria.communityshop.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityshop.api.HomeInterface;
import com.obnoria.communityshop.entity.GoodsEntity;
import com.obnoria.communityshop.entity.GoodsTypeEntity;
import com.obnoria.communityshop.view.MyTagContainerLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务列表
 */

public class ServiceListFragment extends BFragment {
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private QyRecyclerviewAdapter<GoodsEntity> adapter;
    private GoodsTypeEntity entity = null;

    /**
     * Sent as the classification filter unless it equals 全部, in which case no shopClassify
     * parameter is sent.
     */
    private String shopClassify = "";

    /**
     * Adapter index of the last tapped row; onActivityResult updates the item at this index.
     */
    private int clickedPosition = 0;
    private int pageNum = 1;
    private int pageSize = 10;

    public ServiceListFragment() {
    }

    /**
     * The entity must be non-null because its name is read here. The name is kept in the
     * arguments, so a fragment that the system makes again keeps it.
     */
    public ServiceListFragment(GoodsTypeEntity entity) {
        this.entity = entity;
        shopClassify = entity.getName();
        Bundle bundle = new Bundle();
        bundle.putString("shopClassify", shopClassify);
        setArguments(bundle);
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_service_list_layout;
    }

    @Override
    protected void initView() {
        // shopClassify is read here, before any request, because getGoodsList sends it as the
        // filter.
        shopClassify = getArguments().getString("shopClassify");
        adapter = new QyRecyclerviewAdapter<>(getActivity(), R.layout.servie_list_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {
        super.onFragmentVisibleChange(isVisibleToUser);
        // Each time the fragment comes into view the list is reloaded from page 1 and replaced, so
        // pages added by earlier load-mores are dropped.
        if (isVisibleToUser) {
            getGoodsList(false);
        }
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getGoodsList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getGoodsList(false);
            }
        });

        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<GoodsEntity>() {
            @Override
            public void setItemBindViewHolder(final QyRecyclerViewHolder viewHolder, final GoodsEntity bean, int position) {
                viewHolder.setImage(R.id.ivGoodsImg, bean.getLineImg(), getResources().getColor(R.color.bgColor));
                viewHolder.setText(R.id.tvName, bean.getName());
                viewHolder.setText(R.id.tvPrice, bean.getOriginPrice());
                viewHolder.setText(R.id.tvSole, "成交量\t" + bean.getSales());

                MyTagContainerLayout view = viewHolder.getView(R.id.tag);
                String tags = bean.getTags();
                // Tags arrive as one comma-separated string, so "new,hot" gives two tags.
                // INVISIBLE rather than GONE keeps the tag area's space when there are none.
                if (!TextUtils.isEmpty(tags)) {
                    view.setVisibility(View.VISIBLE);
                    view.setTags(tags.split(","));
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
                String state = bean.getState();
                // Only state "0" shows the tvCove overlay; any other value, null included, hides
                // it.
                if ("0".equals(state)) {
                    viewHolder.setVisibility(R.id.tvCove, View.VISIBLE);
                } else {
                    viewHolder.setVisibility(R.id.tvCove, View.GONE);
                }
                viewHolder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's current position is taken at click time, not the bind-time
                        // position, because rows may move after binding.
                        clickedPosition = viewHolder.getLayoutPosition();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", bean);
                        // Request code 101 ties the answer back to onActivityResult.
                        mystartActivityForResult(ServiceDetailsActivity.class, bundle, 101);
                    }
                });
            }
        });
    }


    /**
     * load=true advances to the next page and appends the results. false resets to page 1 and
     * replaces the list. pageNum changes before the request, so after two load-mores it is 3; a
     * load-more that fails sets it back.
     */
    private void getGoodsList(boolean load) {
        if (load) {
            pageNum += 1;
        } else {
            pageNum = 1;
        }
        // shopId comes from shared preferences and is sent as an empty string when none is stored.
        String shopId = (String) SharedPreferencesUtils.getParam("shopId", "");
        HomeInterface homeInterface = NetWorkManager.getInstance(getActivity()).retrofit.create(HomeInterface.class);
        HashMap<String, String> pram = new HashMap<>();
        if (!"全部".equals(shopClassify)) {
            pram.put("shopClassify", shopClassify);
        }
        pram.put("shopId", shopId);
        // Every request sends type server plus the current page and page size.
        pram.put("type", "server");
        pram.put("pageNum", pageNum + "");
        pram.put("pageSize", pageSize + "");
        homeInterface.getGoodsList(pram).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<DataBean<GoodsEntity>>>() {

            @Override
            public void onSubscribe(Disposable d) {
                // The loading indicator starts on subscription and stops in onError or onComplete.
                startLoading();
            }

            @Override
            public void onNext(HttpResult<DataBean<GoodsEntity>> t) {
                // Any state other than "200" shows the message and leaves the list unchanged.
                if (!"200".equals(t.getState())) {
                    ToastUtils.showToast(t.getMsg(), 1);
                    if (load) pageNum -= 1;
                    return;
                }
                // Null data leaves the list as it is and, on a load-more, keeps the advanced
                // pageNum.
                if (t.getData() == null) {
                    return;
                }
                // Load-more appends the page below the current rows, while a refresh replaces them
                // all. After three pages of 30 rows, a fresh first page of 10 leaves 10 rows.
                if (load) {
                    adapter.addData(t.getData().getList());
                } else {
                    adapter.setData(t.getData().getList());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Both finish calls run on every path because one request method serves
                // pull-to-refresh and load-more alike. A failed page is asked for again next time.
                if (load) pageNum -= 1;
                stopLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onComplete() {
                // RxJava calls either onError or onComplete, never both, so each of them ends the
                // spinner and both refresh states.
                stopLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is used as both request and result code. The detail screen returns state (default
        // "0") and pids (default ""), which are written into the item at clickedPosition.
        if (101 == requestCode && 101 == resultCode) {
            // An empty list has no item at clickedPosition, so the result is ignored.
            if (adapter.getData().size() <= 0) {
                return;
            }
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                String state = bundle.getString("state", "0");
                String pids = bundle.getString("pids", "");
                adapter.getData().get(clickedPosition).setState(state);
                adapter.getData().get(clickedPosition).setIssueScopes(pids);
                // A full redraw lets the bound row pick up the new state and its tvCove overlay.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
