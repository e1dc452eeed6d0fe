/*
 * Finds the record screen's views, stores them in the activity's fields, and connects the
 * title-bar return view to the activity's onClick. unbind undoes both steps. The one-argument
 * constructor searches the activity window's decor view, and the other searches any given root.
 * Every lookup is required, so a missing or wrongly typed view fails during binding instead of
 * later. unbind works once: after the first call target is null, so a second call throws.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class WithdrawalsRecordAct_ViewBinding implements Unbinder {
  private WithdrawalsRecordAct target;

  /**
   * Kept so that unbind can detach the click listener from the return view.
   */
  private View view2131231144;

  @UiThread
  public WithdrawalsRecordAct_ViewBinding(WithdrawalsRecordAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalsRecordAct_ViewBinding(final WithdrawalsRecordAct target, View source) {
    this.target = target;

    View view;
    target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'tvTitleTop'", TextView.class);
    target.stickyListHeadersListView = Utils.findRequiredViewAsType(source, R.id.stickyListHeadersListView, "field 'stickyListHeadersListView'", StickyListHeadersListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noOrder = Utils.findRequiredView(source, R.id.no_order, "field 'noOrder'");
    target.tvTishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tvTishi'", TextView.class);
    target.tvTishiTwo = Utils.findRequiredViewAsType(source, R.id.iv_tishi_two, "field 'tvTishiTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_return, "method 'onClick'");
    view2131231144 = view;
    // The debouncing listener ignores a rapid second tap, so one tap calls onClick, and therefore
    // finish, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalsRecordAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once the binding is
    // released.
    target.tvTitleTop = null;
    target.stickyListHeadersListView = null;
    target.refreshLayout = null;
    target.noOrder = null;
    target.tvTishi = null;
    target.tvTishiTwo = null;

    view2131231144.setOnClickListener(null);
    view2131231144 = null;
  }
}
