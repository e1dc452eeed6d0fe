/*
 * Finds five views of the withdrawal screen and routes clicks on the withdraw button, the
 * title-bar return view and the bind button to the activity's single onClick(View). That method
 * switches on the view id. unbind clears the fields, detaches all three listeners, and throws if
 * it is called a second time.
 */
package com.android.cssh.paotui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.cssh.paotui.R;

public class WxWithdrawalsAct_ViewBinding implements Unbinder {
  private WxWithdrawalsAct target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View view2131230806;

  private View view2131231144;

  private View view2131230765;

  @UiThread
  public WxWithdrawalsAct_ViewBinding(WxWithdrawalsAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxWithdrawalsAct_ViewBinding(final WxWithdrawalsAct target, View source) {
    this.target = target;

    View view;
    target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'tvTitleTop'", TextView.class);
    target.llNoBind = Utils.findRequiredViewAsType(source, R.id.ll_no_bind, "field 'llNoBind'", LinearLayout.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    // One lookup serves both the field and the click listener, and castView checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_withdrawals, "field 'btnWithdrawals' and method 'onClick'");
    target.btnWithdrawals = Utils.castView(view, R.id.btn_withdrawals, "field 'btnWithdrawals'", TextView.class);
    view2131230806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets onClick tell the three click sources apart by id.
        target.onClick(p0);
      }
    });
    target.llWxWithdrawals = Utils.findRequiredViewAsType(source, R.id.ll_wx_withdrawals, "field 'llWxWithdrawals'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_title_return, "method 'onClick'");
    view2131231144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onClick'");
    view2131230765 = view;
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
    WxWithdrawalsAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleTop = null;
    target.llNoBind = null;
    target.etMoney = null;
    target.btnWithdrawals = null;
    target.llWxWithdrawals = null;

    // Removing the listeners stops the views from calling into the activity after the binding is
    // released.
    view2131230806.setOnClickListener(null);
    view2131230806 = null;
    view2131231144.setOnClickListener(null);
    view2131231144 = null;
    view2131230765.setOnClickListener(null);
    view2131230765 = null;
  }
}
