/*
 * Butter Knife binding for WebActivity. It stores the title, the frame layout and the progress
 * bar, and it routes the back view's clicks to onViewClicked with the clicked view. unbind clears
 * these fields and the listener, and it may run only once.
 */
package com.android.cssh.paotui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.cssh.paotui.R;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    private View view2131231144;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target) {
        // The decor view is the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebActivity_ViewBinding(final WebActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'tvTitleTop'", TextView.class);
        target.flWeb = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'flWeb'", FrameLayout.class);
        target.webLoading = Utils.findRequiredViewAsType(source, R.id.web_loading, "field 'webLoading'", ProgressBar.class);
        // onViewClicked receives the clicked view and switches on its id, so this listener passes
        // p0 through.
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
        WebActivity target = this.target;
        // target is cleared straight after this check, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleTop = null;
        target.flWeb = null;
        target.webLoading = null;

        // Removing the listener stops the back view from keeping the activity reachable.
        view2131231144.setOnClickListener(null);
        view2131231144 = null;
    }
}
