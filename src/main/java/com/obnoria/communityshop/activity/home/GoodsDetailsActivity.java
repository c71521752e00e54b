/*
 * Shows one goods item, received as the serialized extra "data", and lets the user list or unlist
 * it and open its price and sales-scope screens. setDetailsInfo turns the item into banner entries
 * and text: an optional video entry first, then one entry per comma-separated image, followed by
 * the price, stock and HTML detail fields. Tapping the video entry swaps the banner for the
 * player, and tapping an image opens the image viewer. The shared `bean` field holds the item's
 * current state. Each change to the state or the scope sets result code 101 with "state" and
 * "pids" for the caller. In landscape with the video showing, the rest of the page is hidden, and
 * back or close first return to portrait.
 */
package com.obnoria.communityshop.activity.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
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

public class GoodsDetailsActivity extends BActivity {
    @BindView(R.id.tvOldPrice)
    TextView tvOldPrice;
    @BindView(R.id.layoutTitle)
    FrameLayout layoutTitle;
    @BindView(R.id.webview)
    WebView webview;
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
    @BindView(R.id.rvBottomParent)
    RelativeLayout rvBottomParent;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvSales)
    TextView tvSales;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tvStockNum)
    TextView tvStockNum;
    @BindView(R.id.tvXiaJia)
    TextView tvXiaJia;

    /**
     * Scroll distance over which the title bar's background goes from transparent to full colour.
     * initData sets it to the first value from ScreenUtil.getScreenDisplay minus 48dp and the
     * status bar height: 1920 - (144 + 72) = 1704 at density 3 with a 72px status bar.
     */
    private int imageHeight = 0;
    private GoodsBannerAdapter bannerAdapter;
    /**
     * Entries in banner order: the video entry first if present, then the images. It is only ever
     * appended to, and the click handler reads it again to map banner positions to image indices.
     */
    private List<GoodsBannerEntity> topBannerList=new ArrayList<>();
    private OrientationUtils orientationUtils;//GSYVideoView切换横竖屏的监听类
    /**
     * Stays null when the activity starts without extras. Every click handler that uses it returns
     * early in that case.
     */
    private GoodsEntity bean=null;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected void initView() {
        setImmerseLayout(layoutTitle, false);
        // setFlags replaces all paint flags, so anti-aliasing has to be set again alongside the
        // strike-through.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        bannerAdapter = new GoodsBannerAdapter(this);
        top_banner.loadImage(bannerAdapter);
        setVideoPlay();
    }

    @Override
    protected void initData() {
        int[] heightWidth = ScreenUtil.getScreenDisplay(this);
        imageHeight = heightWidth[0] - (DisplayUtil.dip2px(this, 48) + ScreenUtil.getStatusBarHeight(this));
        final Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            bean=(GoodsEntity) bundle.getSerializable("data");
            setDetailsInfo(bean);
        }
    }

    /**
     * Builds the banner from the item and fills the text views. A null item leaves the page empty.
     */
    private void setDetailsInfo(GoodsEntity bean){
        if(bean==null){
            return;
        }
        // The video entry goes in front of the images, so its presence shifts every image's banner
        // position by one. The cover is also set as the path so the banner has a picture to show
        // for this entry.
        if(!TextUtils.isEmpty(bean.getVoideo())){
            GoodsBannerEntity entity=new GoodsBannerEntity();
            entity.setType("video");
            entity.setVideoCovePath(bean.getCover());
            entity.setVideoPath(bean.getVoideo());
            entity.setPath(bean.getCover());
            topBannerList.add(entity);
        }
        String allImgs=bean.getMoreImgs();
        if(!TextUtils.isEmpty(allImgs)){
            // "a.jpg,b.jpg" yields two image entries. Trailing empty parts are dropped by
            // String.split, so "a.jpg," yields one.
            String arr[]=allImgs.split(",");
            for (int i=0;i<arr.length;i++){
                GoodsBannerEntity entity=new GoodsBannerEntity();
                entity.setType("image");
                entity.setPath(arr[i]);
                topBannerList.add(entity);
            }
        }
        // topBannerList is created at declaration and never null. The size check keeps an item
        // with no video and no images from setting empty banner data.
        if(topBannerList!=null&&topBannerList.size()>0){
            top_banner.setBannerData(R.layout.goods_banner_item_layout,topBannerList);
        }

        SpannableStringBuilder builder=StringUtils.changePartTextSize(this,"￥"+bean.getMiniMoney(),11,0,1);
        tvPrice.setText(builder);
        tvOldPrice.setText("￥"+bean.getOriginPrice());
        tvGoodsName.setText(bean.getName());
        tvSales.setText("销量\t"+bean.getSales());
        tvStockNum.setText("库存\t"+bean.getSumStock());
        // The button shows the action opposite to the current state: "0" offers 上架 and any other
        // value offers 下架. setGoodsStatus keeps the same mapping after a change.
        if("0".equals(bean.getState())){
            tvXiaJia.setText("上架");
        }else{
            tvXiaJia.setText("下架");
        }
        WebViewUtil.getInstance(webview, null).setData(bean.getImgtext());
    }

    @Override
    protected void addListener() {
        // Waits until re_banner has been measured. It then pads the video title bar by the status
        // bar height, resizes the banner through ViewHeightUtil and removes itself, so the work
        // runs once. Returning false cancels each drawing pass; requestLayout then schedules a
        // fresh pass once the listener is gone.
        re_banner.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (re_banner.getMeasuredHeight() > 0) {
                    re_video_title.setPadding(0, QyScreenUtil.getStatusBarHeight(GoodsDetailsActivity.this), 0, 0);
                    ViewHeightUtil.setViewHeight(GoodsDetailsActivity.this, re_banner, 0, 1, 1, 1);
                    re_banner.requestLayout();
                    re_banner.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return false;
            }
        });


        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Three cases fade the title bar as the page scrolls. At or above the top it is
                // fully transparent. Within imageHeight the ratio y / imageHeight is used, e.g. y
                // = 852 with imageHeight 1704 gives 0.5. Past that, the fixed value 255 is passed.
                if (y <= 0) {
                    layoutTitle.setBackgroundColor(ColorUtil.getColorWithAlpha(0, Color.parseColor("#82BA54")));
                } else if (y > 0 && y <= imageHeight) {
                    float scale = (float) y / imageHeight;
                    layoutTitle.setBackgroundColor(ColorUtil.getColorWithAlpha(scale, Color.parseColor("#82BA54")));
                } else {
                    layoutTitle.setBackgroundColor(ColorUtil.getColorWithAlpha(255, Color.parseColor("#82BA54")));
                }
            }
        });
        top_banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // The image viewer only receives image paths, in banner order. When a video entry
                // exists it sits at banner position 0, so the position is reduced by one. With a
                // video and three images, tapping banner position 2 opens image index 1.
                GoodsBannerEntity entity = (GoodsBannerEntity) model;
                if (entity.getType().equals("video")) {
                    play(entity.getVideoCovePath(), entity.getVideoPath());
                } else {
                    List<String> strImgList = new ArrayList<>();
                    for (GoodsBannerEntity e : topBannerList) {
                        if (!e.getType().equals("video")) {
                            strImgList.add(e.getPath());
                        }
                    }
                    // Equal sizes mean no entry was filtered out, i.e. there is no video.
                    if (strImgList.size() == topBannerList.size()) {
                        ShowImageActivity.Show(GoodsDetailsActivity.this, strImgList,  position);
                    }else{
                        ShowImageActivity.Show(GoodsDetailsActivity.this, strImgList,  position-1);
                    }
                }
            }
        });
    }

    /**
     * Sets up the detail player once. The option list goes to the shared GSYVideoManager instance
     * rather than to this view. The back button and title are hidden, and touch gestures are
     * turned off.
     */
    private void setVideoPlay() {
        List<VideoOptionModel> list = new ArrayList<>();
        // 4: player option category
        VideoOptionModel videoOptionModel = new VideoOptionModel(4, "enable-accurate-seek", 1);
        list.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(list);
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        video_play.getBackButton().setVisibility(View.GONE);
        video_play.setBackgroundColor(Color.BLACK);
        video_play.getTitleTextView().setVisibility(View.GONE);//不显示标题
        orientationUtils = new OrientationUtils(this, video_play);
        // The fullscreen button only rotates the screen through orientationUtils.
        // onConfigurationChanged then hides or shows the surrounding views.
        video_play.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });
        video_play.setIsTouchWiget(false);
    }

    /**
     * Puts the player in place of the banner. INVISIBLE keeps the banner's layout space, and its
     * auto-scroll is stopped while the video runs. The cover image is loaded only when a non-empty
     * path is given.
     */
    private void play(String cover,String videoPath) {
        top_banner.setVisibility(View.INVISIBLE);
        top_banner.stopAutoPlay();
        video_play.setVisibility(View.VISIBLE);
        video_play.setUp(videoPath, true, "");
        re_video_title.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(cover)) {
            video_play.loadCoverImage(cover, R.drawable.empty_drawable);
        }
        video_play.startPlayLogic();
    }

    /**
     * Reverses play: the banner comes back and resumes auto-scroll, the player and its close bar
     * are hidden, and the current player is released.
     */
    private void stop() {
        top_banner.setVisibility(View.VISIBLE);
        top_banner.startAutoPlay();
        video_play.setVisibility(View.INVISIBLE);
        re_video_title.setVisibility(View.INVISIBLE);
        video_play.getCurrentPlayer().release();
    }

    @OnClick({R.id.btnBack,R.id.close_video,R.id.tvXiaJia,R.id.tvPriceSet,R.id.tvFanWeiSet})
    public void myClick(View view){
        Bundle bundle;
        switch (view.getId()){
            case R.id.tvFanWeiSet:
                if(bean==null){
                    return;
                }
                bundle=new Bundle();
                bundle.putSerializable("data", bean);
                // Request code 101 is matched in onActivityResult, which expects result code 102
                // with the new "pids".
                mystartActivityForResult(SalesScopeActivity.class,bundle,101);
                break;

            case R.id.tvPriceSet:
                if(bean==null){
                    return;
                }
                bundle=new Bundle();
                bundle.putString("id",bean.getId());
                mystartActivity(PriceManagerActivity.class,bundle);
                break;

            case R.id.tvXiaJia:   //上下架
                if(bean==null){
                    return;
                }
                setGoodsStatus();
                break;

            // The close action leaves landscape first and stops playback if it is still running.
            // stop() then brings the banner back.
            case R.id.close_video://关闭小窗口
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    orientationUtils.resolveByClick();
                }
                if(video_play.getCurrentPlayer().getGSYVideoManager().isPlaying()){
                    video_play.getCurrentPlayer().getGSYVideoManager().stop();
                }
                stop();
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Toggles the listed state on the server. "0" becomes "1", and any other value, null included,
     * becomes "0". The new state is applied to `bean` and the button only after the reply carries
     * state "200". onSubscribe shows the loading indicator, and onError or onComplete hides it.
     */
    private void setGoodsStatus(){
        String goodsId=bean.getId();
        String oldState=bean.getState();
        String newState="0";
        if("0".equals(oldState)){
            newState="1";
        }
        // A final copy is needed so the anonymous observer can read the new state.
        final String state=newState;
        HomeInterface homeInterface = NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("id",goodsId);
        map.put("state",state);
        homeInterface.setGoodsStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        if ("200".equals(result.getState())) {
                            bean.setState(state);
                            if("0".equals(state)){
                                tvXiaJia.setText("上架");
                            }else{
                                tvXiaJia.setText("下架");
                            }
                            if(bean!=null){
                                Intent intent=new Intent();
                                Bundle bundle=new Bundle();
                                bundle.putString("state",bean.getState());
                                bundle.putString("pids",bean.getIssueScopes());
                                intent.putExtras(bundle);
                                // Setting the result here lets the caller see the new state and
                                // scope whenever this screen later finishes.
                                setResult(101, intent);
                            }
                            ToastUtils.showToast("修改成功", 100);
                        } else {
                            ToastUtils.showToast(result.getMsg(), 1);
                        }
                    }

                    // Errors end the loading indicator and say so; the state is left unchanged.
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
        // The player and the orientation listener are released before the activity is torn down.
        video_play.getCurrentPlayer().release();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait always restores the page. Landscape hides it only while the player is visible,
        // so rotating while the banner is shown keeps the normal layout.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            llContent.setVisibility(View.VISIBLE);
            layoutTitle.setVisibility(View.VISIBLE);
            rvBottomParent.setVisibility(View.VISIBLE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(video_play.getVisibility()==View.VISIBLE){
                llContent.setVisibility(View.GONE);
                layoutTitle.setVisibility(View.GONE);
                rvBottomParent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back in landscape only returns to portrait; a second back press finishes the activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationUtils.resolveByClick();//先返回正常状态
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sales-scope screen's reply (request 101, result 102) is handled. The new "pids"
        // are stored on the item and returned to the caller together with the current state.
        if (requestCode==101 && resultCode == 102) {
            if(data==null){
                return;
            }
            String pids= data.getStringExtra("pids");
            bean.setIssueScopes(pids);
            if(bean!=null){
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putString("state",bean.getState());
                bundle.putString("pids",bean.getIssueScopes());
                intent.putExtras(bundle);
                setResult(101, intent);
            }
        }
    }
}
