/*
 * Binds the history fragment's view fields from its inflated layout and clears them again. The
 * constructor looks up each view by id and assigns it to the matching field. unbind nulls those
 * fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.android.cssh.paotui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.cssh.paotui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderHistoryFragment_ViewBinding implements Unbinder {

    private OrderHistoryFragment target;

    @UiThread
    public OrderHistoryFragment_ViewBinding(OrderHistoryFragment target, View source) {
        this.target = target;

        // The required lookups throw if the id is missing from the layout, with the field name in
        // the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source,R.id.ptr_source_area_content,"field 'refreshLayout'", SmartRefreshLayout.class);
        target.noOrder = Utils.findRequiredView(source, R.id.no_order,"field 'noOrder'");
        target.tvTishi = Utils.findRequiredViewAsType(source,R.id.tv_tishi,"field 'tvTishi'", TextView.class);
        target.tvTishiTwo = Utils.findRequiredViewAsType(source,R.id.iv_tishi_two,"field 'tvTishiTwo'", TextView.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        OrderHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing the view references lets the view tree be collected after unbinding while the
        // fragment lives on.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.noOrder = null;
        target.tvTishi = null;
        target.tvTishiTwo = null;

    }
}
