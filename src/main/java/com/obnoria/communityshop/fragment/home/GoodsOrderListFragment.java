/*
 * Shows the goods orders of one status in a pull-to-refresh list and lets the shop act on each
 * order from its row. getInstance stores the status in the arguments, initView reads it back, and
 * getIndentList sends it with pageNum and pageSize, replacing the rows on refresh and appending
 * them on load-more. Each row's action button is labelled from the order's button tokens. Its
 * click handler picks the action by matching that label, so the two switches must use the same
 * strings. Accept, complete and delete post R_ORD_LIST on EventBus, which makes this fragment, and
 * any other registered instance of it, reload page 1.
 */
package com.obnoria.communityshop.fragment.home;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.communityshop.BFragment;
import com.obnoria.communityshop.Contents;
import com.obnoria.communityshop.DataBean;
import com.obnoria.communityshop.EventAction;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.home.GoodsOrderDetailsActivity;
import com.obnoria.communityshop.activity.home.SwitchEmployeesActivity;
import com.obnoria.communityshop.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityshop.adapter.QyRecyclerViewHolder;
import com.obnoria.communityshop.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityshop.api.HomeInterface;
import com.obnoria.communityshop.entity.EventBusMsgBean;
import com.obnoria.communityshop.entity.OrderEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品订单列表
 */
public class GoodsOrderListFragment extends BFragment {

    /**
     * Filled by GoodsOrderListFragment_ViewBinding from the view with id rvContent, as is
     * refreshLayout below.
     */
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Shared by every list load, which replaces or appends rows, and by delete, which drops one
     * row without waiting for the reload.
     */
    private QyRecyclerviewAdapter<OrderEntity> adapter;

    /**
     * Filter sent as showState on every list request; empty when the argument is missing.
     */
    private String status;
    /**
     * Page number of the latest list request; starts at 1 and is changed only by getIndentList and
     * its failure paths.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Builds a list filtered by one status; the value goes into the arguments bundle, which
     * Android restores when it recreates the fragment, rather than into a field.
     */
    public static GoodsOrderListFragment getInstance(String status) {
        GoodsOrderListFragment fragment = new GoodsOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // Registers for R_ORD_LIST messages; onDestroy unregisters, so the two must stay paired or
        // the bus keeps delivering to a destroyed fragment.
        EventBus.getDefault().register(this);

        adapter = new QyRecyclerviewAdapter<>(getActivity(), R.layout.goods_order_item_layout);
        rvContent.setAdapter(adapter);

        // getArguments() is non-null only when the fragment was made through getInstance; a
        // missing key gives an empty filter.
        status = getArguments().getString("status","");
    }

    @Override
    protected void initData() {
        // The first load counts as a refresh, so pageNum starts at 1 and the adapter's data is
        // replaced.
        getIndentList(false);
    }

