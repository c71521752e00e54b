/*
 * Wallet screen showing the balance, the status of the latest withdrawal request, a paged money
 * log filtered by type, and a withdrawal form. Every request goes through call, which runs it on
 * the io thread and passes a successful reply's data to a lambda on the main thread. call shows
 * the loading view only when the refresh layout is idle, and always closes any refresh or
 * load-more when the request ends. initData fires the three loads together, and both
 * pull-to-refresh and a successful withdrawal rerun it. filter, bankName and pageNum are shared
 * state: the pop-up, the bank dialog and the log requests read and change them.
 */
package com.obnoria.communityshop.activity.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.DataBean;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityshop.api.CommonInterface;
import com.obnoria.communityshop.dialog.BankDialog;
import com.obnoria.communityshop.dialog.WalletPop;
import com.obnoria.communityshop.entity.MoneyLogEntity;
import com.obnoria.communityshop.entity.WithdrawlInfoEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 我的钱包：余额、资金明细（按类型筛选、删除）、提现
 */
public class WalletActivity extends BActivity implements View.OnClickListener {
    private TextView tvBalance;
    private TextView tvAudit;
    private TextView tvFilter;
    private TextView tvBank;
    private EditText etMoney;
    private SmartRefreshLayout refreshLayout;
    private QyRecyclerviewAdapter<MoneyLogEntity> adapter;
    /**
     * Display label of the chosen log type. getMoneyLog maps it to a request code, and any label
     * it does not match is sent as "goods".
     */
    private String filter = "商品订单";
    /**
     * Stays empty until a bank is picked in BankDialog, and withDrawal refuses to send while it is
     * empty.
     */
    private String bankName = "";
    /**
     * One-based page of the money log: reset to 1 on a fresh load and increased by one on
     * load-more.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        BaseTitleBar titleBar = findViewById(R.id.titleBar);
        setImmerseLayout(titleBar.layout_title, true);
        tvBalance = findViewById(R.id.tvBalance);
        tvAudit = findViewById(R.id.tvAudit);
        tvFilter = findViewById(R.id.tvFilter);
        tvBank = findViewById(R.id.tvBank);
        etMoney = findViewById(R.id.etMoney);
        refreshLayout = findViewById(R.id.refreshLayout);
        adapter = new QyRecyclerviewAdapter<>(this, R.layout.money_log_item_layout);
        ((MyRecyclerView) findViewById(R.id.rvContent)).setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getMoney();
        getWithdrawAuditInfo();
        getMoneyLog(false);
    }

    @Override
    protected void addListener() {
        for (int id : new int[]{R.id.btn_title_left, R.id.tvFilter, R.id.tvBank, R.id.tvWithdraw}) {
            findViewById(id).setOnClickListener(this);
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMoneyLog(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull reloads the balance and audit line as well as the first log page, not
                // only the list.
                initData();
            }
        });
        adapter.setOnRecyclerViewItemBindView((holder, bean, position) -> {
            holder.setText(R.id.tvTitle, bean.getTitle());
            holder.setText(R.id.tvMoney, bean.getMoney());
            holder.setText(R.id.tvTime, bean.getCreateTime());
            // The lambda captures this row's bean, so the delete request and the local removal
            // both target the row that was tapped.
            holder.setOnClickListener(R.id.tvDel, v -> delMoneyLog(bean));
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.tvFilter:
                WalletPop.Show(this, tvFilter, filter, new WalletPop.CallBackListener() {
                    @Override
                    public void click(String pos) {
                        // Changing the type restarts the log at page 1 and replaces the list
                        // instead of appending to it.
                        filter = pos;
                        tvFilter.setText(pos + " ▾");
                        getMoneyLog(false);
                    }

                    @Override
                    public void close() {
                    }
                });
                break;
            case R.id.tvBank:
                BankDialog.Show(this, bankName, name -> {
                    bankName = name;
                    tvBank.setText(name);
                });
                break;
            case R.id.tvWithdraw:
                withDrawal();
                break;
            default:
                break;
        }
    }

    /** Sends the request on the io thread and hands a "200" reply's data to the action on the main one. */
    private <T> void call(Observable<HttpResult<T>> request, final ResultAction<T> action) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading overlay is shown only when the request was not started by a
                        // pull or load-more, because in those cases the refresh header already
                        // shows progress.
                        if (RefreshState.None == refreshLayout.getState()) {
                            startLoading();
                        }
                    }

                    @Override
                    public void onNext(HttpResult<T> result) {
                        // For a non-"200" reply, the server's message is shown and the action is
                        // skipped; onComplete still clears the loading state.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), 1);
                            return;
                        }
                        action.run(result.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError and onComplete do the same cleanup, and both finish calls run
                        // because the caller may have been either a refresh or a load-more.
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

    private interface ResultAction<T> {
        void run(T data);
    }

    private CommonInterface api() {
        return NetWorkManager.getInstance(this).retrofit.create(CommonInterface.class);
    }

    private void getMoney() {
        call(api().getMoney(new HashMap<>()), balance -> tvBalance.setText("￥" + balance));
    }

    private void getWithdrawAuditInfo() {
        call(api().getWithdrawAuditInfo(new HashMap<>()), (WithdrawlInfoEntity info) -> {
            // Null data means there is no withdrawal request yet. Otherwise flowState "0" shows as
            // under review, "1" as paid out, and any other value as refused along with the
            // verdict.
            if (info == null) {
                tvAudit.setText("暂无提现申请");
                return;
            }
            String state = "0".equals(info.getFlowState()) ? "审核中"
                    : "1".equals(info.getFlowState()) ? "已到账" : "未通过：" + info.getVerdict();
            tvAudit.setText("最近提现 ￥" + info.getMoney() + " 至" + info.getBankName() + "，" + state);
        });
    }

    private void getMoneyLog(final boolean isLoad) {
        // For example, after pages 1 and 2 have loaded, load-more asks for page 3, while a refresh
        // or a filter change asks for page 1 again.
        pageNum = isLoad ? pageNum + 1 : 1;
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("type", "服务订单".equals(filter) ? "server" : "提现申请".equals(filter) ? "apply"
                : "提现失败".equals(filter) ? "fail" : "goods");
        call(api().getMoneyLog(map), (DataBean<MoneyLogEntity> page) -> {
            // Null data leaves the current list untouched.
            if (page == null) return;
            if (isLoad) {
                adapter.addData(page.getList());
            } else {
                adapter.setData(page.getList());
            }
            // Turns off further load-more once the server reports its last page, and turns it back
            // on after a refresh to a page that is not the last.
            refreshLayout.setNoMoreData(page.isLastPage());
        });
    }

    private void delMoneyLog(final MoneyLogEntity bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", bean.getId());
        // The row is removed locally only after a "200" reply; removeItem drops the first entry
        // equal to bean.
        call(api().delMoneyLog(map), data -> adapter.removeItem(bean));
    }

    private void withDrawal() {
        String money = etMoney.getText().toString().trim();
        // Only emptiness is checked here; the amount is sent exactly as typed.
        if (TextUtils.isEmpty(money)) {
            ToastUtils.showToast("请输入提现金额", 1);
            return;
        }
        if (TextUtils.isEmpty(bankName)) {
            ToastUtils.showToast("请选择提现方式", 1);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("money", money);
        map.put("bankName", bankName);
        // On success, the amount field is cleared, the filter switches to the withdrawal-request
        // type, and initData reloads the balance, the audit line and page 1 of that log.
        call(api().withDrawal(map), data -> {
            ToastUtils.showToast("提现申请已提交", 1);
            etMoney.setText("");
            filter = "提现申请";
            tvFilter.setText(filter + " ▾");
            initData();
        });
    }
}
