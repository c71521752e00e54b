/*
 * Shows a paged list of reviews filtered by reply state and lets the shop reply to a review.
 * Becoming visible or a pull-to-refresh calls getCommentList(false), which resets to page 1 and
 * replaces the adapter's data. Load-more calls getCommentList(true), which moves to the next page
 * and appends. The fragment's pageNum, adapter and refreshLayout are shared by these calls. The
 * reply button on a row opens InputPopDialog, whose text goes to shopReplyReview, which reloads
 * page 1 on success. initData must have created the adapter before any response arrives, because
 * onNext writes to it.
 */
package com.obnoria.communityshop.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.willy.ratingbar.ScaleRatingBar;
import com.obnoria.communityshop.BFragment;
import com.obnoria.communityshop.Contents;
import com.obnoria.communityshop.DataBean;
import com.obnoria.communityshop.EventAction;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.home.CommentActivity;
import com.obnoria.communityshop.api.HomeInterface;
import com.obnoria.communityshop.dialog.InputPopDialog;
import com.obnoria.communityshop.entity.CommentEntity;
import com.obnoria.communityshop.entity.EventBusMsgBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The reply click casts the host activity to CommentActivity, so this fragment must be hosted by
 * that activity.
 */
public class EvaluateListFragment extends BFragment {


    @BindView(R.id.recyclerList)
    MyRecyclerView recyclerList;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Null until initData runs, and the response handlers use it without a check.
     */
    private EvaluateListAdapter adapter = null;
    private List<CommentEntity> datas = new ArrayList<>();
    /**
     * Sent as the replyState request parameter; initView replaces it with the value stored in the
     * arguments.
     */
    private String replyState = "";
    /**
     * Page numbers start at 1. A refresh resets to 1 and load-more adds one, so after two
     * load-mores the next request asks for page 3. A load-more that fails sets it back.
     */
    private int pageNum = 1;
    /**
     * A fixed page size of 10, sent with every list request.
     */
    private int pageSize = 10;

    /**
     * Sets no arguments, so replyState comes only from arguments given to the fragment before
     * initView runs.
     */
    public EvaluateListFragment() {
    }

    /**
     * The reply state is kept in the arguments, so a fragment that the system makes again keeps it.
     */
    public EvaluateListFragment(String replyState) {
        this.replyState = replyState;
        Bundle bundle = new Bundle();
        bundle.putString("replyState", replyState);
        setArguments(bundle);
    }

    @Override
    protected void initView() {
        // Takes the value from the arguments rather than the field, so it still holds after the
        // fragment is made again.
        replyState = getArguments().getString("replyState");
        refreshLayout.setPadding(0,0,0,0);
    }

    @Override
    protected void initData() {
        // Wraps the datas list with the row layout; setData and addData in the list callbacks then
        // change what it shows.
        adapter = new EvaluateListAdapter(getActivity(), datas, R.layout.item_layout_mall_evaluate);
        recyclerList.setAdapter(adapter);
    }

