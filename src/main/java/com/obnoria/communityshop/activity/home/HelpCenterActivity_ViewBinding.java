/*
 * Connects HelpCenterActivity's title bar, tab strip and pager fields to views in its layout, and
 * routes back-button clicks to myClick. The constructor looks up each view by id, so it must run
 * after the layout is set. Utils fails at once if a view is missing or of the wrong type. unbind
 * clears the fields and the listener and may be called only once; a second call throws
 * IllegalStateException.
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

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  /**
   * Held so unbind can remove the back button's click listener.
   */
  private View view7f080079;

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    // With only the activity given, views are found in its whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f080079 = view;
    // The debouncing listener filters rapid repeat taps before passing the tapped view to myClick.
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
    HelpCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets the null check above catch a repeated unbind.
    this.target = null;

    target.titleBar = null;
    target.magicIndicator = null;
    target.viewPager = null;

    view7f080079.setOnClickListener(null);
    view7f080079 = null;
  }
}
