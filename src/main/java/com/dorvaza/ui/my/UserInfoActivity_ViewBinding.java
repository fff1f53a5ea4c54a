/*
 * Binds UserInfoActivity's profile views. The name, avatar, phone and two address views are each
 * both a field and a click target routed to onClick(View); zhuan_iv is bound as a field only. Each
 * clickable view is also kept here so unbind can remove its listener after nulling the activity's
 * fields. The constructor must run before the activity reads these fields, and unbind may run only
 * once.
 */
package com.dorvaza.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvaza.R;
import com.dorvaza.view.RoundedImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * These are the same view instances as the matching activity fields. They are kept here because
   * unbind nulls those fields before detaching the listeners.
   */
  private View nameTvView;

  private View adress1TvView;

  private View adress2TvView;

  private View headRivView;

  private View phoneTvView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Found as a View first, so one lookup serves both the listener and the cast. castView fails
    // if name_tv is not a TextView.
    view = Utils.findRequiredView(source, R.id.name_tv, "field 'nameTv' and method 'onClick'");
    target.nameTv = Utils.castView(view, R.id.name_tv, "field 'nameTv'", TextView.class);
    nameTvView = view;
    // The clicked view is passed on, which lets onClick tell which profile item was tapped.
    // Debouncing drops fast repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_riv, "field 'headRiv' and method 'onClick'");
    // head_riv must be a RoundedImageView in the layout, or binding fails.
    target.headRiv = Utils.castView(view, R.id.head_riv, "field 'headRiv'", RoundedImageView.class);
    headRivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_tv, "field 'phoneTv' and method 'onClick'");
    target.phoneTv = Utils.castView(view, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    phoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adress_1_tv, "field 'adress1Tv' and method 'onClick'");
    target.adress1Tv = Utils.castView(view, R.id.adress_1_tv, "field 'adress1Tv'", TextView.class);
    adress1TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adress_2_tv, "field 'adress2Tv' and method 'onClick'");
    target.adress2Tv = Utils.castView(view, R.id.adress_2_tv, "field 'adress2Tv'", TextView.class);
    adress2TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // zhuan_iv needs no listener, but a missing id still fails the whole binding.
    target.zhuan_iv = Utils.findRequiredViewAsType(source, R.id.zhuan_iv, "field 'zhuan_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // target is the once-only guard: it is nulled here, so a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.headRiv = null;
    target.phoneTv = null;
    target.adress1Tv = null;
    target.adress2Tv = null;
    target.zhuan_iv = null;

    nameTvView.setOnClickListener(null);
    nameTvView = null;
    adress1TvView.setOnClickListener(null);
    adress1TvView = null;
    adress2TvView.setOnClickListener(null);
    adress2TvView = null;
    headRivView.setOnClickListener(null);
    headRivView = null;
    phoneTvView.setOnClickListener(null);
    phoneTvView = null;
  }
}
