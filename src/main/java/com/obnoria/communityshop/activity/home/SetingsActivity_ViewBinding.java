/*
 * Connects the settings activity's layout to its fields and its click handler. The constructor
 * looks up five views by id and stores them in the activity's fields. It then finds seven
 * clickable views, gives each a debounced listener that forwards to the activity's myClick, and
 * keeps each one in a private field. unbind reverses all of this: it clears the activity's fields,
 * detaches the listeners and drops the saved views. The constructor must run after the layout is
 * in the window, and unbind may be called only once.
 */
package com.obnoria.communityshop.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communityshop.R;

public class SetingsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects a second
   * call.
   */
  private SetingsActivity target;

  /**
   * These views are kept only so unbind can remove the listeners set on them; none is handed to
   * the activity.
   */
  private View btnTitleLeftView;
  private View tvLogOutView;
  private View reFeedBackView;
  private View rvHelpCenterView;
  private View rvAboutView;
  private View rvUpdateView;
  private View reCallPhoneView;

  @UiThread
  public SetingsActivity_ViewBinding(SetingsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetingsActivity_ViewBinding(final SetingsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source, naming the field in the
    // message; the typed form also throws if the view is not of the given class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.tvServerTime = Utils.findRequiredViewAsType(source, R.id.tvServerTime, "field 'tvServerTime'", TextView.class);
    target.ivServerStatus = Utils.findRequiredViewAsType(source, R.id.ivServerStatus, "field 'ivServerStatus'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    // Stored as a plain View, with no cast applied.
    target.viewRed = Utils.findRequiredView(source, R.id.viewRed, "field 'viewRed'");
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    // The debouncing listener drops clicks that come in quick succession, so one tap reaches
    // myClick once. All seven views route to the same myClick, which must tell them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogOut, "method 'myClick'");
    tvLogOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reFeedBack, "method 'myClick'");
    reFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvHelpCenter, "method 'myClick'");
    rvHelpCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvAbout, "method 'myClick'");
    rvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvUpdate, "method 'myClick'");
    rvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reCallPhone, "method 'myClick'");
    reCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetingsActivity target = this.target;
    // Clearing target before the rest means a second call fails here instead of dereferencing view
    // fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvServerTime = null;
    target.ivServerStatus = null;
    target.tvVersion = null;
    target.viewRed = null;

    // Removing the listener breaks the link from the view to the anonymous class that holds the
    // activity, so a view that outlives the activity does not keep it reachable.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    tvLogOutView.setOnClickListener(null);
    tvLogOutView = null;
    reFeedBackView.setOnClickListener(null);
    reFeedBackView = null;
    rvHelpCenterView.setOnClickListener(null);
    rvHelpCenterView = null;
    rvAboutView.setOnClickListener(null);
    rvAboutView = null;
    rvUpdateView.setOnClickListener(null);
    rvUpdateView = null;
    reCallPhoneView.setOnClickListener(null);
    reCallPhoneView = null;
  }
}
