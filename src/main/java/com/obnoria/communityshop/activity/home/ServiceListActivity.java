/*
 * Loads the shop's goods categories with type "server" and shows one ServiceListFragment page per
 * category in a ViewPager, with a scrollable MagicIndicator tab strip above it. initData starts
 * the request. Its observer shows loading on subscribe and hides it on completion or error. It
 * calls initCommonNavigator only when the state is "200" and the data is not null. That method
 * builds the pages and tabs from the same list and binds them so that tab clicks and page swipes
 * stay in step.
 */
package com.obnoria.communityshop.activity.home;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.Contents;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.api.HomeInterface;
import com.obnoria.communityshop.entity.GoodsTypeEntity;
import com.obnoria.communityshop.fragment.home.ServiceListFragment;
import com.obnoria.communityshop.view.MyColorTransitionPagerTitleView;
import com.obnoria.communityshop.view.MyIPagerIndicator;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ServiceListActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPagerCompat viewPager;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_service_list;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        getGoodsTypes();
    }

    /**
     * Pages and tabs are built from the same list in the same order, so tab i always selects the
     * fragment for category i. An empty list produces no pages and no tabs.
     */
    private void initCommonNavigator(final List<GoodsTypeEntity> list) {
        final List<Fragment> fragments = new ArrayList<>();
        for (GoodsTypeEntity typeEntity : list) {
            fragments.add(new ServiceListFragment(typeEntity));
        }
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list == null ? 0 : list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MyColorTransitionPagerTitleView colorTransitionPagerTitleView = new MyColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                // The navigator only asks for indexes below getCount, so list.get(index) stays in
                // range.
                colorTransitionPagerTitleView.setText(list.get(index).getName());
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a tab moves the pager. The opposite direction, swiping the
                        // pager to move the tab highlight, is handled by ViewPagerHelper.bind
                        // below.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                MyIPagerIndicator indicator = new MyIPagerIndicator(context);
                // The indicator line takes the app's theme colour, while the titles switch between
                // gray for normal and black for selected.
                indicator.setmLineColor(ContextCompat.getColor(ServiceListActivity.this, R.color.theme));
                return indicator;
            }
        });
        // With adjust mode off, tabs keep their own width and the strip scrolls horizontally
        // instead of stretching the tabs to fill the width.
        commonNavigator.setAdjustMode(false); //设置是否两边有空隙的
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the highlight
        // follows swipes. Without it, the tabs would only react to clicks.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                // The title bar's left button goes through normal back handling and closes the
                // screen.
                onBackPressed();
                break;
        }
    }

    /**
     * 获取商品种类
     */
    private void getGoodsTypes() {
        // If no shop id has been stored, the empty-string default is sent as shopId and the
        // request still goes out.
        String shopId = (String) SharedPreferencesUtils.getParam("shopId", "");
        HomeInterface homeInterface = NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("shopId", shopId);
        map.put("type", "server");
        // The request runs on the io scheduler and the result is delivered on the main thread,
        // because onNext creates fragments and touches views.
        homeInterface.getGoodsType(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<GoodsTypeEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<GoodsTypeEntity>> listHttpResult) {
                        // The state is compared as the string "200". Any other state shows the
                        // server's message as a toast and leaves the pager with no pages. A
                        // success with null data is dropped silently, which also leaves the pager
                        // empty.
                        if ("200".equals(listHttpResult.getState())) {
                            if (listHttpResult.getData() == null) {
                                return;
                            }
                            initCommonNavigator(listHttpResult.getData());
                        } else {
                            ToastUtils.showToast(listHttpResult.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading must also be stopped here, because RxJava does not call
                        // onComplete after onError, so the spinner would otherwise stay up.
                        stopLoading();
                        ToastUtils.showToast(Contents.NETWORK_ERROR, 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}
