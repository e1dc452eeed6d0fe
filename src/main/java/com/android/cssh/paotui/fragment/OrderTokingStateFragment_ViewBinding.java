/*
 * Binds the fragment's five view fields to views found by id in the inflated layout, and clears
 * them on unbind. The constructor looks up each required view, checks its type where a class is
 * given, and stores it on the target. unbind nulls the same fields and the stored target.
 */
package com.android.cssh.paotui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.cssh.paotui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderTokingStateFragment_ViewBinding implements Unbinder {
  private OrderTokingStateFragment target;

  @UiThread
  public OrderTokingStateFragment_ViewBinding(OrderTokingStateFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ptr_source_area_content, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Bound as a plain View, so no type check is made for it.
    target.noOrder = Utils.findRequiredView(source, R.id.no_order, "field 'noOrder'");
    target.llOpenOffer = Utils.findRequiredViewAsType(source, R.id.ll_open_offer, "field 'llOpenOffer'", LinearLayout.class);
    target.btnOpenOffer = Utils.findRequiredViewAsType(source, R.id.btn_open_offer, "field 'btnOpenOffer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTokingStateFragment target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.noOrder = null;
    target.llOpenOffer = null;
    target.btnOpenOffer = null;
  }
}
