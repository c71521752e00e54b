/*
 * Connects ServiceOrderListActivity's annotated view fields and its myClick handler to views found
 * under a root view, and undoes that on unbind. The one-argument constructor uses the window's
 * decor view as that root. Every lookup is required, so a missing id or a view of the wrong type
 * fails while binding rather than later. unbind may succeed only once; afterwards it nulls the
 * fields and the click listener so the views no longer point back to the activity.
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

public class ServiceOrderListActivity_ViewBinding implements Unbinder {
  private ServiceOrderListActivity target;

  /**
   * Kept so that unbind can remove the listener it set on the back button.
   */
  private View btnTitleLeft;

  @UiThread
  public ServiceOrderListActivity_ViewBinding(ServiceOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceOrderListActivity_ViewBinding(final ServiceOrderListActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerCompat.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeft = view;
    // A debouncing listener filters out rapid repeated taps before forwarding the view to myClick,
    // so one quick double tap does not run the back action twice.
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
    ServiceOrderListActivity target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind fails loudly instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // Removing the listener drops the anonymous class that holds the final target reference.
    btnTitleLeft.setOnClickListener(null);
    btnTitleLeft = null;
  }
}
