/*
 * Shows the current team members and lets the user call a member, open a member's details, or go
 * to adding a member. The list comes from HomeInterface.getTeamList with isHistory "0". It loads
 * on start, on pull-to-refresh, and when the details screen returns result 101. Each row shows the
 * avatar, the nickname and an HTML credential line. Its call button checks the account as a mobile
 * number before opening a phone dialog, and tapping the row opens MemberDetailsActivity with the
 * member as a serializable extra.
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
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.Verify;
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
import com.obnoria.communityshop.entity.TeamMenberEntity;
import com.obnoria.communityshop.view.QyImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * 团队成员
 */
public class TeamActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created in initView and given its row binder in addListener, so initView must run first.
     */
    private QyRecyclerviewAdapter<TeamMenberEntity> adapter;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_team;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        adapter = new QyRecyclerviewAdapter<>(this, R.layout.team_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getTeamMemberLog();
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getTeamMemberLog();
            }
        });

        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<TeamMenberEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, final TeamMenberEntity bean, int position) {
                QyImageView ivHead = holder.getView(R.id.ivHead);
                ImageLoadUtils.showImageViewCircle(TeamActivity.this, bean.getHeadImg(), ivHead);
                holder.setText(R.id.tvName, bean.getNickname());
                holder.setText(R.id.tvDel, "联系\n电话");

                // Unlike the switch screen, this label has a space after the colon. A null or
                // empty credential gives an empty grey part.
                String credentialHtml = "<b><font color='#333333'>开通资质: </font></b>" +
                        "<font color='#888888'>" + (TextUtils.isEmpty(bean.getCredential()) ? "" : bean.getCredential()) + "</font>";
                TextView tvContent = holder.getView(R.id.tvContent);
                tvContent.setText(Html.fromHtml(credentialHtml));

                holder.setOnClickListener(R.id.tvDel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The account field is used as the phone number. If Verify rejects it, a
                        // toast is shown and no dialog opens.
                        if (!Verify.isMobileNum(bean.getAccount())) {
                            ToastUtils.showToast("联系方式不合法", 100);
                            return;
                        }
                        CallPhoneUtils.getInstent(TeamActivity.this).showDialogPhone(bean.getAccount());
                    }
                });

                holder.setOnClickListener(R.id.llRoot, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", bean);
                        // Request code 101 matches onActivityResult, which reloads the list when
                        // the details screen returns result 101.
                        mystartActivityForResult(MemberDetailsActivity.class, bundle, 101);
                    }
                });
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.btn_title_right})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_title_right:
                // This screen is started without a request code, so returning from it does not
                // trigger the reload in onActivityResult.
                mystartActivity(AddMemberActivity.class);
                break;
        }
    }

    // 获取团队成员列表（非历史成员）
    private void getTeamMemberLog() {
        HomeInterface api = NetWorkManager.getInstance(TeamActivity.this).retrofit.create(HomeInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("isHistory", "0");
        api.getTeamList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<TeamMenberEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading overlay appears only for loads that were not started by a
                        // pull gesture.
                        if (RefreshState.None == refreshLayout.getState()) {
                            startLoading();
                        }
                    }

                    @Override
                    public void onNext(HttpResult<List<TeamMenberEntity>> response) {
                        // A non-200 status shows the server message and keeps the old rows;
                        // onComplete still ends the indicators afterwards.
                        if (!"200".equals(response.getState())) {
                            ToastUtils.showToast(response.getMsg(), 1);
                            return;
                        }
                        if (response.getData() == null) {
                            return;
                        }
                        adapter.setData(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the switch screen, a failed load here also shows the generic
                        // network error toast.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 101. A cancelled details screen, or any other result, leaves the list
        // unchanged.
        if (101 == requestCode && 101 == resultCode) {
            getTeamMemberLog();
        }
    }
}
