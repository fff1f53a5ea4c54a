/*
 * Binds RegisterActivity. agreement_iv, pwd and pwd_again are stored in activity fields with no
 * listener. get_code, register_btn, agreement_tv and agreement_ll are click-only views whose
 * DebouncingOnClickListener passes the tapped view to the activity's onClick(View). unbind nulls
 * the three fields, then detaches the four listeners through the views saved in this binding.
 */
package com.dorvaza.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * The activity has no fields for the clickable views, so these saved references are the only way
   * unbind can reach them.
   */
  private View getCodeView;

  private View registerBtnView;

  private View agreementTvView;

  private View agreementLlView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The two EditText lookups after this one throw if pwd or pwd_again is absent or not an
    // EditText.
    target.agreementIv = Utils.findRequiredViewAsType(source, R.id.agreement_iv, "field 'agreementIv'", ImageView.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    target.pwdAgain = Utils.findRequiredViewAsType(source, R.id.pwd_again, "field 'pwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "method 'onClick'");
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'onClick'");
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_tv, "method 'onClick'");
    agreementTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // agreement_ll gets its own listener besides agreement_tv, so taps on either reach onClick,
    // each with a different view.
    view = Utils.findRequiredView(source, R.id.agreement_ll, "method 'onClick'");
    agreementLlView = view;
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
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target makes a second unbind throw at the check above.
    this.target = null;

    target.agreementIv = null;
    target.pwd = null;
    target.pwdAgain = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    agreementTvView.setOnClickListener(null);
    agreementTvView = null;
    agreementLlView.setOnClickListener(null);
    agreementLlView = null;
  }
}
