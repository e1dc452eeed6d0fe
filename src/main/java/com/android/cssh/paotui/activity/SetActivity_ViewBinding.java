/*
 * Connects SetActivity to its layout: seven view fields are assigned, and seven clickable views
 * all send their taps to the activity's single onClick. The three switch icons, the about row and
 * the update row are both fields and click targets; the version label is only a field; the exit
 * button and the return view are only click targets. Each clicked view is stored so unbind can
 * remove its listener. unbind clears the activity's fields and those stored views, and may run
 * once.
 */
package com.android.cssh.paotui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.cssh.paotui.R;

public class SetActivity_ViewBinding implements Unbinder {
    private SetActivity target;

    private View view2131230901;
    private View view2131230900;
    private View view2131230905;
    private View view2131230760;
    private View view2131230801;
    private View view2131230775;
    private View view2131231144;

    @UiThread
    public SetActivity_ViewBinding(SetActivity target) {
        // With no root given, the window's decor view is used for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetActivity_ViewBinding(final SetActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'tvTitleTop'", TextView.class);
        // ButterKnife's required lookup fails with this description if the layout lacks the view,
        // so a missing id shows up at bind time rather than as a later null.
        view = Utils.findRequiredView(source, R.id.iv_sound, "field 'ivSound' and method 'onClick'");
        // The same view is cast to the field's type, then also used as a click target below.
        target.ivSound = Utils.castView(view, R.id.iv_sound, "field 'ivSound'", ImageView.class);
        view2131230901 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shock, "field 'ivShock' and method 'onClick'");
        target.ivShock = Utils.castView(view, R.id.iv_shock, "field 'ivShock'", ImageView.class);
        view2131230900 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_tuisong, "field 'ivTuisong' and method 'onClick'");
        target.ivTuisong = Utils.castView(view, R.id.iv_tuisong, "field 'ivTuisong'", ImageView.class);
        view2131230905 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_about, "field 'btnAbout' and method 'onClick'");
        target.btnAbout = Utils.castView(view, R.id.btn_about, "field 'btnAbout'", RelativeLayout.class);
        view2131230760 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The version label is only assigned; it gets no click listener.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_to_update, "field 'btnToUpdate' and method 'onClick'");
        target.btnToUpdate = Utils.castView(view, R.id.btn_to_update, "field 'btnToUpdate'", RelativeLayout.class);
        view2131230801 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The exit button is not stored in an activity field, only in the binding, so unbind can
        // still detach its listener.
        view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
        view2131230775 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        SetActivity target = this.target;
        // A second unbind throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity fields are cleared first, then each stored view loses its listener and
        // reference.
        target.tvTitleTop = null;
        target.ivSound = null;
        target.ivShock = null;
        target.ivTuisong = null;
        target.btnAbout = null;
        target.tvVersion = null;
        target.btnToUpdate = null;

        view2131230901.setOnClickListener(null);
        view2131230901 = null;
        view2131230900.setOnClickListener(null);
        view2131230900 = null;
        view2131230905.setOnClickListener(null);
        view2131230905 = null;
        view2131230760.setOnClickListener(null);
        view2131230760 = null;
        view2131230801.setOnClickListener(null);
        view2131230801 = null;
        view2131230775.setOnClickListener(null);
        view2131230775 = null;
        view2131231144.setOnClickListener(null);
        view2131231144 = null;
    }
}
