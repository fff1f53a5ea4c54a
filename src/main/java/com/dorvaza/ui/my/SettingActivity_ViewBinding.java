/*
 * Binds SettingActivity's views and sends clicks on five items, including logout, to one
 * onClick(View). The handler receives the clicked view, so it can branch on which item was tapped.
 * Only the bank row and the version label become activity fields; the other click targets are held
 * here so unbind can remove their listeners. unbind may run once: it nulls the two fields, then
 * clears and drops each listener.
 */
package com.dorvaza.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * These views have a listener but no activity field, so unbind reaches them only through these
   * references.
   */
  private View logoutTvView;

  private View guanyuLlView;

  private View versionLlView;

  private View passwordLlView;

  private View bankLlView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The bank row is both a field and a click target, so it is found once and cast to
    // LinearLayout. Any other view type under bank_ll fails binding.
    view = Utils.findRequiredView(source, R.id.bank_ll, "field 'bank_ll' and method 'onClick'");
    target.bank_ll = Utils.castView(view, R.id.bank_ll, "field 'bank_ll'", LinearLayout.class);
    bankLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // versionNameTv only displays text and gets no listener.
    target.versionNameTv = Utils.findRequiredViewAsType(source, R.id.version_name_tv, "field 'versionNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logout_tv, "method 'onClick'");
    logoutTvView = view;
    // Debouncing keeps a double tap from running an action such as logout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guanyu_ll, "method 'onClick'");
    guanyuLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_ll, "method 'onClick'");
    versionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_ll, "method 'onClick'");
    passwordLlView = view;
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
    SettingActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bank_ll = null;
    target.versionNameTv = null;

    logoutTvView.setOnClickListener(null);
    logoutTvView = null;
    guanyuLlView.setOnClickListener(null);
    guanyuLlView = null;
    versionLlView.setOnClickListener(null);
    versionLlView = null;
    passwordLlView.setOnClickListener(null);
    passwordLlView = null;
    bankLlView.setOnClickListener(null);
    bankLlView = null;
  }
}
