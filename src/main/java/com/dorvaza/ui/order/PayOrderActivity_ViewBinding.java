/*
 * Connects a PayOrderActivity to its layout: it fills the price text and the two payment-method
 * icons into the activity's fields. Taps on the pay button and on both payment rows go to the
 * activity's single onClick, which tells them apart by the view passed in. unbind reverses all of
 * this, and the three stored views exist only so their listeners can be removed there.
 */
package com.dorvaza.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class PayOrderActivity_ViewBinding implements Unbinder {
  private PayOrderActivity target;

  /**
   * Kept only so unbind can detach the listener; this view is not stored on the activity.
   */
  private View payBtView;

  private View alipayLlView;

  private View wxpayLlView;

  @UiThread
  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    target.pice_tv = Utils.findRequiredViewAsType(source, R.id.pice_tv, "field 'pice_tv'", TextView.class);
    target.alipayIv = Utils.findRequiredViewAsType(source, R.id.alipay_iv, "field 'alipayIv'", ImageView.class);
    target.wxpayIv = Utils.findRequiredViewAsType(source, R.id.wxpay_iv, "field 'wxpayIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pay_bt, "method 'onClick'");
    payBtView = view;
    // The debouncing listener ignores further taps until the first one has been handled, so a
    // quick double tap on pay reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_ll, "method 'onClick'");
    alipayLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpay_ll, "method 'onClick'");
    wxpayLlView = view;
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
    PayOrderActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pice_tv = null;
    target.alipayIv = null;
    target.wxpayIv = null;

    payBtView.setOnClickListener(null);
    payBtView = null;
    alipayLlView.setOnClickListener(null);
    alipayLlView = null;
    wxpayLlView.setOnClickListener(null);
    wxpayLlView = null;
  }
}
