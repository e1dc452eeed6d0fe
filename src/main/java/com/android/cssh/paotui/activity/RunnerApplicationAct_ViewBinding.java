/*
 * Binds RunnerApplicationAct's annotated view fields to views found under a root view and routes
 * clicks on seven views to its onViewClicked. Every listener is a DebouncingOnClickListener. The
 * clicked views are kept in fields so that unbind can detach their listeners later. Binding runs
 * on the UI thread once the layout exists, and unbind clears the activity's fields and listeners
 * and may run only once.
 */
package com.android.cssh.paotui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.cssh.paotui.R;

public class RunnerApplicationAct_ViewBinding implements Unbinder {
  private RunnerApplicationAct target;

  /**
   * These View fields hold the clickable views so unbind can remove their listeners.
   */
  private View view2131230788;

  private View view2131230787;

  private View view2131230797;

  private View view2131230803;

  private View view2131231144;

  private View view2131230761;

  private View view2131230809;

  @UiThread
  public RunnerApplicationAct_ViewBinding(RunnerApplicationAct target) {
    // The one-argument form uses the window's decor view as the root, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunnerApplicationAct_ViewBinding(final RunnerApplicationAct target, View source) {
    this.target = target;

    View view;
    target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'tvTitleTop'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // A view that is both a field and a click target is looked up once, then cast for the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_photo_positive, "field 'btnPhontoPositive' and method 'onViewClicked'");
    target.btnPhontoPositive = Utils.castView(view, R.id.btn_photo_positive, "field 'btnPhontoPositive'", ImageView.class);
    view2131230788 = view;
    // Every listener passes the clicked view itself, so onViewClicked tells the buttons apart by
    // their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_photo_opposite, "field 'btnPhontoOpposite' and method 'onViewClicked'");
    target.btnPhontoOpposite = Utils.castView(view, R.id.btn_photo_opposite, "field 'btnPhontoOpposite'", ImageView.class);
    view2131230787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TextView.class);
    view2131230797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_updata, "field 'btnUpdata' and method 'onViewClicked'");
    target.btnUpdata = Utils.castView(view, R.id.btn_updata, "field 'btnUpdata'", TextView.class);
    view2131230803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The next three views get only a click listener, and no activity field holds them.
    view = Utils.findRequiredView(source, R.id.tv_title_return, "method 'onViewClicked'");
    view2131231144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_addr, "method 'onViewClicked'");
    view2131230761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_xieyi, "method 'onViewClicked'");
    view2131230809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RunnerApplicationAct target = this.target;
    // A second unbind throws, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null drops the activity's references to its views.
    target.tvTitleTop = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvAddr = null;
    target.checkbox = null;
    target.btnPhontoPositive = null;
    target.btnPhontoOpposite = null;
    target.btnSend = null;
    target.btnUpdata = null;
    target.etName = null;

    // Removing the listeners stops the views from holding the debouncing listeners, which capture
    // the target activity.
    view2131230788.setOnClickListener(null);
    view2131230788 = null;
    view2131230787.setOnClickListener(null);
    view2131230787 = null;
    view2131230797.setOnClickListener(null);
    view2131230797 = null;
    view2131230803.setOnClickListener(null);
    view2131230803 = null;
    view2131231144.setOnClickListener(null);
    view2131231144 = null;
    view2131230761.setOnClickListener(null);
    view2131230761 = null;
    view2131230809.setOnClickListener(null);
    view2131230809 = null;
  }
}
