/*
 * Shows a paged list of service orders filtered by the status given to getInstance, and lets the
 * shop act on each order through one button per row. getIndentList fetches pages and either
 * replaces or appends the adapter's rows; it is driven by the first load, by pull-to-refresh and
 * by load-more. The row button's label comes from the order's comma-separated button codes, and a
 * click dispatches on that label to accept, complete or delete the order (delete after a
 * confirmation dialog), or to open the switch-employee screen. After a successful accept, complete
 * or delete, an R_ORD_LIST event is posted on EventBus, and onEvent answers it by reloading page
 * 1. EventBus registration in initView is undone in onDestroy.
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
import com.obnoria.communityshop.activity.home.ServiceOrderDetailsActivity;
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

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单列表
 */

public class ServiceOrderListFragment extends BFragment {

    /**
     * Filled by ServiceOrderListFragment_ViewBinding from the inflated layout, and set back to
     * null by its unbind.
     */
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * pageNum is the 1-based page of the latest request; pageSize stays at 10 rows per request.
     */
    private int pageNum = 1, pageSize = 10;
    private QyRecyclerviewAdapter<OrderEntity> adapter;
    /**
     * Sent as the showState query parameter on every list request.
     */
    private String status; // 订单状态

    /**
     * Keeps status in the fragment arguments, where initView reads it back, so a fragment the
     * system re-creates keeps its filter.
     */
    public static ServiceOrderListFragment getInstance(String status) {
        ServiceOrderListFragment fragment = new ServiceOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // From here until onDestroy, R_ORD_LIST events reach onEvent.
        EventBus.getDefault().register(this);
        // The adapter has to exist before addListener runs, because addListener attaches the row
        // binder to it.
        adapter = new QyRecyclerviewAdapter<>(getActivity(), R.layout.goods_order_item_layout);
        rvContent.setAdapter(adapter);
        // Falls back to an empty string when the argument is absent or null.
        status = getArguments().getString("status", "");
    }

    @Override
    protected void initData() {
        // The first load asks for page 1, and because the refresh layout is idle, it shows the
        // full loading indicator.
        getIndentList(false);
    }

