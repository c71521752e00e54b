/*
 * Shows help topics as tabs whose number and titles come from the server instead of a fixed list.
 * initData calls getHelptype, which fetches the help types off the main thread. On a reply with
 * state "200" and non-null data, it passes the list to initCommonNavigator. That method builds one
 * HelpCenterFragment per entry and a tab strip titled by each entry's name, both from the same
 * list, so tab i and page i match. Loading is shown from subscription until completion or error.
 * If the request fails, or the state is not "200", no tabs are built and no adapter is set here.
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
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.Contents;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.api.CommonInterface;
import com.obnoria.communityshop.entity.HelpTypeEntity;
import com.obnoria.communityshop.fragment.home.HelpCenterFragment;
import com.obnoria.communityshop.view.MyColorTransitionPagerTitleView;
import com.obnoria.communityshop.view.MyIPagerIndicator;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class HelpCenterActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPagerCompat viewPager;


    @Override
    protected int findViewByLayout() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected void initData() {

        getHelptype();
    }
    /**
     * list is final because the anonymous adapter below reads it for the count and the titles. It
     * is the same list that produced the fragments, so three entries give three pages and three
     * titles at indexes 0 to 2.
     */
    private void initCommonNavigator(final List<HelpTypeEntity> list){

        List<Fragment> fragments = new ArrayList<>();
        for (HelpTypeEntity entity : list) {

            HelpCenterFragment fragment = new HelpCenterFragment(entity);
            fragments.add(fragment);
        }

        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // list arrives from onNext, which has already returned on null data, so the null
                // branch does not arise through getHelptype.
                return list == null ? 0 : list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MyColorTransitionPagerTitleView simplePagerTitleView = new MyColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.GRAY); //未选中标签字体颜色
                simplePagerTitleView.setSelectedColor(Color.BLACK); //选中标签字体颜色
                // Each title comes from getName of the entry at the same index as its page.
                simplePagerTitleView.setText(list.get(index).getName());

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Each title's captured index selects its own page.
                        viewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                MyIPagerIndicator indicator = new MyIPagerIndicator(context);
                indicator.setmLineColor(ContextCompat.getColor(HelpCenterActivity.this,R.color.theme));

                return indicator;
            }
        });
        // Adjust mode is off here, unlike the order list. Tabs keep their own widths instead of
        // sharing the strip evenly, which fits a server-given number of titles.
        commonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(commonNavigator);
        // Keeps strip and pager in step in both directions.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }
    @Override
    protected void addListener() {

    }


    /**
     * Reached through the binding's listener on the back button. Any other id is ignored.
     */
    @OnClick(R.id.btn_title_left)
    public void myClick(View view){

        switch (view.getId()){

            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }
    private void getHelptype(){

        // The request runs on the io scheduler, and results arrive on the main thread because
        // onNext builds views.
        NetWorkManager.getInstance(this).retrofit.create(CommonInterface.class)
                .getHelpType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<HelpTypeEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        // Loading is shown before the request goes out. onComplete or onError
                        // hides it.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<HelpTypeEntity>> listHttpResult) {

                        // Any state other than "200" shows the server's message and builds
                        // nothing.
                        if (!"200".equals(listHttpResult.getState())){

                            ToastUtils.showToast(listHttpResult.getMsg(),100);
                            return;
                        }

                        // A successful reply without data leaves the screen with no tabs.
                        if (listHttpResult.getData() == null) return;

                        initCommonNavigator(listHttpResult.getData());

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error hides the loading view and says so. No tabs are built.
                        stopLoading();
                        ToastUtils.showToast(Contents.NETWORK_ERROR, 1);

                    }

                    @Override
                    public void onComplete() {
                        // Reached after onNext on a normal finish, including the non-200 and
                        // null-data returns, so loading is hidden in those cases too.
                        stopLoading();

                    }
                });
    }
}
