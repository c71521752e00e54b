/*
 * Lists the common questions of one help category and opens a question's answer in WebActivity
 * when it is tapped. The category comes through the constructor, and initData loads nothing. Each
 * time the fragment becomes visible, getHelpTypeList asks for that category's questions by its id
 * and replaces the list. A null category skips loading and leaves the list empty.
 */
package com.obnoria.communityshop.fragment.home;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityshop.BFragment;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.login.WebActivity;
import com.obnoria.communityshop.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityshop.adapter.QyRecyclerViewHolder;
import com.obnoria.communityshop.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityshop.api.CommonInterface;
import com.obnoria.communityshop.entity.HelpTypeEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 *  帮助中心
 */
public class HelpCenterFragment extends BFragment {

    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;


    private QyRecyclerviewAdapter<HelpTypeEntity> adapter;
    /**
     * Category whose questions are shown; its id is the typeId of every request.
     */
    private HelpTypeEntity entity = null;

    /**
     * The category is kept only in this field, not in the arguments bundle.
     */
    public HelpCenterFragment(HelpTypeEntity entity) {
        this.entity = entity;
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_helpcenter_layout;
    }

    @Override
    protected void initView() {
        adapter = new QyRecyclerviewAdapter<>(getActivity(), R.layout.helpcenter_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<HelpTypeEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, final HelpTypeEntity bean, int position) {
                holder.setText(R.id.tvTitle, bean.getIssue());
                // The divider is hidden under the last row only; since rows are reused, the else
                // branch restores it for every other position.
                if (position == adapter.getItemCount()-1) {
                    holder.setVisibility(R.id.line, View.GONE);
                } else {
                    holder.setVisibility(R.id.line, View.VISIBLE);
                }

                holder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // WebActivity gets the question as title and the answer as content.
                        bundle.putString("title", bean.getIssue());
                        bundle.putString("content", bean.getAnswer());
                        mystartActivity(WebActivity.class, bundle);
                    }
                });
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reloads on every switch to visible, so returning to this page fetches the list again.
        if (isVisible) {

            if (null == entity) return;
            getHelpTypeList();
        }
    }

    /**
     * 获取分类下的常见问题列表
     */
    private void getHelpTypeList() {

        HashMap<String, String> map = new HashMap<>();
        map.put("typeId", entity.getId());

        NetWorkManager.getInstance(getActivity()).retrofit.create(CommonInterface.class)
                .getHelpList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<HelpTypeEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<HelpTypeEntity>> httpResult) {

                        // A failed state keeps whatever list was shown and shows the server's
                        // message.
                        if (!"200".equals(httpResult.getState())) {
                            ToastUtils.showToast(httpResult.getMsg(), 100);
                            return;
                        }

                        if (null == httpResult.getData()) {
                            return;
                        }

                        // Replaces the rows; an empty list clears them.
                        adapter.setData(httpResult.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only stop the indicator, with no message.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}
