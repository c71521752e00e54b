/*
 * Binds EditCertificateActivity's views by id into its fields and routes clicks on imContent,
 * btnRelease, btn_title_left and imTip to myClick through DebouncingOnClickListener. The
 * constructor does all the binding at once, and unbind reverses it by nulling the fields and
 * detaching the four listeners. Each clickable view is kept in a field so that unbind can reach
 * it.
 */
package com.obnoria.communityshop.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityshop.R;

public class EditCertificateActivity_ViewBinding implements Unbinder {
  private EditCertificateActivity target;

  private View imContentView;

  private View btnReleaseView;

  private View btnTitleLeftView;

  private View imTipView;

  public EditCertificateActivity_ViewBinding(EditCertificateActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public EditCertificateActivity_ViewBinding(final EditCertificateActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id or type does not match the layout, rather than leaving
    // the field null.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    // imContent is both a bound field and a click source, so the view is found once and then cast.
    view = Utils.findRequiredView(source, R.id.imContent, "field 'imContent' and method 'myClick'");
    target.imContent = Utils.castView(view, R.id.imContent, "field 'imContent'", ImageView.class);
    imContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvExamineInfo = Utils.findRequiredViewAsType(source, R.id.tvExamineInfo, "field 'tvExamineInfo'", TextView.class);
    target.reInfoTip = Utils.findRequiredViewAsType(source, R.id.reInfoTip, "field 'reInfoTip'", RelativeLayout.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rvImage, "field 'rvImage'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnRelease, "method 'myClick'");
    btnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imTip, "method 'myClick'");
    imTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditCertificateActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.titleBar = null;
    target.imContent = null;
    target.tvExamineInfo = null;
    target.reInfoTip = null;
    target.rvImage = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    imContentView.setOnClickListener(null);
    imContentView = null;
    btnReleaseView.setOnClickListener(null);
    btnReleaseView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    imTipView.setOnClickListener(null);
    imTipView = null;
  }
}
