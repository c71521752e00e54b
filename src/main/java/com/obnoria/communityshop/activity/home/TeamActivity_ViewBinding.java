/*
 * Binds TeamActivity's title bar, list and refresh layout fields, routes its two title-bar buttons
 * to myClick, and releases all of them in unbind. Lookups use the decor view unless a source view
 * is passed in. Each click goes through ButterKnife's DebouncingOnClickListener, so a repeat tap
 * inside the debounce window is ignored. Both button views are held in fields so that unbind can
 * remove their listeners.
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

public class TeamActivity_ViewBinding implements Unbinder {
  private TeamActivity target;

  private View viewBtnTitleLeft;

  private View viewBtnTitleRight;

  public TeamActivity_ViewBinding(TeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeamActivity_ViewBinding(final TeamActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    viewBtnTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Both title buttons share myClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'myClick'");
    viewBtnTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeamActivity target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvContent = null;
    target.refreshLayout = null;

    // Removing the listeners drops their reference to the activity, which they reach through
    // target.
    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;
    viewBtnTitleRight.setOnClickListener(null);
    viewBtnTitleRight = null;
  }
}
