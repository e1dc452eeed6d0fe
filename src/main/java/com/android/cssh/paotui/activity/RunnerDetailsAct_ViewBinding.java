/*
 * Binds RunnerDetailsAct's annotated fields to views found under a root view and routes clicks on
 * the grab button and the title return view to onViewClicked. The one-argument constructor uses
 * the activity window's decor view as that root. unbind reverses the work: it clears every bound
 * field, detaches both click listeners and drops the target, so a second call throws.
 */
package com.android.cssh.paotui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.cssh.paotui.R;
import com.baidu.mapapi.map.TextureMapView;

public class RunnerDetailsAct_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses null here to detect a repeated call.
   */
  private RunnerDetailsAct target;

  /**
   * The grab button, kept so unbind can detach the click listener set on it.
   */
  private View view2131230789;

  /**
   * The title return view, kept for the same reason.
   */
  private View view2131231144;

  @UiThread
  public RunnerDetailsAct_ViewBinding(RunnerDetailsAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunnerDetailsAct_ViewBinding(final RunnerDetailsAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is absent from the
    // layout or the view is not of the requested type.
    target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'tvTitleTop'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStartAddr = Utils.findRequiredViewAsType(source, R.id.tv_start_addr, "field 'tvStartAddr'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvStartAddrDetailed = Utils.findRequiredViewAsType(source, R.id.tv_start_addr_detailed, "field 'tvStartAddrDetailed'", TextView.class);
    target.tvEndAddr = Utils.findRequiredViewAsType(source, R.id.tv_end_addr, "field 'tvEndAddr'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // The grab button is looked up once, then both cast into the field and given a click listener,
    // which is why its description names the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_qiangdan, "field 'btnQiangDan' and method 'onViewClicked'");
    target.btnQiangDan = Utils.castView(view, R.id.btn_qiangdan, "field 'btnQiangDan'", TextView.class);
    view2131230789 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread message; onViewClicked's isClickable check adds a lasting guard for the grab
    // button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tvBeizhu'", TextView.class);
    target.tvQuJianTime = Utils.findRequiredViewAsType(source, R.id.tv_qujian_time, "field 'tvQuJianTime'", TextView.class);
    target.tvEndAddrDetailed = Utils.findRequiredViewAsType(source, R.id.tv_end_addr_detailed, "field 'tvEndAddrDetailed'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", TextureMapView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.tvDistanceStart = Utils.findRequiredViewAsType(source, R.id.tv_distance_start, "field 'tvDistanceStart'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    // tv_title_return has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_title_return, "method 'onViewClicked'");
    view2131231144 = view;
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
    RunnerDetailsAct target = this.target;
    // Guards against unbinding twice, since every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleTop = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.tvStartAddr = null;
    target.tvDistance = null;
    target.tvStartAddrDetailed = null;
    target.tvEndAddr = null;
    target.tvRemark = null;
    target.btnQiangDan = null;
    target.tvBeizhu = null;
    target.tvQuJianTime = null;
    target.tvEndAddrDetailed = null;
    target.mMapView = null;
    target.scrollview = null;
    target.tvDistanceStart = null;
    target.tvOrderNum = null;
    target.orderNum = null;

    // Removing the listeners stops these views from calling back into the activity after its
    // bindings are cleared.
    view2131230789.setOnClickListener(null);
    view2131230789 = null;
    view2131231144.setOnClickListener(null);
    view2131231144 = null;
  }
}
