/*
 * Connects ReplacePhoneTwoActivity to its layout the same way. Required views are found by id
 * under a root and cast into the activity's fields, and the send, next and title-return views get
 * debouncing listeners forwarding to onClick. unbind nulls the fields, detaches the three
 * listeners and throws if called twice.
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

public class ReplacePhoneTwoActivity_ViewBinding implements Unbinder {
  private ReplacePhoneTwoActivity target;

  private View view2131230772;

  private View view2131230780;

  private View view2131231144;

  @UiThread
  public ReplacePhoneTwoActivity_ViewBinding(ReplacePhoneTwoActivity target) {
    // The decor view is the search root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplacePhoneTwoActivity_ViewBinding(final ReplacePhoneTwoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'tvTitleTop'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // Fetched as a plain View first so the same reference can be cast into the field and kept for
    // unbind.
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
    // The return view gets only a listener; no field receives it, so unbind has no field to clear
    // for it.
    view = Utils.findRequiredView(source, R.id.tv_title_return, "method 'onClick'");
    view2131231144 = view;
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
    ReplacePhoneTwoActivity target = this.target;
    // A second unbind fails here because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleTop = null;
    target.etPhone = null;
    target.etCode = null;
    target.btnCode = null;
    target.btnNext = null;

    // Listeners are removed because each one reaches the activity through target.
    view2131230772.setOnClickListener(null);
    view2131230772 = null;
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
    view2131231144.setOnClickListener(null);
    view2131231144 = null;
  }
}
