/*
 * Binds LeafletsSetActivity's title bar, amount field and checkbox to its layout, and routes
 * clicks on both the checkbox and the back button to myClick. The checkbox is looked up once and
 * used twice: cast to CheckBox for the field and given a click listener. Lookups fail at once if a
 * view is missing or of the wrong type. unbind clears the three fields and both listeners, and
 * throws if called a second time.
 */
package com.obnoria.communityshop.activity.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communityshop.R;

public class LeafletsSetActivity_ViewBinding implements Unbinder {
  private LeafletsSetActivity target;

  /**
   * Both clickable views are kept so unbind can detach their listeners.
   */
  private View view7f080081;
  private View view7f080079;

  @UiThread
  public LeafletsSetActivity_ViewBinding(LeafletsSetActivity target) {
    // With only the activity given, the lookups search its whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeafletsSetActivity_ViewBinding(final LeafletsSetActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    // The description names both uses, so a failed lookup reports the field and the method
    // together.
    view = Utils.findRequiredView(source, R.id.cbSwitch, "field 'cbSwitch' and method 'myClick'");
    target.cbSwitch = Utils.castView(view, R.id.cbSwitch, "field 'cbSwitch'", CheckBox.class);
    view7f080081 = view;
    // myClick switches on the id of the view passed in, so one method serves both listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f080079 = view;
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
    LeafletsSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so the check above makes a second unbind throw.
    this.target = null;

    target.titleBar = null;
    target.etMoney = null;
    target.cbSwitch = null;

    // Both stored views are detached, so no listener calls into the cleared activity.
    view7f080081.setOnClickListener(null);
    view7f080081 = null;
    view7f080079.setOnClickListener(null);
    view7f080079 = null;
  }
}