    @Override
    protected void addListener() {
        // One listener serves both gestures: load-more appends the next page and refresh replaces
        // the list with page 1.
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
        // Runs for every row shown, reused rows included, so each view it touches is set again on
        // every bind.
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<OrderEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, OrderEntity bean, int position) {
                holder.setText(R.id.tvOrdNum, bean.getNumber());
                holder.setText(R.id.tvStatus, bean.getStateTxt());
                holder.setText(R.id.tvPrice, bean.getSumMoney());
                holder.setImage(R.id.ivGoodsImg, bean.getShowImgs());
                holder.setText(R.id.tvName, bean.getShowName());
                // Service orders use only the single-goods block, so the nested child list is
                // hidden.
                holder.setVisibility(R.id.llContent, View.VISIBLE);
                holder.setVisibility(R.id.rvChildContent, View.GONE);
                TextView tvBtn = holder.getView(R.id.tvBtn);
                String buttons = bean.getButtons();
                // A reused row's label goes first, so codes that are all unknown leave no button.
                tvBtn.setText("");
                if (!TextUtils.isEmpty(buttons)) {
                    // Each code is checked in order and each match overwrites the label, the
                    // colour and the background, so the last known code wins; for example
                    // "accept,del" ends as the delete button.
                    String[] bts = buttons.split(",");
                    for (String s : bts) {
                        switch (s) {
                            case "accept":
                                tvBtn.setText("接受订单");
                                tvBtn.setTextColor(Color.parseColor("#FFFFFF"));
                                tvBtn.setBackgroundResource(R.drawable.order_list_btn_bg4);
                                break;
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
                        }
                    }
                }
                // length() is the label's character count, which is 0 when no code matched, and
                // INVISIBLE keeps the button's space in the row.
                tvBtn.setVisibility(tvBtn.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                // The listener is replaced on every bind, so it acts on this row's current bean.
                holder.setOnClickListener(R.id.tvBtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any label not in the list matches no case below, so the click has no
                        // effect.
                        String title = tvBtn.getText().toString().trim();
                        // Dispatch reads the label text rather than the codes, so these strings
                        // must match the labels set above exactly.
                        switch (title) {
                            case "接受订单":
                                acceptIndent(bean);
                                break;
                            case "切换员工":
                                // The switch screen receives both the order id and its service id.
                                Bundle bundle = new Bundle();
                                bundle.putString("indentId", bean.getId());
                                bundle.putString("serviceId", bean.getServiceId());
                                mystartActivity(SwitchEmployeesActivity.class, bundle);
                                break;
                            case "完成订单":
                                accomplishIndent(bean);
                                break;
                            case "删除订单":
                                // Deletion starts only from the OK button of the dialog.
                                showDelTipsDialog(position,bean);
                                break;
                        }
                    }
                });
                // Tapping anywhere else on the row opens the order details for this order id.
                holder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("indentId", bean.getId());
                        mystartActivity(ServiceOrderDetailsActivity.class, bundle);
                    }
                });
            }
        });
    }

    /**
     * true loads the next page and appends it. false resets to page 1 and replaces the list. For
     * example, two load-mores after the first load request page 3, and a pull-to-refresh then
     * requests page 1 again. A load-more that fails sets the page back.
     */
    private void getIndentList(boolean isLoad) {
        if (isLoad) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        // The query carries the page, the page size, the status filter and a fixed type of server,
        // each sent as a string.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        map.put("showState", status);
        map.put("type", "server");
        // The request runs on the io scheduler and every callback runs on the main thread, where
        // the adapter and the refresh layout are changed.
        NetWorkManager.getInstance(getActivity()).retrofit.create(HomeInterface.class)
                .getIndentList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<DataBean<OrderEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The full-screen loader shows only when no pull-refresh or load-more
                        // animation is running, so a request started by a gesture shows a single
                        // indicator.
                        if (RefreshState.None == refreshLayout.getState()) {
                            startLoading();
                        }
                    }

                    @Override
                    public void onNext(HttpResult<DataBean<OrderEntity>> t) {
                        // A state other than "200" means the server refused: its message is shown
                        // and the list stays unchanged.
                        if (!"200".equals(t.getState())) {
                            ToastUtils.showToast(t.getMsg(), 1);
                            if (isLoad) pageNum--;
                            return;
                        }
                        // Without data the rows stay as they are.
                        if (t.getData() == null) {
                            return;
                        }

                        // Load-more appends the page, while a refresh or the first load replaces
                        // every row.
                        if (isLoad) {
                            adapter.addData(t.getData().getList());
                        } else {
                            adapter.setData(t.getData().getList());
                        }
                        // On the last page load-more is switched off; the next refresh sets the
                        // flag again from the page-1 response.
                        refreshLayout.setNoMoreData(t.getData().isLastPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both finish calls run on every outcome, because the same request may
                        // have come from either a refresh or a load-more. A failed page is asked
                        // for again next time.
                        if (isLoad) pageNum--;
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                    }

                    @Override
                    public void onComplete() {
                        // RxJava calls this only after a successful stream and never together with
                        // onError, so each request finishes the indicators once.
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * 接受订单
     */
    private void acceptIndent(OrderEntity bean) {
        // Sends only the order id.
        String id = bean.getId();
        HashMap<String, String> map = new HashMap<>();
        map.put("indentId", id);
        NetWorkManager.getInstance(getActivity()).retrofit.create(HomeInterface.class).acceptIndent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loader shows on every call, and onError or onComplete hides it.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> t) {
                        if (!"200".equals(t.getState())) {
                            ToastUtils.showToast(t.getMsg(), 1);
                            return;
                        }
                        // On success the bean is changed in place to the accepted state: its only
                        // button code becomes switchover and its state text becomes 待派单.
                        bean.setButtons("switchover");
                        bean.setStateTxt("待派单");
                        // onEvent in every registered list fragment reloads page 1 when this event
                        // arrives, this one included.
                        EventBus.getDefault().post(new EventBusMsgBean(EventAction.R_ORD_LIST));
                        ToastUtils.showToast("接单成功", 100);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        // A transport failure shows the shared network-error text instead of a
                        // server message.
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
    private void accomplishIndent(OrderEntity bean) {
        // Builds the same request as acceptIndent, but on success it leaves the bean untouched and
        // relies on the R_ORD_LIST reload to show the new state.
        String id = bean.getId();
        HashMap<String, String> map = new HashMap<>();
        map.put("indentId", id);
        NetWorkManager.getInstance(getActivity()).retrofit.create(HomeInterface.class).accomplishIndent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> t) {
                        if (!"200".equals(t.getState())) {
                            ToastUtils.showToast(t.getMsg(), 1);
                            return;
                        }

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
     * 删除订单
     */
    private void shopDeleteIndent(OrderEntity bean) {
        // On success the row is removed from the adapter at once, and the R_ORD_LIST event then
        // also reloads page 1.
        String id = bean.getId();
        HashMap<String, String> map = new HashMap<>();
        map.put("indentId", id);
        NetWorkManager.getInstance(getActivity()).retrofit.create(HomeInterface.class).shopDeleteIndent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> t) {
                        if (!"200".equals(t.getState())) {
                            ToastUtils.showToast(t.getMsg(), 1);
                            return;
                        }
                        ToastUtils.showToast("订单已删除", 100);
                        adapter.removeItem(bean);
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
     * 删除订单提示
     */
    private void showDelTipsDialog(int position,OrderEntity bean ) {
        // Builds a centred dialog from layout_dialog and sets its title and its two buttons:
        // cancel only closes it, and OK closes it and then sends the delete request.
        AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.layout_dialog, Gravity.CENTER);
        TextView tvDialogTitle = dialog.findViewById(R.id.tv_dialog_title);
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView btnOk = dialog.findViewById(R.id.btn_ok);
        tvDialogTitle.setText("确定删除该订单？");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shopDeleteIndent(bean);
            }
        });
    }

    @Override
    protected int findViewByLayout() {
        // This layout supplies rvContent and refreshLayout to the view binding.
        return R.layout.fragment_goods_order_list;
    }

    @Subscribe
    public void onEvent(EventBusMsgBean eventMsgBean) {
        if (null == eventMsgBean) {
            return;
        }
        // Other event types are ignored. Every registered instance reloads from page 1, whatever
        // its status, which also drops any pages added by load-more.
        if (eventMsgBean.getType() == EventAction.R_ORD_LIST) {
            getIndentList(false);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView; EventBus keeps a reference to every registered
        // subscriber until it is unregistered.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
