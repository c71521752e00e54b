/*
 * Shows one service item passed in the launching Intent under "data". The banner gets an optional
 * video entry followed by image entries, and the text views and the WebView are filled from the
 * same entity. Tapping the video entry hides the banner and plays the clip in its place, and
 * close_video brings the banner back. The title bar fades in as the page scrolls. Toggling the
 * state on the server, or returning from the scope screen with result 102, sets result 101 with
 * the current "state" and "pids" so the caller can refresh.
 */
package com.obnoria.communityshop.activity.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;

import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.ScreenUtil;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.ViewHeightUtil;
import com.common.myapplibrary.utils.WebViewUtil;
import com.common.myapplibrary.view.ObservableScrollView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.stx.xhb.androidx.XBanner;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.Contents;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.adapter.GoodsBannerAdapter;
import com.obnoria.communityshop.api.HomeInterface;
import com.obnoria.communityshop.entity.GoodsBannerEntity;
import com.obnoria.communityshop.entity.GoodsEntity;
import com.obnoria.communityshop.utils.ColorUtil;
import com.obnoria.communityshop.utils.QyScreenUtil;
import com.obnoria.communityshop.view.GoodsDetailsVideo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceDetailsActivity extends BActivity {

    @BindView(R.id.layoutTitle)
    FrameLayout layoutTitle;
    @BindView(R.id.tag)
    TagContainerLayout tagLayout;
    @BindView(R.id.tvOldPrice)
    TextView tvOldPrice;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.top_banner)
    XBanner top_banner;
    @BindView(R.id.re_banner)
    RelativeLayout re_banner;
    @BindView(R.id.re_video_title)
    RelativeLayout re_video_title;
    @BindView(R.id.video_play)
    GoodsDetailsVideo video_play;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.rvBottomParent)
    RelativeLayout rvBottomParent;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvSalesNum)
    TextView tvSales;
    @BindView(R.id.tvServierName)
    TextView tvServierName;
    @BindView(R.id.tvXiaJia)
    TextView tvXiaJia;
    @BindView(R.id.tvTypes)
    TextView tvTypes;
    /**
     * Backing data for top_banner. setDetailsInfo adds the video entry before any image, so when
     * present it is always at position 0, and the banner click handler relies on that.
     */
    private List<GoodsBannerEntity> topBannerList = new ArrayList<>();
    private GoodsBannerAdapter bannerAdapter;
    /**
     * Scroll distance over which the title bar goes from transparent to opaque; set in initData
     * and read by the scroll listener.
     */
    private int imageHeight = 0;
    private OrientationUtils orientationUtils;
    /**
     * Entity shown on screen; stays null when the Intent has no extras, and the click actions that
     * need it return early in that case.
     */
    private GoodsEntity bean = null;

    @Override
    protected void initView() {
        setImmerseLayout(layoutTitle, false);
        // Paint.setFlags replaces every flag, so anti-aliasing is passed again together with
        // strike-through to draw the old price crossed out.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        //初始化轮播
        bannerAdapter = new GoodsBannerAdapter(this);
        top_banner.loadImage(bannerAdapter);

        setVideoPlay();
    }

    @Override
    protected void initData() {
        // Example: if the first value from getScreenDisplay is 1080 px, 48dp is 144 px at density
        // 3 and the status bar is 72 px, imageHeight is 1080 - (144 + 72) = 864.
        imageHeight = ScreenUtil.getScreenDisplay(this)[0] - (DisplayUtil.dip2px(this, 48f) + ScreenUtil.getStatusBarHeight(this));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing "data" key yields null here, which setDetailsInfo ignores.
            bean = (GoodsEntity) bundle.getSerializable("data");
            setDetailsInfo(bean);
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_service_details;
    }

    /**
     * Appends to topBannerList rather than replacing it, so entries from an earlier call would
     * stay in the banner.
     */
    private void setDetailsInfo(GoodsEntity bean) {
        if (null == bean) return;

        if (!TextUtils.isEmpty(bean.getVoideo())) {
            GoodsBannerEntity bannerEntity = new GoodsBannerEntity();
            bannerEntity.setType("video");
            bannerEntity.setVideoCovePath(bean.getCover());
            bannerEntity.setVideoPath(bean.getVoideo());
            bannerEntity.setPath(bean.getCover());
            topBannerList.add(bannerEntity);
        }

        String moreImages = bean.getMoreImgs();
        if (!TextUtils.isEmpty(moreImages)) {
            // Example: "a.jpg,b.jpg" adds two image entries, placed after the video entry if there
            // is one.
            String[] imageArray = moreImages.split(",");
            for (int i = 0; i < imageArray.length; i++) {
                GoodsBannerEntity bannerEntity = new GoodsBannerEntity();
                bannerEntity.setType("image");
                bannerEntity.setPath(imageArray[i]);
                topBannerList.add(bannerEntity);
            }
        }
        // The banner is given data only when at least one entry exists; with no video and no
        // images it is left empty.
        if (null != topBannerList && topBannerList.size() > 0) {
            top_banner.setBannerData(R.layout.goods_banner_item_layout, topBannerList);
        }

        CharSequence priceText = StringUtils.changePartTextSize(this, "￥" + bean.getMiniMoney(), 11, 0, 1);
        tvPrice.setText(priceText);
        tvOldPrice.setText("￥" + bean.getOriginPrice());

        tvServierName.setText(bean.getName());
        // Comma-separated category names are shown joined by hyphens, e.g. "A,B" becomes "A-B".
        tvTypes.setText(bean.getClassifyName().replaceAll(",", "-"));

        if (!TextUtils.isEmpty(bean.getTags())) {
            tagLayout.setTags(bean.getTags().split(","));
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
        tvSales.setText("销量" + "\t" + bean.getSales());
        String state = bean.getState();
        // State "0" gets one label and any other value, null included, gets the other; onNext in
        // setGoodsStatus repeats this mapping after a toggle.
        if ("0".equals(state)) {
            tvXiaJia.setText("上架");
        } else {
            tvXiaJia.setText("下架");
        }

        WebViewUtil.getInstance(webview, null).setData(bean.getImgtext());

    }

    @Override
    protected void addListener() {
        // Runs on every pre-draw pass until re_banner has a measured height. It then pads the
        // video title bar by the status bar height, resizes the banner through ViewHeightUtil, and
        // removes itself, so the resize happens once. Returning false cancels the current draw so
        // the frame can be drawn after the requested layout.
        re_banner.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (re_banner.getMeasuredHeight() > 0) {
                    re_video_title.setPadding(0, QyScreenUtil.getStatusBarHeight(ServiceDetailsActivity.this), 0, 0);
                    //根据宽度等比例缩放高度
                    ViewHeightUtil.setViewHeight(ServiceDetailsActivity.this, re_banner, 0, 1, 1, 1);
                    re_banner.requestLayout();
                    re_banner.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return false;
            }
        });
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollListenerObservable, int x, int y, int oldx, int oldy) {
                // Example with imageHeight 864: y = 0 gives alpha 0, y = 432 passes scale 0.5, and
                // y = 900 gives alpha 255.
                if (y <= 0) {
                    layoutTitle.setBackgroundColor(ColorUtil.getColorWithAlpha(0, Color.parseColor("#82BA54")));
                } else if (y <= 0 || y > imageHeight) {
                    layoutTitle.setBackgroundColor(ColorUtil.getColorWithAlpha(255, Color.parseColor("#82BA54")));
                } else {
                    float scale = (float) y / imageHeight;
                    layoutTitle.setBackgroundColor(ColorUtil.getColorWithAlpha(scale, Color.parseColor("#82BA54")));
                }
            }
        });
        top_banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // A video entry plays in place. An image entry opens ShowImageActivity with only
                // the image paths, so the position is shifted down by one when a video entry sits
                // at index 0. For example, banner position 2 becomes image index 1.
                GoodsBannerEntity bannerEntity = (GoodsBannerEntity) model;
                if (bannerEntity.getType().equals("video")) {
                    play(bannerEntity.getVideoCovePath(), bannerEntity.getVideoPath());
                } else {
                    List<String> imageUrls = new ArrayList<>();
                    for (GoodsBannerEntity entity : topBannerList) {
                        if (!entity.getType().equals("video"))
                            imageUrls.add(entity.getPath());
                    }

                    if (imageUrls.size() == topBannerList.size()) {
                        ShowImageActivity.Show(ServiceDetailsActivity.this, imageUrls, position);
                    } else {
                        ShowImageActivity.Show(ServiceDetailsActivity.this, imageUrls, position - 1);
                    }
                }
            }
        });
    }

    /**
     * Sets an option list on the shared GSYVideoManager instance and hides the player's back
     * button and title. The fullscreen button toggles orientation through orientationUtils, and
     * setIsTouchWiget(false) turns off the player's touch-widget handling.
     */
    private void setVideoPlay() {
        VideoOptionModel videoOptionModel = new VideoOptionModel(4, "enable-accurate-seek", 1);
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(list);
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        video_play.getBackButton().setVisibility(View.GONE);
        video_play.setBackgroundColor(Color.BLACK);
        video_play.getTitleTextView().setVisibility(View.GONE); //隐藏顶部的Tv

        //根据屏幕旋转
        orientationUtils = new OrientationUtils(this, video_play);
        //设置全屏按键功能
        video_play.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });
        video_play.setIsTouchWiget(false);
    }

    /**
     * The banner is made INVISIBLE rather than GONE, so it keeps its space and the player can take
     * its place without the layout below moving. Auto play is stopped so the banner does not keep
     * turning behind the video. The cover image is loaded only when a path is given.
     */
    private void play(String coverPath, String videoPath) {
        top_banner.setVisibility(View.INVISIBLE);
        top_banner.stopAutoPlay();
        video_play.setVisibility(View.VISIBLE);
        video_play.setUp(videoPath, true, "");
        re_video_title.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(coverPath)) {
            video_play.loadCoverImage(coverPath, R.drawable.empty_drawable);
        }
        video_play.startPlayLogic();
    }

    //停止播放
    private void stop() {
        // Reverses play: the banner and its auto play come back, the player and its title bar are
        // hidden, and the current player is released.
        top_banner.setVisibility(View.VISIBLE);
        top_banner.startAutoPlay();
        video_play.setVisibility(View.INVISIBLE);
        re_video_title.setVisibility(View.INVISIBLE);
        video_play.getCurrentPlayer().release();
    }

    /**
     * For close_video, the screen is first returned from landscape, then active playback is
     * stopped, and then stop() restores the banner. tvFanWeiSet starts SalesScopeActivity with
     * request code 101, which onActivityResult handles.
     */
    @OnClick({R.id.btnBack, R.id.close_video, R.id.tvPriceSet, R.id.tvXiaJia, R.id.tvFanWeiSet})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.close_video:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    orientationUtils.resolveByClick();
                }

                if (video_play.getCurrentPlayer().getGSYVideoManager().isPlaying()) {
                    video_play.getCurrentPlayer().getGSYVideoManager().stop();
                }
                stop();
                break;
            case R.id.tvPriceSet:
                if (null == bean) return;
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                mystartActivity(ServicePriceManagerActivity.class, bundle);
                break;
            case R.id.tvXiaJia:
                if (null == bean) return;
                setGoodsStatus();
                break;
            case R.id.tvFanWeiSet:
                if (null == bean) return;
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("data", bean);
                mystartActivityForResult(SalesScopeActivity.class, bundle2, 101);
                break;
        }
    }

    /**
     * Flips the state, "0" to "1" and any other value to "0", and posts it with the item id. bean
     * is changed only after a response whose state is "200"; any other response only shows its
     * message. Loading starts on subscribe and stops in onError or in onComplete, which RxJava
     * does not call after onError.
     */
    private void setGoodsStatus() {
        String id = bean.getId();
        String state = bean.getState();
        if ("0".equals(state)) {
            state = "1";
        } else {
            state = "0";
        }
        HomeInterface homeInterface = NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("state", state);
        // state is reassigned above, so this effectively final copy is what the anonymous Observer
        // captures.
        String finalState = state;
        homeInterface.setGoodsStatus(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {
                        if (!"200".equals(stringHttpResult.getState())) {
                            ToastUtils.showToast(stringHttpResult.getMsg(), 1);
                            return;
                        }

                        bean.setState(finalState);
                        if ("0".equals(finalState)) {
                            tvXiaJia.setText("上架");
                        } else {
                            tvXiaJia.setText("下架");
                        }

                        // The result uses the same "state" and "pids" keys as onActivityResult, so
                        // the caller gets the latest values whichever action happened last.
                        if (null != bean) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("state", bean.getState());
                            bundle.putString("pids", bean.getIssueScopes());
                            intent.putExtras(bundle);
                            setResult(101, intent);
                        }
                        ToastUtils.showToast("修改成功", 100);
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

    @Override
    protected void onDestroy() {
        // Releases the player and removes the orientation listener before the base class tears
        // down the activity.
        video_play.getCurrentPlayer().release();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            llContent.setVisibility(View.VISIBLE);
            layoutTitle.setVisibility(View.VISIBLE);
            rvBottomParent.setVisibility(View.VISIBLE);

        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (video_play.getVisibility() == View.VISIBLE) {
                llContent.setVisibility(View.GONE);
                layoutTitle.setVisibility(View.GONE);
                rvBottomParent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * In landscape, back returns the screen to portrait through orientationUtils and does not
     * finish the activity.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationUtils.resolveByClick();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only acts on request 101 with result 102 from SalesScopeActivity. It stores the returned
        // "pids" on bean and sets result 101 again with the current state and scopes.
        if (101 == requestCode && 102 == resultCode) {
            if (data == null) return;
            String pids = data.getStringExtra("pids");
            bean.setIssueScopes(pids);

            if (null != bean) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("state", bean.getState());
                bundle.putString("pids", bean.getIssueScopes());
                intent.putExtras(bundle);
                setResult(101, intent);
            }

        }
    }
}
