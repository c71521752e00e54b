/*
 * Shows an order list split into five swipeable tabs, each page a GoodsOrderListFragment created
 * with one status key. The base class's hooks drive setup. findViewByLayout supplies the layout,
 * initView sets up the immersive title bar, and initData fills titleList before calling
 * initCommonNavigator, which builds the pager and the tab strip. The strip reads titles from
 * titleList by index, so titleList must be filled before the navigator is built and must keep the
 * same order as the fragment list. ViewPagerHelper.bind keeps pager and strip in step whether the
 * user taps a title or swipes.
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
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.fragment.home.GoodsOrderListFragment;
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

public class GoodsOrderListActivity extends BActivity {


    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPagerCompat viewPager;
    /**
     * Tab titles, filled once in initData. Position i labels the fragment at position i in
     * initCommonNavigator.
     */
    private List<String> titleList = new ArrayList<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_goods_order_list;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected void initData() {

        // Five titles, in the same order as the five status keys in initCommonNavigator (all,
        // untake, unsend, server, end). Adding a tab means adding to both lists at the same
        // position.
        titleList.add("全部");
        titleList.add("待接单");
        titleList.add("待派单");
        titleList.add("配送中");
        titleList.add("订单完成");

        // Must come after the adds above, because getCount and getTitleView read titleList once
        // the navigator is attached.
        initCommonNavigator();
    }
    private void initCommonNavigator(){

        // One fragment per status key, shown by the pager in this order, so index 0 is the "all"
        // page.
        List<Fragment> list = new ArrayList<>();
        list.add(GoodsOrderListFragment.getInstance("all"));
        list.add(GoodsOrderListFragment.getInstance("untake"));
        list.add(GoodsOrderListFragment.getInstance("unsend"));
        list.add(GoodsOrderListFragment.getInstance("server"));
        list.add(GoodsOrderListFragment.getInstance("end"));


        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(),list);
        viewPager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // titleList is created where the field is declared, so the null branch does not
                // arise here. After initData this returns 5.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MyColorTransitionPagerTitleView simplePagerTitleView = new MyColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.GRAY); //未选中标签字体颜色
                simplePagerTitleView.setSelectedColor(Color.BLACK); //选中标签字体颜色
                simplePagerTitleView.setText(titleList.get(index));

                // index is final and captured per title, so each title's click moves the pager to
                // its own page.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        viewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                MyIPagerIndicator indicator = new MyIPagerIndicator(context);
                indicator.setmLineColor(ContextCompat.getColor(GoodsOrderListActivity.this,R.color.theme));

                return indicator;
            }
        });
        commonNavigator.setAdjustMode(true); //如果文字未撑满，充当平分布局使用
        magicIndicator.setNavigator(commonNavigator);
        // Links strip and pager so a swipe also moves the indicator and the selected title.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    /**
     * Reached through the binding's listener on the back button. Any other id falls through the
     * switch and does nothing.
     */
    @OnClick(R.id.btn_title_left)
    public void myClick(View view){

        switch (view.getId()){

            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void addListener() {

    }
}
