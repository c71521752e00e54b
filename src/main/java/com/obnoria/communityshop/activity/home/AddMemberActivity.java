/*
 * Lets a user find an account, see the match in a top list and send a team-member application for
 * it, while a bottom list shows the application history with each entry's review status. The
 * keyboard search action or a tap on tvSearch calls search, which calls searchTeamMember; a
 * successful result swaps the search bar for the top list. The apply button on that row calls
 * submitTeamMemberApply, which restores the search bar and reloads the history through
 * getTeamMemberLog. Each request shows the loading indicator when subscribed and hides it on
 * completion or error.
 */
package com.obnoria.communityshop.activity.home;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddMemberActivity extends BActivity {


    @BindView(R.id.etSerch)
    EditText etSerch;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.rvHeadContent)
    MyRecyclerView rvHeadContent;
    @BindView(R.id.rvBottomContent)
    MyRecyclerView rvBottomContent;
    /**
     * Bottom list of application history, filled by getTeamMemberLog.
     */
    private QyRecyclerviewAdapter<TeamMenberEntity> bottomAdapter;
    /**
     * Top list, which holds only the single account returned by searchTeamMember.
     */
    private QyRecyclerviewAdapter<TeamMenberEntity> headAdapter;
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_add_member;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        // Adapters are created here because addListener attaches their bind callbacks and would
        // hit a null adapter if it ran first.
        bottomAdapter = new QyRecyclerviewAdapter<>(this, R.layout.add_member_bottom_item_layout);
        rvBottomContent.setAdapter(bottomAdapter);
        headAdapter = new QyRecyclerviewAdapter<>(this, R.layout.add_member_head_item_layout);
        rvHeadContent.setAdapter(headAdapter);
    }

    @Override
    protected void initData() {
        // Loads the history as soon as the screen starts; the top list stays empty until a search
        // succeeds.
        getTeamMemberLog();
    }

    @Override
    protected void addListener() {
        etSerch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //按回车搜索
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    // Returning true consumes the action, so the keyboard's default handling does
                    // not run.
                    return true;
                }
                return false;
            }
        });
        // Bottom rows show a member with a review status and a call button; they have no apply
        // action.
        bottomAdapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<TeamMenberEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder,
                                              TeamMenberEntity bean, int position) {
                //头像
                QyImageView ivHead = holder.getView(R.id.ivHead);
                ImageLoadUtils.showImageViewCircle(AddMemberActivity.this, bean.getHeadImg(), ivHead);
                //昵称
                holder.setText(R.id.tvName, bean.getNickname());
                // The newline breaks the call button's label over two lines.
                holder.setText(R.id.tvDel, "联系\n电话");

                // Builds a bold dark label followed by a grey value; a null or empty credential
                // becomes an empty string, so no literal null is shown. Html.fromHtml then turns
                // the markup into styled text.
                String str = "<b><font color='#333333'>开通资质：</font></b>"
                        + "<font color='#888888'>"
                        +
                        (TextUtils.isEmpty(bean.getCredential()) ? "" : bean.getCredential())
                        + "</font>";
                TextView tvContent = holder.getView(R.id.tvContent);
                tvContent.setText(Html.fromHtml(str));

                TextView tvStatus = holder.getView(R.id.tvStatus);
                //判断审核状态，改变文字颜色
                String apply = bean.getState();

                // State strings map to colored text: 0 shows awaiting consent in green, 1 shows
                // agreed in grey, 2 shows refused in orange.
                if ("0".equals(apply)) {
                    tvStatus.setTextColor(Color.parseColor("#82BA54"));
                    tvStatus.setText("待同意");
                } else if ("1".equals(apply)) {
                    tvStatus.setTextColor(Color.parseColor("#999999"));
                    tvStatus.setText("已同意");
                } else if ("2".equals(apply)) {
                    tvStatus.setTextColor(Color.parseColor("#FC7149"));
                    tvStatus.setText("已拒绝");
                }

                holder.setOnClickListener(R.id.tvDel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only an account that passes the mobile-number check opens the call
                        // dialog; otherwise a toast says the contact is invalid.
                        if (Verify.isMobileNum(bean.getAccount())) {
                            CallPhoneUtils.getInstent(AddMemberActivity.this).showDialogPhone(bean.getAccount());
                        } else {
                            ToastUtils.showToast("联系方式不合法", 100);
                        }
                    }
                });
            }
        });

        // Top rows fill the same fields as bottom rows but add the apply button and show no
        // status.
        headAdapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<TeamMenberEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder,
                                              TeamMenberEntity bean, int position) {
                //头像
                QyImageView ivHead = holder.getView(R.id.ivHead);
                ImageLoadUtils.showImageViewCircle(AddMemberActivity.this, bean.getHeadImg(), ivHead);
                //昵称
                holder.setText(R.id.tvName, bean.getNickname());
                holder.setText(R.id.tvDel, "联系\n电话");

                String str = "<b><font color='#333333'>开通资质:</font></b>"
                        + "<font color='#888888'>"
                        +
                        (TextUtils.isEmpty(bean.getCredential()) ? "" : bean.getCredential())
                        + "</font>";
                TextView tvContent = holder.getView(R.id.tvContent);
                tvContent.setText(Html.fromHtml(str));


                holder.setOnClickListener(R.id.btnRelease, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The application is sent with the row's serviceId, not its account.
                        submitTeamMemberApply(bean.getServiceId());
                    }
                });

                holder.setOnClickListener(R.id.tvDel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Verify.isMobileNum(bean.getAccount())) {
                            CallPhoneUtils.getInstent(AddMemberActivity.this).showDialogPhone(bean.getAccount());
                        } else {
                            ToastUtils.showToast("联系方式不合法", 100);
                        }
                    }
                });
            }
        });
    }



    private void search(){
        // Concatenating with an empty string turns the Editable into a String; text made only of
        // spaces is not empty, so it still reaches the server.
        String text = "" + etSerch.getText();
        if (TextUtils.isEmpty(text)){
            ToastUtils.showToast("请输入搜索的账号",100);
        }else {
            searchTeamMember(text);
        }
    }

    /**
     * The back button closes the screen; tvSearch runs the same search as the keyboard action.
     */
    @OnClick({R.id.btn_title_left, R.id.tvSearch})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.tvSearch:
                search();
                break;
        }
    }

    private void searchTeamMember(String account){
       // A new Retrofit proxy is created from the shared client for each request.
       HomeInterface homeInterface =
               NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("account",account);

        // The request runs on an IO thread and its callbacks run on the main thread, so adapters
        // and views can be updated directly in them.
        homeInterface.seachTeammember(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<TeamMenberEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<TeamMenberEntity> entityHttpResult) {
                        // Success is the state string 200. A null payload leaves both lists and
                        // the search bar as they were, and onComplete still hides the loader.
                        if ("200".equals(entityHttpResult.getState())){
                            if (entityHttpResult.getData() == null) return;
                            // The single result is wrapped in a one-element list, replacing any
                            // earlier search hit in the top list.
                            List<TeamMenberEntity> list = new ArrayList<>();
                            list.add(entityHttpResult.getData());
                            headAdapter.setData(list);
                            // Hiding the search bar leaves only the found account on screen;
                            // submitTeamMemberApply brings the bar back.
                            llSearch.setVisibility(View.GONE);
                            rvHeadContent.setVisibility(View.VISIBLE);
                        }else {
                            ToastUtils.showToast(entityHttpResult.getMsg(),1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed search only hides the loader and shows no message.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    private void submitTeamMemberApply(String serviceId){
        HomeInterface homeInterface =
                NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceId",serviceId);

        homeInterface.submitTeamMemberApply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> entityHttpResult) {
                        if ("200".equals(entityHttpResult.getState())){
                            ToastUtils.showToast("提交成功",100);
                            // After a successful application the screen returns to search mode and
                            // the history is fetched again from the server.
                            llSearch.setVisibility(View.VISIBLE);
                            rvHeadContent.setVisibility(View.GONE);
                            //刷新申请列表
                            getTeamMemberLog();

                        }else {
                            ToastUtils.showToast(entityHttpResult.getMsg(),1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        // Unlike the search and history requests, a failed submission also tells
                        // the user about the network error.
                        ToastUtils.showToast(Contents.NETWORK_ERROR, 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    //获取团队申请记录
    private void getTeamMemberLog(){
        HomeInterface homeInterface =
                NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("isHistory","1");

        homeInterface.getTeamList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<TeamMenberEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<TeamMenberEntity>> entityHttpResult) {
                        if ("200".equals(entityHttpResult.getState())){
                            if (entityHttpResult.getData() == null) return;
                            // Replaces the bottom list with the whole returned list; a null
                            // payload keeps the old rows.
                            bottomAdapter.setData(entityHttpResult.getData());
                        }else {
                            ToastUtils.showToast(entityHttpResult.getMsg(),1);
                        }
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
}
