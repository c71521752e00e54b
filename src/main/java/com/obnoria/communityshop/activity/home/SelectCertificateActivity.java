/*
 * Shows one page for each kind of credential returned for a given type. initData sends the
 * intent's "type" extra to the audit-list endpoint, and a "200" reply builds a fragment pager plus
 * a tab strip from the same list. Tabs and pages are then bound together, so a swipe moves the tab
 * indicator and a tab click moves the pager.
 */
package com.obnoria.communityshop.activity.home;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.api.HomeInterface;
import com.obnoria.communityshop.entity.CertificateEntity;
import com.obnoria.communityshop.fragment.home.SelectCertificateFragment;
import com.obnoria.communityshop.view.MyColorTransitionPagerTitleView;
import com.obnoria.communityshop.view.MyIPagerIndicator;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择资质：每种资质一页
 */
public class SelectCertificateActivity extends BActivity {
    private MagicIndicator magicIndicator;
    private ViewPagerCompat viewPager;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_select_certificate;
    }

    @Override
    protected void initView() {
        BaseTitleBar titleBar = findViewById(R.id.titleBar);
        setImmerseLayout(titleBar.layout_title, true);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void initData() {
        HashMap<String, String> map = new HashMap<>();
        // getStringExtra returns null when the starting intent has no "type" extra, and that null
        // is then put into the request map.
        map.put("type", getIntent().getStringExtra("type"));
        NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class).getAuditList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<CertificateEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<CertificateEntity>> result) {
                        // A non-"200" status shows the server message as a long toast and builds
                        // no tabs.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), 1);
                            return;
                        }
                        // Null data builds nothing; an empty list builds a pager and tab strip
                        // with no pages.
                        if (result.getData() != null) initCommonNavigator(result.getData());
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

    /**
     * Builds one fragment per entity in list order, so tab i and page i show the same credential.
     */
    private void initCommonNavigator(final List<CertificateEntity> list) {
        List<Fragment> fragments = new ArrayList<>();
        for (CertificateEntity entity : list) {
            fragments.add(new SelectCertificateFragment(entity));
        }
        viewPager.setAdapter(new CommonViewPagerAdapter(getSupportFragmentManager(), fragments));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the same list as the fragments, which keeps tabs and
                // pages equal in number.
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MyColorTransitionPagerTitleView titleView = new MyColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(Color.BLACK);
                titleView.setText(list.get(index).getName());
                // A tab click jumps the pager to that page; each listener keeps its own final
                // index.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyIPagerIndicator indicator = new MyIPagerIndicator(context);
                // The indicator line uses the app's theme colour.
                indicator.setmLineColor(ContextCompat.getColor(SelectCertificateActivity.this, R.color.theme));
                return indicator;
            }
        });
        // With adjust mode off, tabs keep their own text width and the strip scrolls when they
        // overflow, rather than splitting the width evenly.
        commonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(commonNavigator);
        // Links the pager's scroll and page changes to the indicator, so a swipe moves the
        // highlighted tab.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.btn_title_left).setOnClickListener(v -> finish());
    }
}
