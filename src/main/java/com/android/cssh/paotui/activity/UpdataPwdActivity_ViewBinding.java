/*
 * Butter Knife binding for UpdataPwdActivity. It stores the title and the three password fields,
 * and it both stores btn_ok and routes its clicks to onClick(View) together with the back view's
 * clicks. onClick tells the two views apart by id. unbind clears the fields and both listeners,
 * and it may run only once.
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

public class UpdataPwdActivity_ViewBinding implements Unbinder {
    private UpdataPwdActivity target;

    private View view2131230781;

    private View view2131231144;

    @UiThread
    public UpdataPwdActivity_ViewBinding(UpdataPwdActivity target) {
        // Searches from the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdataPwdActivity_ViewBinding(final UpdataPwdActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'tvTitleTop'", TextView.class);
        target.etPwdOld = Utils.findRequiredViewAsType(source, R.id.et_pwd_old, "field 'etPwdOld'", EditText.class);
        target.etPwdOne = Utils.findRequiredViewAsType(source, R.id.et_pwd_one, "field 'etPwdOne'", EditText.class);
        target.etPwdTwo = Utils.findRequiredViewAsType(source, R.id.et_pwd_two, "field 'etPwdTwo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
        // btn_ok is looked up once and then type-checked by castView, because the same view serves
        // as both a field and a click target.
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
        // Both click views are kept so unbind can remove their listeners.
        view2131230781 = view;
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
        UpdataPwdActivity target = this.target;
        // this.target is nulled right after this check, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleTop = null;
        target.etPwdOld = null;
        target.etPwdOne = null;
        target.etPwdTwo = null;
        target.btnOk = null;

        // Removing both listeners stops the views from keeping the activity reachable.
        view2131230781.setOnClickListener(null);
        view2131230781 = null;
        view2131231144.setOnClickListener(null);
        view2131231144 = null;
    }
}
