/*
 * Connects NearbyAddressAct's view fields and its return button to the layout, and undoes that on
 * unbind. The constructor looks up each view by id in the source view and casts it into the
 * activity's field. It also routes clicks on the return button to onViewClicked through a
 * debouncing listener. unbind clears those fields and the listener, and works only once.
 */
package com.android.cssh.paotui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.cssh.paotui.R;

public class NearbyAddressAct_ViewBinding implements Unbinder {
  private NearbyAddressAct target;

  private View view7f0901a8;

  @UiThread
  public NearbyAddressAct_ViewBinding(NearbyAddressAct target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyAddressAct_ViewBinding(final NearbyAddressAct target, View source) {
    this.target = target;

    View view;
    target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'tvTitleTop'", TextView.class);
    target.rccycleViewNews = Utils.findRequiredViewAsType(source, R.id.rccycle_view_news, "field 'rccycleViewNews'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_addr_name, "field 'editText'", EditText.class);
    // This is a required lookup: if the view is missing, binding fails with a message that names
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_title_return, "method 'onViewClicked'");
    // The view is kept so unbind can detach its click listener.
    view7f0901a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyAddressAct target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleTop = null;
    target.rccycleViewNews = null;
    target.editText = null;

    view7f0901a8.setOnClickListener(null);
    view7f0901a8 = null;
  }
}
