/*
 * Connects OrderInfoActivity's bound view fields and its onClick handler to the inflated layout,
 * and undoes both. The one-argument constructor searches the activity's decor view, and the
 * two-argument one looks up each id under the given root. Both action buttons send clicks through
 * a debouncing listener to target.onClick. unbind clears every field and both listeners and may
 * run only once.
 */
package com.dorvaza.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private OrderInfoActivity target;

  /**
   * Kept apart from target.submit1 so unbind can still remove the listener after the target's
   * fields are nulled.
   */
  private View submit1View;

  private View submit2View;

  @UiThread
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different class; the
    // quoted text names the field in that error.
    target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
    target.orderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'orderNoTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
    target.addressNameTv = Utils.findRequiredViewAsType(source, R.id.address_name_tv, "field 'addressNameTv'", TextView.class);
    target.addressPhoneTv = Utils.findRequiredViewAsType(source, R.id.address_phone_tv, "field 'addressPhoneTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.order_confirm_listView, "field 'listView'", ListView.class);
    target.productAmountTotalTv = Utils.findRequiredViewAsType(source, R.id.product_amount_total_tv, "field 'productAmountTotalTv'", TextView.class);
    target.orderAmountTotalTv = Utils.findRequiredViewAsType(source, R.id.order_amount_total_tv, "field 'orderAmountTotalTv'", TextView.class);
    target.wuliuNameTv = Utils.findRequiredViewAsType(source, R.id.wuliu_name_tv, "field 'wuliuNameTv'", TextView.class);
    target.wuliuPhoneTv = Utils.findRequiredViewAsType(source, R.id.wuliu_phone_tv, "field 'wuliuPhoneTv'", TextView.class);
    target.wuliuTimeTv = Utils.findRequiredViewAsType(source, R.id.wuliu_time_tv, "field 'wuliuTimeTv'", TextView.class);
    target.wuliuLl = Utils.findRequiredViewAsType(source, R.id.wuliu_ll, "field 'wuliuLl'", LinearLayout.class);
    View view;
    // Looked up once and used for both the field and the click listener, which is why the
    // description names both the field and onClick.
    view = Utils.findRequiredView(source, R.id.submit_1, "field 'submit1' and method 'onClick'");
    target.submit1 = Utils.castView(view, R.id.submit_1, "field 'submit1'", TextView.class);
    submit1View = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_2, "field 'submit2' and method 'onClick'");
    target.submit2 = Utils.castView(view, R.id.submit_2, "field 'submit2'", TextView.class);
    submit2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottom_ll = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottom_ll'", LinearLayout.class);
  }

  /**
   * Throws on a second call. Otherwise it clears target first, then every view field, then
   * detaches and drops both click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderStatusTv = null;
    target.orderNoTv = null;
    target.createTimeTv = null;
    target.addressNameTv = null;
    target.addressPhoneTv = null;
    target.addressTv = null;
    target.listView = null;
    target.productAmountTotalTv = null;
    target.orderAmountTotalTv = null;
    target.wuliuNameTv = null;
    target.wuliuPhoneTv = null;
    target.wuliuTimeTv = null;
    target.wuliuLl = null;
    target.submit1 = null;
    target.submit2 = null;
    target.bottom_ll = null;

    submit1View.setOnClickListener(null);
    submit1View = null;
    submit2View.setOnClickListener(null);
    submit2View = null;
  }
}
