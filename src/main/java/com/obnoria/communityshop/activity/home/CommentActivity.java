/*
 * Shows evaluations in three tabs, each an EvaluateListFragment built with a different filter key.
 * initData fills the tab titles and then builds the pager and its MagicIndicator tab strip, whose
 * adapter reads those titles, so the titles must be in place first. The pager and strip stay in
 * step both ways: tapping a title moves the pager, and swiping the pager updates the strip through
 * ViewPagerHelper. The title-bar back button closes the screen through myClick.
 */
package com.obnoria.communityshop.activity.home;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.fragment.home.EvaluateListFragment;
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

public class CommentActivity extends BActivity {

   @BindView(R.id.magic_indicator)
   MagicIndicator magicIndicator;
   @BindView(R.id.viewPager)
   ViewPagerCompat viewPager;
   @BindView(R.id.rootView)
   RelativeLayout rootView;
   @BindView(R.id.titleBar)
   BaseTitleBar titleBar;


   /**
    * Tab titles in display order. The navigator takes its tab count from this list while the pager
    * shows the fragments, so title i must describe fragment i.
    */
   private List<String> titleList = new ArrayList<>();

   @Override
   protected int findViewByLayout() {
      return R.layout.activity_comment;
   }

   @Override
   protected void initView() {
      setImmerseLayout(titleBar.layout_title, true);
   }

   @Override
   protected void initData() {
      // These three titles pair by position with the fragment keys all, none and finish.
      titleList.add("全部");
      titleList.add("待回复");
      titleList.add("已回复");
      initCommonNavigator();
   }

   @Override
   protected void addListener() {

   }

   /**
    * Only the back button is handled; any other id falls through the switch and does nothing.
    */
   @OnClick({R.id.btn_title_left}) public void myClick(View v) {
      switch (v.getId()){
         case R.id.btn_title_left:
            onBackPressed();
            break;
      }
   }

   
   /**
    * Returns the bound root layout, which is null again after the view binding is cleared.
    */
   public View getRootView() {
            return rootView;
                    }
   private void initCommonNavigator() {

      List<Fragment> 				list 		= 		new 		ArrayList<>();
      // Fragment order fixes tab order: position 0 gets key all, 1 gets none and 2 gets finish,
      // matching the titles at the same positions.
      list.add(new EvaluateListFragment("all"));
      list.add(new EvaluateListFragment("none"));
      list.add(new EvaluateListFragment("finish"));
      CommonViewPagerAdapter 		adapter 	= 		new 		CommonViewPagerAdapter(getSupportFragmentManager(), list);
      viewPager.setAdapter(adapter);

      CommonNavigator 			commonNavigator = 		new 		CommonNavigator(this);
      // Creates one title view per entry of titleList, so three titles give tabs at indices 0 to
      // 2.
      commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                                    @Override
                                    public int getCount() {
                                       return 		titleList == null ? 0 : titleList.size();
                                    }

                                    @Override
                                    public IPagerTitleView getTitleView(Context context, final int index) {
                                       MyColorTransitionPagerTitleView simplePagerTitleView = new MyColorTransitionPagerTitleView(context);
                                       simplePagerTitleView.setNormalColor(Color.GRAY);
                                       simplePagerTitleView.setSelectedColor(Color.BLACK);
                                       simplePagerTitleView.setText(titleList.get(index));
                                       // index is captured per title, so tapping the second title
                                       // calls setCurrentItem(1) and shows the none fragment.
                                       simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                             viewPager.setCurrentItem(index);
                                          }
                                       });
                                       return simplePagerTitleView;
                                    }

                                    @Override
                                    public IPagerIndicator getIndicator(Context context) {

                                       MyIPagerIndicator myIPagerIndicator = new MyIPagerIndicator(context);
                                       // The underline colour is read from the theme colour
                                       // resource through ContextCompat.
                                       myIPagerIndicator.setmLineColor(ContextCompat.getColor(CommentActivity.this, R.color.theme));
                                       return myIPagerIndicator;
                                    }
                                 }

      );

      // With adjust mode off, tabs keep their own widths and the strip can scroll instead of
      // splitting the width evenly.
      commonNavigator.setAdjustMode(false);
      magicIndicator.setNavigator(commonNavigator);
      // Ties the pager's scroll and page changes to the indicator. Both the pager adapter and the
      // navigator must already be set.
      ViewPagerHelper.bind(magicIndicator, viewPager);

   }




}
