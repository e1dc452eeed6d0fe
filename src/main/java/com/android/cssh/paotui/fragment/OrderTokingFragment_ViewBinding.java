/*
 * Binds the order-taking fragment's six view fields from its inflated layout and releases them.
 * The constructor finds each view by id and stores it in the matching field. unbind nulls every
 * field and the target reference, so calling it twice throws IllegalStateException.
 */
package com.android.cssh.paotui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.cssh.paotui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderTokingFragment_ViewBinding implements Unbinder {

    private OrderTokingFragment target;

    @UiThread
    public OrderTokingFragment_ViewBinding(OrderTokingFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from the layout, naming the field in the
        // message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source,R.id.ptr_source_area_content,"field 'refreshLayout'", SmartRefreshLayout.class);
        target.noOrder = Utils.findRequiredView(source, R.id.no_order,"field 'noOrder'");
        // The open-work panel, its button and the refresh button are bound here as well; the
        // history binding has no such fields.
        target.llOpenOffer = Utils.findRequiredViewAsType(source, R.id.ll_open_offer,"field 'llOpenOffer'", LinearLayout.class);
        target.btnOpenOffer = Utils.findRequiredViewAsType(source, R.id.btn_open_offer,"field 'btnOpenOffer'", TextView.class);
        target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh_order,"field 'btnRefresh'", RelativeLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        OrderTokingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the view tree be collected after unbinding while the
        // fragment lives on.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.noOrder = null;
        target.llOpenOffer = null;
        target.btnOpenOffer = null;
        target.btnRefresh = null;
    }
}
