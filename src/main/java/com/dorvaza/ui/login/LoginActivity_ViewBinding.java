/*
 * Binds LoginActivity's controls: seven views go into activity fields, and six ids get a
 * DebouncingOnClickListener that passes the tapped view to the activity's onClick(View). Four of
 * the clickable views are also fields. login and back_area are click-only, while password_ll,
 * code_et and code_rl are stored without a listener. The one-argument constructor searches the
 * decor view and delegates to the one taking a root. unbind clears the fields first, then removes
 * listeners through the saved views, since the fields are null by then and two clickable views
 * never had one.
 */
package com.dorvaza.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These are the saved clickable views; each pairs with one listener set in the constructor and
   * removed in unbind.
   */
  private View loginView;

  private View codeBtView;

  private View passwrodOrCodeTvView;

  private View registBtView;

  private View forgetPwdView;

  private View backAreaView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // castView reuses the view just found, so one lookup yields both the registBt field and the
    // listener target.
    view = Utils.findRequiredView(source, R.id.regist_bt, "field 'registBt' and method 'onClick'");
    target.registBt = Utils.castView(view, R.id.regist_bt, "field 'registBt'", Button.class);
    registBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_bt, "field 'codeBt' and method 'onClick'");
    target.codeBt = Utils.castView(view, R.id.code_bt, "field 'codeBt'", Button.class);
    codeBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd, "field 'forgetPwd' and method 'onClick'");
    target.forgetPwd = Utils.castView(view, R.id.forget_pwd, "field 'forgetPwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.passwrod_or_code_tv, "field 'passwrodOrCodeTv' and method 'onClick'");
    target.passwrodOrCodeTv = Utils.castView(view, R.id.passwrod_or_code_tv, "field 'passwrodOrCodeTv'", TextView.class);
    passwrodOrCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three lookups cast directly; a view of another type under the id throws instead of
    // being returned.
    target.passwordLl = Utils.findRequiredViewAsType(source, R.id.password_ll, "field 'passwordLl'", LinearLayout.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    target.codeRl = Utils.findRequiredViewAsType(source, R.id.code_rl, "field 'codeRl'", RelativeLayout.class);
    // login has no field on the activity; only this saved view reaches it, for attaching and later
    // detaching the listener.
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_area, "method 'onClick'");
    backAreaView = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this.target is nulled, calling unbind again throws at the check above rather than
    // clearing twice.
    this.target = null;

    target.registBt = null;
    target.codeBt = null;
    target.forgetPwd = null;
    target.passwrodOrCodeTv = null;
    target.passwordLl = null;
    target.codeEt = null;
    target.codeRl = null;

    // Removing each listener drops the views' reference to the activity held through the anonymous
    // class.
    loginView.setOnClickListener(null);
    loginView = null;
    codeBtView.setOnClickListener(null);
    codeBtView = null;
    passwrodOrCodeTvView.setOnClickListener(null);
    passwrodOrCodeTvView = null;
    registBtView.setOnClickListener(null);
    registBtView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    backAreaView.setOnClickListener(null);
    backAreaView = null;
  }
}
