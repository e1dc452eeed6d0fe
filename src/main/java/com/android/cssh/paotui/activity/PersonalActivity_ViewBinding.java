/*
 * Binds PersonalActivity's view fields and click handlers. The constructor finds each required
 * view under source, stores it in the target's field and, for ten views, attaches a
 * DebouncingOnClickListener that forwards to target.onClick. The clickable views are also kept
 * here, so unbind can detach their listeners after clearing the target's fields. unbind works only
 * once; a second call throws.
 */
package com.android.cssh.paotui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.cssh.paotui.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  private View ivPhotoView;
  private View btnBindPhoneView;
  private View btnIvLocationView;
  private View btnBindWxView;
  private View btnBindAliView;
  private View btnUpdatePwdView;
  private View tvTitleReturnView;
  private View btnChangeCityView;
  private View btnTvLocationView;
  private View rlLocationView;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // text names the field in that error.
    target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'tvTitleTop'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    // findRequiredView and castView give one view that is both stored in ivPhoto and used as a
    // click target; ivPhotoView keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onClick'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    ivPhotoView = view;
    // The debouncing listener suppresses rapid repeated clicks, so one quick double tap calls
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_phone_name, "field 'tvPhoneName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_phone, "field 'btnBindPhone' and method 'onClick'");
    target.btnBindPhone = Utils.castView(view, R.id.btn_bind_phone, "field 'btnBindPhone'", RelativeLayout.class);
    btnBindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
    target.tvChangeCity = Utils.findRequiredViewAsType(source, R.id.tv_change_city, "field 'tvChangeCity'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_iv_location, "field 'btnIvLocation' and method 'onClick'");
    target.btnIvLocation = Utils.castView(view, R.id.btn_iv_location, "field 'btnIvLocation'", ImageView.class);
    btnIvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_wx, "field 'btnBindWx' and method 'onClick'");
    target.btnBindWx = Utils.castView(view, R.id.btn_bind_wx, "field 'btnBindWx'", RelativeLayout.class);
    btnBindWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBindWx = Utils.findRequiredViewAsType(source, R.id.tv_bind_wx, "field 'tvBindWx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_ali, "field 'btnBindAli' and method 'onClick'");
    target.btnBindAli = Utils.castView(view, R.id.btn_bind_ali, "field 'btnBindAli'", RelativeLayout.class);
    btnBindAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBindAli = Utils.findRequiredViewAsType(source, R.id.tv_bind_ali, "field 'tvBindAli'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_update_pwd, "field 'btnUpdatePwd' and method 'onClick'");
    target.btnUpdatePwd = Utils.castView(view, R.id.btn_update_pwd, "field 'btnUpdatePwd'", RelativeLayout.class);
    btnUpdatePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the next three are click targets only; no target field holds them, so only
    // these holder fields let unbind reach them.
    view = Utils.findRequiredView(source, R.id.tv_title_return, "method 'onClick'");
    tvTitleReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_city, "method 'onClick'");
    btnChangeCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tv_location, "method 'onClick'");
    btnTvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_location, "method 'onClick'");
    rlLocationView = view;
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
    PersonalActivity target = this.target;
    // A null target means unbind already ran; the exception stops a second pass from working on
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields releases the views from the activity.
    target.tvTitleTop = null;
    target.llBg = null;
    target.ivPhoto = null;
    target.tvPhoneName = null;
    target.btnBindPhone = null;
    target.tvBindPhone = null;
    target.tvChangeCity = null;
    target.tvLocation = null;
    target.btnIvLocation = null;
    target.btnBindWx = null;
    target.tvBindWx = null;
    target.btnBindAli = null;
    target.tvBindAli = null;
    target.btnUpdatePwd = null;

    // Removing the listeners ends the views' references to the old target, which the anonymous
    // listeners captured.
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    btnBindPhoneView.setOnClickListener(null);
    btnBindPhoneView = null;
    btnIvLocationView.setOnClickListener(null);
    btnIvLocationView = null;
    btnBindWxView.setOnClickListener(null);
    btnBindWxView = null;
    btnBindAliView.setOnClickListener(null);
    btnBindAliView = null;
    btnUpdatePwdView.setOnClickListener(null);
    btnUpdatePwdView = null;
    tvTitleReturnView.setOnClickListener(null);
    tvTitleReturnView = null;
    btnChangeCityView.setOnClickListener(null);
    btnChangeCityView = null;
    btnTvLocationView.setOnClickListener(null);
    btnTvLocationView = null;
    rlLocationView.setOnClickListener(null);
    rlLocationView = null;
  }
}
