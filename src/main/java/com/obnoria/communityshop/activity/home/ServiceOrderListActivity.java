/*
 * Shows service orders in five swipeable tabs, each page a ServiceOrderListFragment created with
 * its own status key, under a MagicIndicator tab strip that stays in step with the ViewPager.
 * initData fills titleList and then calls initCommonNavigator, which builds the pages and the
 * navigator. The navigator reads titleList for its tab count and labels, so the titles must be
 * added before the navigator is set. Tapping a title moves the pager, and ViewPagerHelper passes
 * pager scrolls back to the indicator. The title bar's back button leaves the screen through
 * myClick.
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
import com.obnoria.communityshop.fragment.home.ServiceOrderListFragment;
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

public class ServiceOrderListActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPagerCompat viewPager;
    /**
     * Tab labels matched by index to the fragment list built in initCommonNavigator: entry 0
     * labels the "all" page and entry 4 labels the "end" page. Adding or moving a tab means
     * changing both lists at the same position.
     */
    private List<String> titleList = new ArrayList<>();

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        // These labels are added before initCommonNavigator runs because the navigator adapter
        // reads this list in getCount and getTitleView.
        titleList.add("全部");
        titleList.add("待接单");
        titleList.add("待派单");
        titleList.add("配送中");
        titleList.add("订单完成");
        initCommonNavigator();
    }

    private void initCommonNavigator() {
        List<Fragment> list = new ArrayList<>();
        // The key given to getInstance picks which orders the page shows. The order of these calls
        // must match the order of titleList, or tabs will show the wrong label.
        list.add(ServiceOrderListFragment.getInstance("all"));
        list.add(ServiceOrderListFragment.getInstance("untake"));
        list.add(ServiceOrderListFragment.getInstance("unsend"));
        list.add(ServiceOrderListFragment.getInstance("server"));
        list.add(ServiceOrderListFragment.getInstance("end"));

        CommonViewPagerAdapter pagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(pagerAdapter);


        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the labels, not from the fragment list, so five labels
                // give five tabs over the five pages.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MyColorTransitionPagerTitleView colorTransitionPagerTitleView = new MyColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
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
                // The indicator line takes the app's theme colour, resolved against the activity
                // context.
                indicator.setmLineColor(ContextCompat.getColor(ServiceOrderListActivity.this, R.color.theme));
                return indicator;
            }
        });
        // Adjust mode makes the titles share the strip's width equally instead of scrolling, which
        // suits a fixed set of five tabs.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and page-change callbacks to the indicator. Without
        // it, the highlight and line would not follow swipes or the setCurrentItem calls made by
        // title taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_service_order_list;
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View v) {
        // Only the back button is routed here, and it goes through onBackPressed, so the normal
        // back handling applies.
        if (v.getId() == R.id.btn_title_left) {
            onBackPressed();
        }
    }
}