    @Override
    protected void addListener() {
        // Pull-down reloads page 1; pull-up asks for the next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getIndentList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getIndentList(false);
            }
        });

        // Runs for each row as it is bound, possibly into a holder reused from another order, so
        // each branch below sets every view it can change.
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<OrderEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, OrderEntity bean, int position) {

                holder.setText(R.id.tvOrdNum, bean.getNumber());
                holder.setText(R.id.tvStatus, bean.getStateTxt());
                holder.setText(R.id.tvPrice, bean.getSumMoney());


                // showImgs is a comma-separated list of image references: two or more fill the
                // nested list, one fills the single image with the order's name. For example
                // "a.jpg,b.jpg" splits into two entries and takes the nested branch.
                if (!TextUtils.isEmpty(bean.getShowImgs())) {
                    String[] imgs = bean.getShowImgs().split(",");
                    if (imgs.length > 1) {
                        holder.setVisibility(R.id.llContent, View.GONE);
                        holder.setVisibility(R.id.rvChildContent, View.VISIBLE);

                        MyRecyclerView view = holder.getView(R.id.rvChildContent);
                        // A fresh child adapter is made on every bind, so the nested list shows
                        // only this order's images.
                        QyRecyclerviewAdapter<String> childAdapter = new QyRecyclerviewAdapter<>(getActivity(), R.layout.goods_order_child_item_layout);
                        view.setAdapter(childAdapter);
                        childAdapter.setData(Arrays.asList(imgs));
                        childAdapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<String>() {
                            @Override
                            public void setItemBindViewHolder(QyRecyclerViewHolder holder, String s, int position) {
                                holder.setImage(R.id.ivGoodsImg, s);
                            }
                        });
                    } else {
                        holder.setVisibility(R.id.llContent, View.VISIBLE);
                        holder.setVisibility(R.id.rvChildContent, View.GONE);

                        // With one entry the whole string is the image, as no comma was present.
                        holder.setImage(R.id.ivGoodsImg, bean.getShowImgs());
                        holder.setText(R.id.tvName, bean.getShowName());

                    }
                } else {
                    // No images: neither block shows, so a reused row keeps nothing of its last order.
                    holder.setVisibility(R.id.llContent, View.GONE);
                    holder.setVisibility(R.id.rvChildContent, View.GONE);
                }

                final TextView tvBtn = holder.getView(R.id.tvBtn);
                String buttons = bean.getButtons();
                // A reused row's label goes first, so tokens that are all unknown leave no button.
                tvBtn.setText("");

                if (!TextUtils.isEmpty(buttons)) {
                    // With several tokens the last known one wins, since each case overwrites the
                    // label, colour and background. For example "del,accept" leaves 接受订单.
                    String[] split = buttons.split(",");
                    for (String s : split) {

                        switch (s) {
                            case "switchover":
                                tvBtn.setText("切换员工");
                                tvBtn.setTextColor(Color.parseColor("#FFFFFF"));
                                tvBtn.setBackgroundResource(R.drawable.order_list_btn_bg3);
                                break;
                            case "over":
                                tvBtn.setText("完成订单");
                                tvBtn.setTextColor(Color.parseColor("#FFFFFF"));
                                tvBtn.setBackgroundResource(R.drawable.order_list_btn_bg4);
                                break;
                            case "del":
                                tvBtn.setText("删除订单");
                                tvBtn.setTextColor(Color.parseColor("#82BA54"));
                                tvBtn.setBackgroundResource(R.drawable.order_list_btn_bg2);
                                break;
                            case "accept":
                                tvBtn.setText("接受订单");
                                tvBtn.setTextColor(Color.parseColor("#FFFFFF"));
                                tvBtn.setBackgroundResource(R.drawable.order_list_btn_bg4);
                                break;
                        }
                    }
                }
                // INVISIBLE rather than GONE keeps the button's space in the row.
                tvBtn.setVisibility(tvBtn.length() == 0 ? View.INVISIBLE : View.VISIBLE);

                // The action is chosen from the label text at click time, so a label changed above
                // must be changed here too; an empty label matches no case.
                holder.setOnClickListener(R.id.tvBtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String s = tvBtn.getText().toString().trim();
                        switch (s) {
                            case "切换员工":
                                Bundle bundle = new Bundle();
                                // The switch screen receives the order id and its service id.
                                bundle.putString("indentId", bean.getId());
                                bundle.putString("serviceId", bean.getServiceId());
                                mystartActivity(SwitchEmployeesActivity.class, bundle);
                                break;
                            case "接受订单":
                                acceptIndent(bean);
                                break;
                            case "完成订单":
                                accomplishIndent(bean);
                                break;
                            case "删除订单":
                                // Deletion asks for confirmation first; the request is sent only
                                // from the dialog's OK button.
                                showDelTipsDialog(position, bean);
                                break;
                        }

                    }
                });
                // Tapping anywhere else on the row opens the order's details by id.
                holder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("indentId", bean.getId());
                        mystartActivity(GoodsOrderDetailsActivity.class, bundle);
                    }
                });

            }
        });

    }

    /**
     * 显示删除提示
     */
    private void showDelTipsDialog(final int position, final OrderEntity entity) {

        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.layout_dialog, Gravity.CENTER);
        TextView tvTitle = dialog.findViewById(R.id.tv_dialog_title);
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView btnOk = dialog.findViewById(R.id.btn_ok);
        tvTitle.setText("确定删除该订单？");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Cancel only dismisses; OK dismisses before sending the delete, so the dialog is gone
        // while the request's loading state shows.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shopDeleteIndent(entity);
            }
        });

    }

    /**
     * 获取订单列表
     */
    private void getIndentList(final boolean isLoad) {

        // Load-more moves to the next page before requesting it, and refresh resets to 1. For
        // example, a refresh followed by two load-mores requests pages 1, 2 and 3. A load-more that
        // fails sets it back.
        if (isLoad) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        // The query combines page, size, status filter and the fixed type goods.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("showState", status);
        map.put("type", "goods");
        // The request runs on the IO scheduler and every callback below runs on the main thread,
        // which lets them touch the adapter and refresh layout directly.
        NetWorkManager.getInstance(getActivity()).retrofit.create(HomeInterface.class)
                .getIndentList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<DataBean<OrderEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The full loading indicator appears only when no pull gesture is in
                        // progress; a pull already shows the layout's own header or footer.
                        if (RefreshState.None == refreshLayout.getState()) {
                            startLoading();
                        }
                    }

                    @Override
                    public void onNext(HttpResult<DataBean<OrderEntity>> httpResult) {

                        // A non-200 state leaves the rows untouched and shows the server's
                        // message.
                        if (!"200".equals(httpResult.getState())) {
                            ToastUtils.showToast(httpResult.getMsg(), 1);
                            if (isLoad) pageNum--;
                            return;
                        }

                        // Without data the list and the no-more-data flag stay as they were.
                        if (null == httpResult.getData()) {
                            return;
                        }

                        if (isLoad) {
                            adapter.addData(httpResult.getData().getList());
                        } else {
                            // Refresh replaces everything, which also drops rows appended by
                            // earlier load-mores.
                            adapter.setData(httpResult.getData().getList());
                        }

                        // Passing the last-page flag each time also clears it after a refresh, so
                        // load-more works again when page 1 is not the last.
                        refreshLayout.setNoMoreData(httpResult.getData().isLastPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both finish calls run whichever gesture started the request, so the
                        // indicator stops on failure as well as on completion. A failed page is
                        // asked for again next time.
                        if (isLoad) pageNum--;
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * 接受订单
     */
    private void acceptIndent(final OrderEntity entity) {
        String id = entity.getId();
        HashMap<String, String> map = new HashMap<>();
        // Only the order id is sent, here and in the complete and delete requests.
        map.put("indentId", id);
        NetWorkManager.getInstance(getActivity()).retrofit.create(HomeInterface.class)
                .acceptIndent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> httpResult) {

                        if (!"200".equals(httpResult.getState())) {
                            ToastUtils.showToast(httpResult.getMsg(), 1);
                            return;
                        }

                        // The row is changed locally to offer 切换员工 with state 待派单, and the reload
                        // posted next then replaces it with the server's copy.
                        entity.setButtons("switchover");
                        entity.setStateTxt("待派单");
                        EventBus.getDefault().post(new EventBusMsgBean(EventAction.R_ORD_LIST));
                        ToastUtils.showToast("接单成功", 100);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures show the shared network error text, while server
                        // refusals show the server's message in onNext.
                        stopLoading();
                        ToastUtils.showToast(Contents.NETWORK_ERROR, 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * 完成订单
     */
    private void accomplishIndent(final OrderEntity entity) {
        String id = entity.getId();
        HashMap<String, String> map = new HashMap<>();
        map.put("indentId", id);
        NetWorkManager.getInstance(getActivity()).retrofit.create(HomeInterface.class)
                .accomplishIndent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> httpResult) {

                        if (!"200".equals(httpResult.getState())) {
                            ToastUtils.showToast(httpResult.getMsg(), 1);
                            return;
                        }
                        // Completion changes nothing locally; the posted R_ORD_LIST reload is what
                        // updates the row.
                        EventBus.getDefault().post(new EventBusMsgBean(EventAction.R_ORD_LIST));
                        ToastUtils.showToast("订单已完成", 100);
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

    /**
     * 删除订单服务
     */
    private void shopDeleteIndent(final OrderEntity entity) {
        String id = entity.getId();
        HashMap<String, String> map = new HashMap<>();
        map.put("indentId", id);
        NetWorkManager.getInstance(getActivity()).retrofit.create(HomeInterface.class)
                .shopDeleteIndent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> httpResult) {

                        if (!"200".equals(httpResult.getState())) {
                            ToastUtils.showToast(httpResult.getMsg(), 1);
                            return;
                        }

                        ToastUtils.showToast("订单已删除", 100);
                        // The row goes at once, before the posted reload brings page 1 back from
                        // the server.
                        adapter.removeItem(entity);
                        EventBus.getDefault().post(new EventBusMsgBean(EventAction.R_ORD_LIST));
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


    /**
     * EventBus calls this for every posted EventBusMsgBean; only R_ORD_LIST triggers a reload, and
     * it restarts at page 1 whatever page was showing.
     */
    @Subscribe
    public void onEvent(EventBusMsgBean msg) {
        if (msg == null) {
            return;
        }
        if (msg.getType() == EventAction.R_ORD_LIST) {
            getIndentList(false);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops events from reaching the fragment while it is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int findViewByLayout() {
        // This layout must contain rvContent and refreshLayout for the view binding to succeed.
        return R.layout.fragment_goods_order_list;
    }
}
