/*
 * Connects SelectCityActivity to its layout: the title text view is assigned to its field, and
 * taps on the return and located-city views both go to onViewClicked. The clicked views are kept
 * so unbind can remove their listeners and clear the title field.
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

public class SelectCityActivity_ViewBinding implements Unbinder {
    private SelectCityActivity target;

    private View view2131231144;
    private View view2131230935;

    @UiThread
    public SelectCityActivity_ViewBinding(SelectCityActivity target) {
        // The window's decor view is the root searched for every view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'tvTitleTop'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_title_return, "method 'onViewClicked'");
        view2131231144 = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before calling the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.location_city_name, "method 'onViewClicked'");
        view2131230935 = view;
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
        SelectCityActivity target = this.target;
        // Unbinding is allowed once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleTop = null;

        view2131231144.setOnClickListener(null);
        view2131231144 = null;
        view2131230935.setOnClickListener(null);
        view2131230935 = null;
    }
}
