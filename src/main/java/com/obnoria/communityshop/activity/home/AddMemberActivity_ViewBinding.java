/*
 * Connects an AddMemberActivity to its layout. The constructor looks up five views by id, stores
 * them in the activity's fields, and sends clicks on the title-bar back button and on tvSearch to
 * the activity's myClick. Unbind undoes this once: it clears the fields and detaches both
 * listeners so the views stop holding the activity.
 */
package com.obnoria.communityshop.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityshop.R;

public class AddMemberActivity_ViewBinding implements Unbinder {
  private AddMemberActivity target;

  private View view7f080079;

  private View view7f0802f1;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set. Otherwise the required lookups find nothing and throw.
   */
  public AddMemberActivity_ViewBinding(AddMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMemberActivity_ViewBinding(final AddMemberActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.etSerch = Utils.findRequiredViewAsType(source, R.id.etSerch, "field 'etSerch'", EditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.rvHeadContent = Utils.findRequiredViewAsType(source, R.id.rvHeadContent, "field 'rvHeadContent'", MyRecyclerView.class);
    target.rvBottomContent = Utils.findRequiredViewAsType(source, R.id.rvBottomContent, "field 'rvBottomContent'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f080079 = view;
    // Both click views call the same myClick, which has to tell them apart by view id. The
    // debouncing wrapper drops repeat clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "method 'myClick'");
    view7f0802f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddMemberActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etSerch = null;
    target.llSearch = null;
    target.rvHeadContent = null;
    target.rvBottomContent = null;

    view7f080079.setOnClickListener(null);
    view7f080079 = null;
    view7f0802f1.setOnClickListener(null);
    view7f0802f1 = null;
  }
}