    /**
     * Each time the fragment becomes visible it reloads from page 1, which drops any pages that
     * were appended.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            getCommentList(false);
        }
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getCommentList(true);//上拉加载
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCommentList(false);//下拉刷新
            }
        });
    }

    /**
     * Trims each part and uses it as both the thumbnail and the large image URL. For example,
     * "a.jpg, b.jpg" split on commas gives " b.jpg", which is trimmed to "b.jpg". An empty array
     * gives an empty list.
     */
    private ArrayList<ImageInfo> initImgs(String[] allImgsArr) {
        ArrayList<ImageInfo> infos = new ArrayList<>();
        for (int i = 0; i < allImgsArr.length; i++) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(allImgsArr[i].trim());
            info.setBigImageUrl(allImgsArr[i].trim());
            infos.add(info);
        }
        return infos;
    }

    private void getCommentList(boolean loadMore) {
        if (loadMore) {
            // The page number changes before the request is sent; the failure paths below subtract
            // one again when loading more.
            pageNum++;
        } else {
            pageNum = 1;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("replyState", replyState);
        NetWorkManager.getInstance(getActivity()).retrofit.create(HomeInterface.class).getCommentList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<DataBean<CommentEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The full loading view is shown only when the refresh layout is idle,
                        // that is, for visibility or reply reloads; a pull gesture already shows
                        // its own indicator.
                        if (RefreshState.None == refreshLayout.getState()) {
                            startLoading();
                        }
                    }

                    @Override
                    public void onNext(HttpResult<DataBean<CommentEntity>> result) {
                        // Only the state "200" counts as success. Otherwise the message is shown
                        // as a toast and a load-more page number is rolled back, so the same page
                        // is asked for next time.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), 1);
                            if (loadMore) pageNum--;
                            return;
                        }
                        // With no data the list and the no-more-data flag stay unchanged;
                        // onComplete still ends the indicators.
                        if (result.getData() == null) {
                            return;
                        }
                        // Load-more appends the new page and a refresh replaces the whole list, so
                        // page 1 never doubles up old rows.
                        if (loadMore) {
                            adapter.addData(result.getData().getList());
                        } else {
                            adapter.setData(result.getData().getList());
                        }
                        // Set on every successful response, so a refresh that is not the last page
                        // turns load-more back on.
                        refreshLayout.setNoMoreData(result.getData().isLastPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both pull indicators are finished because this request may have come
                        // from either gesture or from a visibility change. A failed page is
                        // asked for again next time.
                        if (loadMore) pageNum--;
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        // Ends both pull indicators and the loading view, whichever of them
                        // started this request.
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Sends the shop's reply to review id. On success it reloads from page 1 so the reply shows,
     * then posts EventBusMsgBean(EventAction.R_USER_INFO) to subscribers.
     */
    private void shopReplyReview(String id, String reply) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("reply", reply);
        NetWorkManager.getInstance(getActivity()).retrofit.create(HomeInterface.class).shopReplyReview(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Always shows the loading view, since this request never comes from a
                        // pull gesture.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        // On failure only the server message is shown; the list is not reloaded.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), 1);
                            return;
                        }
                        // Reloads from page 1, so the reply just sent appears and appended pages
                        // are dropped.
                        getCommentList(false);
                        EventBus.getDefault().post(new EventBusMsgBean(EventAction.R_USER_INFO));
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        // A transport error shows a fixed network message rather than a server
                        // message.
                        ToastUtils.showToast(Contents.NETWORK_ERROR, 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_evaluate_layout;
    }

    /**
     * An inner class, so it uses the fragment's initImgs, getActivity and shopReplyReview.
     */
    private class EvaluateListAdapter extends CommonRecyclerAdapter<CommentEntity> {
        public EvaluateListAdapter(Context context, List<CommentEntity> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, CommentEntity bean) {
            holder.setCircularImageByUrl(R.id.rivHead, bean.getHeadImg());
            holder.setText(R.id.tvName, bean.getNickname());
            holder.setText(R.id.tvTime, bean.getCreateTime());
            holder.setText(R.id.tvContent, bean.getContent());
            ScaleRatingBar ratingBar = holder.getView(R.id.ratingBar);
            // The stored star value is halved as a float, so half stars are kept; for example, 7
            // shows as 3.5.
            ratingBar.setRating(bean.getServStar() / 2f);
            String imgs = bean.getImgs();
            // imgs is a comma-separated list of URLs. When it is empty, an empty adapter is set so
            // a reused row does not keep the previous row's images.
            if (!TextUtils.isEmpty(imgs)) {
                NineGridView allImagesPlace = holder.getView(R.id.nineGridview);
                String[] allImgsArr = imgs.split(",");
                ArrayList<ImageInfo> ims = initImgs(allImgsArr);
                NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(getActivity(), ims);
                allImagesPlace.setAdapter(nineGridViewClickAdapter);
            } else {
                ((NineGridView) holder.getView(R.id.nineGridview)).setAdapter(new NineGridViewClickAdapter(getActivity(), new ArrayList<>()));
            }
            TextView tvComment = holder.getView(R.id.tvComment);
            RelativeLayout reCallBackContent = holder.getView(R.id.reCallBackContent);
            // Both branches set both visibilities, so a reused row always matches its own review.
            // The reply button shows only while the review has no reply.
            if (TextUtils.isEmpty(bean.getReply())) {
                tvComment.setVisibility(View.VISIBLE);
                reCallBackContent.setVisibility(View.GONE);
            } else {
                tvComment.setVisibility(View.GONE);
                reCallBackContent.setVisibility(View.VISIBLE);
                holder.setCircularImageByUrl(R.id.rivShopHead, bean.getShopHeadImg());
                holder.setText(R.id.tvReplyContent, bean.getReply());
            }

            // Bound to tvComment on each bind, so the bean in the closure is the review this row
            // shows now.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object obj) {
                    // Anchors the input popup to the host activity's root view, with no starting
                    // text.
                    InputPopDialog.Show(getActivity(), ((CommentActivity) getActivity()).getRootView(), null, new InputPopDialog.OnContentLisener() {
                        @Override
                        public void onContent(String content) {
                            // Sends the typed text as the reply to this row's review id.
                            shopReplyReview(bean.getId(), content);
                        }
                    });
                }
            }, R.id.tvComment);

        }
    }
}
