/*
 * Shows a shop's qualifications in two tabs, each a ShopQualificationsFragment built with "goods"
 * or "server". initData fills the tab titles and then builds the pager and a MagicIndicator
 * navigator whose adapter reads those titles. ViewPagerHelper.bind keeps the indicator and the
 * pager in step. The title bar's right button opens SelectCertificateActivity with a type taken
 * from the current page.
 */
package com.obnoria.communityshop.activity.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.fragment.home.ShopQualificationsFragment;
import com.obnoria.communityshop.view.MyColorTransitionPagerTitleView;
import com.obnoria.communityshop.view.MyIPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ShopQualificationsActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPagerCompat viewPager;

    /**
     * Titles are stored by position: index 0 is the goods page and index 1 the server page, in the
     * same order as the fragment list, so both lists must change together.
     */
    private List<String> titleList = new ArrayList<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_shop_qualifications;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        // Titles are added before initCommonNavigator so that getCount sees two entries when the
        // navigator first asks.
        titleList.add("商城");
        titleList.add("服务");

        initCommonNavigator();
    }

    @Override
    protected void addListener() {

    }

    private void initCommonNavigator() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new ShopQualificationsFragment("goods"));
        fragmentList.add(new ShopQualificationsFragment("server"));

        // The fragment list is created here and passed to the adapter; with two pages, the valid
        // page indices are 0 and 1.
        final CommonViewPagerAdapter mPagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(mPagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from titleList, not fragmentList; once both titles are added it
                // is 2.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MyColorTransitionPagerTitleView colorTransitionPagerTitleView = new MyColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                // index is final so the click listener below can capture it and move the pager to
                // that page.
                colorTransitionPagerTitleView.setText(titleList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyIPagerIndicator indicator = new MyIPagerIndicator(context);
                // The line colour is the app's theme colour, read through ContextCompat.
                indicator.setmLineColor(ContextCompat.getColor(ShopQualificationsActivity.this, R.color.theme));
                return indicator;
            }
        });
        // With adjust mode off, titles are laid out at their own width instead of splitting the
        // indicator's width evenly.
        commonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator forwards pager scroll and selection events to the indicator,
        // so the highlighted tab follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @OnClick({R.id.btn_title_left, R.id.btn_title_right})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_title_right://添加资质
                String certificateType = "goods";
                // Only page 1 yields "server"; page 0, or any other index, keeps the default
                // "goods".
                if (viewPager.getCurrentItem() != 0 && viewPager.getCurrentItem() == 1) {
                    certificateType = "server";
                }

                Bundle bundle = new Bundle();
                // Passes the chosen type under the key "type"; when the service tab is showing,
                // the value is "server".
                bundle.putString("type", certificateType);
                mystartActivity(SelectCertificateActivity.class, bundle);
                break;
        }
    }
}
