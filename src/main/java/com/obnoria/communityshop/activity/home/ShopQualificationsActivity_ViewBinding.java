/*
 * Binds the qualifications activity's title bar, indicator and pager fields. Clicks on the title
 * bar's left and right buttons go through debounced listeners to myClick, which tells them apart
 * by id. unbind clears the three fields, detaches both listeners and throws if called a second
 * time.
 */
package com.obnoria.communityshop.activity.home;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.communityshop.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShopQualificationsActivity_ViewBinding implements Unbinder {
  private ShopQualificationsActivity target;

  private View btnTitleLeftView;
  private View btnTitleRightView;

  @UiThread
  public ShopQualificationsActivity_ViewBinding(ShopQualificationsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopQualificationsActivity_ViewBinding(final ShopQualificationsActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    // Requires the view with this id to be a ViewPagerCompat; a view of any other class throws
    // here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Binding fails if the layout lacks a right title button, even though only myClick uses it.
    view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'myClick'");
    btnTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopQualificationsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // Removing each listener drops the anonymous class that holds the activity.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnTitleRightView.setOnClickListener(null);
    btnTitleRightView = null;
  }
}
