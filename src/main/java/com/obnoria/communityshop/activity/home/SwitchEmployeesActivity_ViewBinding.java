/*
 * Connects SwitchEmployeesActivity's annotated fields and its click handler to the inflated views,
 * and undoes this on unbind. The one-argument constructor searches the activity's decor view. The
 * title bar, list and refresh layout are looked up as required views of the stated types, and the
 * back button gets a debouncing listener that forwards to myClick. unbind clears the fields and
 * the listener and can run only once.
 */
package com.obnoria.communityshop.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.communityshop.R;

public class SwitchEmployeesActivity_ViewBinding implements Unbinder {
  private SwitchEmployeesActivity target;

  private View viewBtnTitleLeft;

  public SwitchEmployeesActivity_ViewBinding(SwitchEmployeesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchEmployeesActivity_ViewBinding(final SwitchEmployeesActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The back button is kept in a field only so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    viewBtnTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SwitchEmployeesActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvContent = null;
    target.refreshLayout = null;

    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;
  }
}
