/*
 * Lets the user hand an order to a different service worker. The order id and the current worker
 * id arrive in the launching bundle. The list of selectable workers is loaded from
 * HomeInterface.getSeverTeamList on start and again on pull-to-refresh, and each row's tick comes
 * from comparing its service id with the serviceId field. Tapping an unticked row rewrites that
 * field, redraws, and calls cutIndentService. That call sends the new assignment and rolls the
 * field back on any failure; on success it broadcasts an order-list refresh over EventBus and
 * closes the screen.
 */
package com.obnoria.communityshop.activity.home;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.Contents;
import com.obnoria.communityshop.EventAction;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityshop.adapter.QyRecyclerViewHolder;
import com.obnoria.communityshop.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityshop.api.HomeInterface;
import com.obnoria.communityshop.entity.EventBusMsgBean;
import com.obnoria.communityshop.entity.TeamMenberEntity;
import com.obnoria.communityshop.view.QyImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 切换员工
 */
public class SwitchEmployeesActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created in initView; addListener attaches the row binder to it, so initView has to have run
     * before addListener or that call meets a null adapter.
     */
    private QyRecyclerviewAdapter<TeamMenberEntity> adapter;
    /**
     * Both default to empty and stay empty if the intent carries no extras or lacks the key.
     * indentId goes with every request, while serviceId is the worker currently ticked and is
     * rewritten on each tap and each rollback.
     */
    private String indentId = "";
    private String serviceId = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_switch_employees;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        adapter = new QyRecyclerviewAdapter<>(this, R.layout.switch_employ_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            indentId = bundle.getString("indentId", "");
            serviceId = bundle.getString("serviceId", "");
        }
        // The first load runs only after the ids are read, because the list request is keyed on
        // indentId.
        getTeamMemberLog();
    }

    @Override
    protected void addListener() {
        // A pull reloads the same list; onSubscribe sees the refresh state and skips the loading
        // overlay in that case.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getTeamMemberLog();
            }
        });

        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<TeamMenberEntity>() {
            private int selectedPosition = -1;

            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, final TeamMenberEntity bean, int position) {
                QyImageView ivHead = holder.getView(R.id.ivHead);
                ImageLoadUtils.showImageViewCircle(SwitchEmployeesActivity.this, bean.getHeadImg(), ivHead);
                holder.setText(R.id.tvName, bean.getNickname());
                holder.setText(R.id.tvDel, "联系\n电话");

                // TextUtils.isEmpty treats null as empty, so a missing credential gives an empty
                // grey span after the bold label instead of the text null.
                String credentialHtml = "<b><font color='#333333'>开通资质:</font></b>" +
                        "<font color='#888888'>" + (TextUtils.isEmpty(bean.getCredential()) ? "" : bean.getCredential()) + "</font>";
                TextView tvContent = holder.getView(R.id.tvContent);
                tvContent.setText(Html.fromHtml(credentialHtml));

                CheckedTextView ctStatus = holder.getView(R.id.ctStatus);
                // Rows whose service id equals the field are checked; with serviceId left empty by
                // the bundle, no row is ticked (unless a row's id is also empty) until one is
                // tapped.
                ctStatus.setChecked(bean.getServiceId().equals(serviceId));

                holder.setOnClickListener(R.id.llRoot, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row that is already ticked sends nothing. Example: with
                        // serviceId "A", tapping row "B" keeps "A" as lastServiceId, sets the
                        // field to "B", redraws with B ticked and posts "B"; a non-200 reply or an
                        // error puts "A" back.
                        if (bean.getServiceId().equals(serviceId)) {
                            return;
                        }
                        // The field is updated and the list redrawn before the request is sent, so
                        // the tick moves to the new row at once; a failed request moves it back.
                        String lastServiceId = serviceId;
                        serviceId = bean.getServiceId();
                        adapter.notifyDataSetChanged();
                        cutIndentService(lastServiceId);
                    }
                });
            }

            private void updateStatus(int position) {
                selectedPosition = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The back arrow closes the screen without changing the assignment.
     */
    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    // 获取订单可选的服务人员列表
    private void getTeamMemberLog() {
        // Each call builds a HomeInterface from the shared Retrofit instance. The request runs on
        // the IO scheduler and the callbacks on the main thread, so the adapter is only touched on
        // the UI thread.
        HomeInterface api = NetWorkManager.getInstance(SwitchEmployeesActivity.this).retrofit.create(HomeInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("indentId", indentId);
        api.getSeverTeamList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<TeamMenberEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The overlay appears only when no refresh gesture is under way; during a
                        // pull the refresh header is the only indicator.
                        if (RefreshState.None == refreshLayout.getState()) {
                            startLoading();
                        }
                    }

                    @Override
                    public void onNext(HttpResult<List<TeamMenberEntity>> response) {
                        // The status is compared as the string "200". Any other value shows the
                        // server message and leaves the current rows as they are; the early
                        // returns still reach onComplete, which ends the indicators.
                        if (!"200".equals(response.getState())) {
                            ToastUtils.showToast(response.getMsg(), 1);
                            return;
                        }
                        if (response.getData() == null) {
                            return;
                        }
                        // Replaces the whole list with the reply; the ticks are then drawn from
                        // serviceId.
                        adapter.setData(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stream ends with either onError or onComplete, so both clear the
                        // overlay and the refresh header. A failed load here shows no message to
                        // the user.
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

    // 服务人员指派
    private void cutIndentService(final String lastServiceId) {
        // Sends the serviceId field, which the tap has already set to the new worker.
        // lastServiceId is held only to restore the field if the change is refused or fails.
        HomeInterface api = NetWorkManager.getInstance(SwitchEmployeesActivity.this).retrofit.create(HomeInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("indentId", indentId);
        map.put("serviceId", serviceId);
        api.cutIndentService(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The overlay follows the same rule as the list load, so a tap during a
                        // pull refresh shows no overlay.
                        if (RefreshState.None == refreshLayout.getState()) {
                            startLoading();
                        }
                    }

                    @Override
                    public void onNext(HttpResult<String> response) {
                        if (!"200".equals(response.getState())) {
                            ToastUtils.showToast(response.getMsg(), 1);
                            serviceId = lastServiceId;
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        // On success, subscribers are told through an R_ORD_LIST event to reload
                        // the order list before this screen finishes. onComplete still runs after
                        // this to stop the overlay.
                        EventBus.getDefault().post(new EventBusMsgBean(EventAction.R_ORD_LIST));
                        ToastUtils.showToast("设置成功", 100);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the loader stops and the tick goes back to the worker who
                        // still has the order. The screen stays open.
                        stopLoading();
                        ToastUtils.showToast(Contents.NETWORK_ERROR, 1);
                        serviceId = lastServiceId;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}
