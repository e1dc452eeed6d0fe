/*
 * Butter Knife binding for SystemNoticeDetailActivity. The constructor finds each annotated view
 * under source, stores it in the activity's field, and wires the title-bar back view to onClick.
 * unbind reverses all of this, and it may run only once.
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

public class SystemNoticeDetailActivity_ViewBinding implements Unbinder {
    private SystemNoticeDetailActivity target;

    private View view2131231144;

    @UiThread
    public SystemNoticeDetailActivity_ViewBinding(SystemNoticeDetailActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SystemNoticeDetailActivity_ViewBinding(final SystemNoticeDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing from the layout or the view has
        // another type, so layout and field types must match.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mDateline = Utils.findRequiredViewAsType(source, R.id.dateline, "field 'mDateline'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'mScrollView'", ScrollView.class);
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'topTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_title_return, "method 'onClick'");
        // Kept so unbind can detach the listener later.
        view2131231144 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onClick only
        // once.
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
        SystemNoticeDetailActivity target = this.target;
        // target is cleared right after this check, so any second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mDateline = null;
        target.mContent = null;
        target.mScrollView = null;
        target.topTitle = null;

        // Removing the listener stops the view from keeping the activity reachable through the
        // anonymous class.
        view2131231144.setOnClickListener(null);
        view2131231144 = null;
    }
}
