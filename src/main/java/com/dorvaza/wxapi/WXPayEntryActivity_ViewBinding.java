/*
 * Connects WXPayEntryActivity's three annotated views and routes completeTV clicks to complete(),
 * then clears them all in unbind. The single-argument constructor uses the activity's decor view
 * as the search root. The click view is kept in view2131230894 so unbind can remove its listener.
 */
package com.dorvaza.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  private View view2131230894;

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    target.payResultTip = Utils.findRequiredViewAsType(source, R.id.payResultTip, "field 'payResultTip'", TextView.class);
    // A required lookup throws if the id is missing from the source view, rather than leaving
    // completeTV null.
    view = Utils.findRequiredView(source, R.id.completeTV, "field 'completeTV' and method 'complete'");
    target.completeTV = Utils.castView(view, R.id.completeTV, "field 'completeTV'", TextView.class);
    view2131230894 = view;
    // The debouncing listener ignores repeated clicks in quick succession, so complete() is not
    // run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete(p0);
      }
    });
    target.payStatusIV = Utils.findRequiredViewAsType(source, R.id.payStatusIV, "field 'payStatusIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WXPayEntryActivity target = this.target;
    // unbind may run once; it nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payResultTip = null;
    target.completeTV = null;
    target.payStatusIV = null;

    view2131230894.setOnClickListener(null);
    view2131230894 = null;
  }
}
