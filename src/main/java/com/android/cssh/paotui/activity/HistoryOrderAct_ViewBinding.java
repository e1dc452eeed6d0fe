/*
 * Wires HistoryOrderAct's title, pager and two tab views to its fields and routes clicks on the
 * tabs and the return view to target.onClick. unbind reverses both steps, and a binding can be
 * cleared only once. Each clickable view is also kept here so its listener can be removed later.
 */
package com.android.cssh.paotui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.weight.NoScrollViewPager;

public class HistoryOrderAct_ViewBinding implements Unbinder {
  private HistoryOrderAct target;

  /**
   * Kept only so unbind can detach the listeners. Each listener captures target, so leaving it
   * attached would keep the activity reachable from the view.
   */
  private View btnCompleteView;
  private View btnCancelView;
  private View tvTitleReturnView;

  @UiThread
  public HistoryOrderAct_ViewBinding(HistoryOrderAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryOrderAct_ViewBinding(final HistoryOrderAct target, View source) {
    this.target = target;

    View view;
    target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'tvTitleTop'", TextView.class);
    target.orderViewpager = Utils.findRequiredViewAsType(source, R.id.order_viewpager, "field 'orderViewpager'", NoScrollViewPager.class);
    // The view is looked up once and then cast, because the same view serves both as the
    // btnComplete field and as a click source.
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", TextView.class);
    btnCompleteView = view;
    // Passes the clicked view itself, so onClick's switch on getId chooses what happens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The return view has no field on the activity and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tv_title_return, "method 'onClick'");
    tvTitleReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryOrderAct target = this.target;
    // A second unbind fails because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleTop = null;
    target.orderViewpager = null;
    target.btnComplete = null;
    target.btnCancel = null;

    // Listeners are cleared before the references are dropped. Otherwise the views would still
    // call into a released activity.
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    tvTitleReturnView.setOnClickListener(null);
    tvTitleReturnView = null;
  }
}
