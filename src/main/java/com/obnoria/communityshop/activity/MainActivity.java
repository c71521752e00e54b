/*
 * Builds the shop's home screen. On start and on each pull-to-refresh it requests the user profile
 * and the unread counts, and fills the header, rating and reminder texts from the replies. The
 * profile request also saves the user data, and it is the only request that ends the refresh
 * animation. An EventBus subscription, registered in initView and removed in onDestroy, reloads
 * both requests when a user-info event is posted. Clicks on the management rows are routed by view
 * id to the matching screens.
 */
package com.obnoria.communityshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.EventAction;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.home.CommentActivity;
import com.obnoria.communityshop.activity.home.CouponActivity;
import com.obnoria.communityshop.activity.home.GoodsManagerActivity;
import com.obnoria.communityshop.activity.home.GoodsOrderListActivity;
import com.obnoria.communityshop.activity.home.ServiceListActivity;
import com.obnoria.communityshop.activity.home.ServiceOrderListActivity;
import com.obnoria.communityshop.activity.home.LeafletsSetActivity;
import com.obnoria.communityshop.activity.home.SetingsActivity;
import com.obnoria.communityshop.activity.home.ShopBaseDetailsActivity;
import com.obnoria.communityshop.activity.home.ShopQualificationsActivity;
import com.obnoria.communityshop.activity.home.TeamActivity;
import com.obnoria.communityshop.activity.home.WalletActivity;
import com.obnoria.communityshop.activity.login.LoginActivity;
import com.obnoria.communityshop.api.HomeInterface;
import com.obnoria.communityshop.entity.EventBusMsgBean;
import com.obnoria.communityshop.entity.LoginEntity;
import com.obnoria.communityshop.entity.UnreadEntity;
import com.obnoria.communityshop.view.QyImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.willy.ratingbar.ScaleRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 首页：店铺信息、评价与资质提醒、各管理入口
 */
public class MainActivity extends BActivity {
    NestedScrollView nvScroll;
    BaseTitleBar titleBar;
    ImageView imHeadBg;
    ScaleRatingBar ratingBar;
    QyImageView ivHead;
    TextView tvName;
    TextView tvCommentNum;
    ImageView ivRzred;
    TextView tvComment;
    TextView tvRengZheng;
    SmartRefreshLayout refreshLayout;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        // Must stay paired with the unregister in onDestroy; EventBus throws if the same object is
        // registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Both requests run at the same time, each on an IO thread with its result delivered on
        // the main thread; their order in the code does not fix which reply arrives first.
        getUserInfo();
        getUnread();
    }

    @Override
    protected void addListener() {
        // Pull-to-refresh repeats the same two requests as the first load.
        refreshLayout.setOnRefreshListener(refreshLayout -> initData());
    }

    /**
     * Called for each posted EventBusMsgBean; only R_USER_INFO triggers a reload and other types
     * are ignored. With no thread mode given, it runs on the posting thread.
     */
    @Subscribe
    public void onEvent(EventBusMsgBean msg) {
        if (msg.getType() == EventAction.R_USER_INFO) {
            initData();
        }
    }

    /**
     * Dispatches on the clicked view's id; an id not listed does nothing.
     */
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.rvGoodsManager:
                mystartActivity(GoodsManagerActivity.class);
                break;
            case R.id.rvService:
                mystartActivity(ServiceListActivity.class);
                break;
            case R.id.reGoodsOrder:
                mystartActivity(GoodsOrderListActivity.class);
                break;
            case R.id.rvServiceOrder:
                mystartActivity(ServiceOrderListActivity.class);
                break;
            case R.id.rvTeam:
                mystartActivity(TeamActivity.class);
                break;
            case R.id.reGoodsCoup:
            // Both coupon rows open the same screen and differ only in the "form" extra, which
            // carries either the goods-discount label or the service-discount label.
            case R.id.reServiceCoup: {
                Bundle bundle = new Bundle();
                bundle.putString("form", view.getId() == R.id.reGoodsCoup ? "商品优惠" : "服务优惠");
                mystartActivity(CouponActivity.class, bundle);
            }
            break;
            case R.id.rvComment:
                mystartActivity(CommentActivity.class);
                break;
            case R.id.btn_title_right:
                mystartActivity(SetingsActivity.class);
                break;
            case R.id.llShopDetails:
                mystartActivity(ShopBaseDetailsActivity.class);
                break;
            case R.id.reLeaflets:
                mystartActivity(LeafletsSetActivity.class);
                break;
            case R.id.rvShopLifications:
                mystartActivity(ShopQualificationsActivity.class);
                break;
            case R.id.rvWall:
                mystartActivity(WalletActivity.class);
                break;
            case R.id.reCallPhone:
                getSysPhoneData();
                break;
            default:
                break;
        }
    }

    /**
     * Sends an empty parameter map, saves the returned profile through LoginActivity.saveUserInfo,
     * and then fills the background image, round avatar, nickname and star rating.
     */
    private void getUserInfo() {
        NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class).getUserInfo(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<LoginEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<LoginEntity> result) {
                        // The status is compared as the string "200"; any other status shows the
                        // server message as a long toast, since 1 is Toast.LENGTH_LONG.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), 1);
                            return;
                        }
                        LoginEntity data = result.getData();
                        // A successful reply without data leaves the header as it was.
                        if (data == null) {
                            return;
                        }
                        LoginActivity.saveUserInfo(data);
                        ImageLoadUtils.showImageView(MainActivity.this, R.drawable.ic_stub, data.getBackImg(), imHeadBg);
                        ImageLoadUtils.showImageViewCircle(MainActivity.this, data.getHeadImg(), ivHead);
                        tvName.setText(data.getNickname());
                        ratingBar.setRating(data.getStar());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both terminal callbacks stop the refresh animation, so a failed load
                        // does not leave it spinning.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Sends the saved shop id with the request. Because the default is a String, getParam reads a
     * String, and it returns the empty default when no id was saved.
     */
    private void getUnread() {
        HashMap<String, String> map = new HashMap<>();
        map.put("shopId", (String) SharedPreferencesUtils.getParam("shopId", ""));
        NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class).getUnread(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UnreadEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<UnreadEntity> result) {
                        // Failed or empty replies are dropped without a message, unlike
                        // getUserInfo, which shows the server message.
                        if (!"200".equals(result.getState()) || result.getData() == null) {
                            return;
                        }
                        UnreadEntity data = result.getData();
                        tvCommentNum.setText("共" + data.getSumReviewNum() + "条评价");
                        tvComment.setText(data.getReviewNum() + "条待回复");
                        // Example: a credentialNum of 3 shows the red marker and the text
                        // "3项资质待上传"; 0 hides the marker and shows that all credentials are
                        // uploaded.
                        ivRzred.setVisibility(data.getCredentialNum() > 0 ? View.VISIBLE : View.GONE);
                        tvRengZheng.setText(data.getCredentialNum() > 0
                                ? data.getCredentialNum() + "项资质待上传" : "资质已上传");
                    }

                    // These callbacks leave the refresh layout alone; only getUserInfo finishes
                    // the refresh.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is destroyed so EventBus holds no reference to it and
        // later posts do not reach it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
