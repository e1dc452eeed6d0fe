/*
 * Binds GuideActivity's cbGuide field to the ConvenientBanner with id cb_guide and nulls it again
 * on unbind. The one-argument constructor searches the activity window's decor view. A binding can
 * be cleared only once.
 */
package com.android.cssh.paotui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.cssh.paotui.R;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.cbGuide = Utils.findRequiredViewAsType(source, R.id.cb_guide, "field 'cbGuide'", ConvenientBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // The first unbind nulls target, so any later call fails here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbGuide = null;
  }
}
