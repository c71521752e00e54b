/*
 * Connects GoodsOrderListActivity's fields to views in its layout and wires the back button to
 * myClick. The constructor looks up each view by id, so it must run after the layout is set. A
 * missing or wrong-typed view makes the Utils lookup fail at once. unbind reverses all of this and
 * can run only once; a second call throws IllegalStateException.
 */
package com.obnoria.communityshop.activity.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.communityshop.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GoodsOrderListActivity_ViewBinding implements Unbinder {
  private GoodsOrderListActivity target;

  /**
   * Kept so unbind can later detach the click listener from the back button.
   */
  private View view7f080079;

  @UiThread
  public GoodsOrderListActivity_ViewBinding(GoodsOrderListActivity target) {
    // With only the activity given, the lookups search the whole window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsOrderListActivity_ViewBinding(final GoodsOrderListActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f080079 = view;
    // The debouncing listener filters rapid repeat taps and passes each accepted click to myClick
    // with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the null check above makes any second unbind
    // throw.
    this.target = null;

    target.titleBar = null;
    target.magicIndicator = null;
    target.viewPager = null;

    view7f080079.setOnClickListener(null);
    view7f080079 = null;
  }
}
