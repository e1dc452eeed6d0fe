/*
 * Connects ReplacePhoneActivity to its layout. Each required view is looked up by id under a root
 * view, cast and stored in the activity's field, and the three clickable views get debouncing
 * listeners that forward to the activity's onClick. Those three views are also kept here so unbind
 * can detach their listeners after nulling the activity's fields; a second unbind throws.
 */
package com.android.cssh.paotui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.cssh.paotui.R;

public class ReplacePhoneActivity_ViewBinding implements Unbinder {
  private ReplacePhoneActivity target;

  private View view2131231144;

  private View view2131230772;

  private View view2131230780;

  @UiThread
  public ReplacePhoneActivity_ViewBinding(ReplacePhoneActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplacePhoneActivity_ViewBinding(final ReplacePhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method from this text in
    // the message.
    view = Utils.findRequiredView(source, R.id.tv_title_return, "field 'tvTitleReturn' and method 'onClick'");
    target.tvTitleReturn = Utils.castView(view, R.id.tv_title_return, "field 'tvTitleReturn'", TextView.class);
    // Kept only so unbind can remove this listener.
    view2131231144 = view;
    // The debouncing listener drops further clicks until its re-enable task runs on the main
    // thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'tvTitleTop'", TextView.class);
    target.tvTishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tvTishi'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", TextView.class);
    view2131230772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    view2131230780 = view;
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
    ReplacePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeat call hits the check above.
    this.target = null;

    target.tvTitleReturn = null;
    target.tvTitleTop = null;
    target.tvTishi = null;
    target.etCode = null;
    target.btnCode = null;
    target.btnNext = null;

    // Detaching matters because each listener holds the activity through target.
    view2131231144.setOnClickListener(null);
    view2131231144 = null;
    view2131230772.setOnClickListener(null);
    view2131230772 = null;
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
  }
}
