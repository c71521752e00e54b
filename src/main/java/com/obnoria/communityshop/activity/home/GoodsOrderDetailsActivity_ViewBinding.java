/*
 * Wires the activity's @BindView fields and @OnClick method to real views. The constructor looks
 * up each id in the source view, casts it to the field's type and stores it on the target. The
 * confirm button and title back button each get a debounced listener that calls myClick. unbind
 * nulls every field and removes both listeners.
 */
package com.obnoria.communityshop.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.view.step.HorizontalStepView;

public class GoodsOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private GoodsOrderDetailsActivity target;

  /**
   * The confirm button is held here so unbind can remove its click listener.
   */
  private View view2131231430;

  /**
   * The title back button is held here so unbind can remove its click listener.
   */
  private View view2131230841;

  /**
   * Uses the window's decor view as the root for every id lookup.
   */
  public GoodsOrderDetailsActivity_ViewBinding(GoodsOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsOrderDetailsActivity_ViewBinding(final GoodsOrderDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type, with the
    // quoted field name in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    // The confirm button needs both a field and a listener, so it is found once, then cast and
    // stored.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'myClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    view2131231430 = view;
    // The debouncing listener keeps rapid repeat taps from each calling myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvWorkName = Utils.findRequiredViewAsType(source, R.id.tvWorkName, "field 'tvWorkName'", TextView.class);
    target.tvWorkTel = Utils.findRequiredViewAsType(source, R.id.tvWorkTel, "field 'tvWorkTel'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPeisPrice = Utils.findRequiredViewAsType(source, R.id.tvPeisPrice, "field 'tvPeisPrice'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tvCouponPrice, "field 'tvCouponPrice'", TextView.class);
    target.tvLinkName = Utils.findRequiredViewAsType(source, R.id.tvLinkName, "field 'tvLinkName'", TextView.class);
    target.tvLinkTel = Utils.findRequiredViewAsType(source, R.id.tvLinkTel, "field 'tvLinkTel'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tvNo, "field 'tvNo'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'tvPayTime'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tvPayWay, "field 'tvPayWay'", TextView.class);
    target.layoutSeverInfo = Utils.findRequiredViewAsType(source, R.id.layoutSeverInfo, "field 'layoutSeverInfo'", LinearLayout.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.orderStatus, "field 'orderStatus'", HorizontalStepView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tvRemarks, "field 'tvRemarks'", TextView.class);
    target.layoutRemarks = Utils.findRequiredViewAsType(source, R.id.layoutRemarks, "field 'layoutRemarks'", LinearLayout.class);
    // vLine is stored as a plain View, so no cast is needed.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
    // The back button has no field; it is looked up only to attach myClick.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131230841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsOrderDetailsActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvContent = null;
    target.tvConfirm = null;
    target.tvWorkName = null;
    target.tvWorkTel = null;
    target.tvPrice = null;
    target.tvPeisPrice = null;
    target.tvCouponPrice = null;
    target.tvLinkName = null;
    target.tvLinkTel = null;
    target.tvAddress = null;
    target.tvNo = null;
    target.tvPayTime = null;
    target.tvPayWay = null;
    target.layoutSeverInfo = null;
    target.orderStatus = null;
    target.tvStatus = null;
    target.tvRemarks = null;
    target.layoutRemarks = null;
    target.vLine = null;

    // Removing the listeners drops their references to the activity before the view fields are
    // cleared.
    view2131231430.setOnClickListener(null);
    view2131231430 = null;
    view2131230841.setOnClickListener(null);
    view2131230841 = null;
  }
}
