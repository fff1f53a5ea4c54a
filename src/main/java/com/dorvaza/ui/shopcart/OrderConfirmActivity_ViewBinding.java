/*
 * Links OrderConfirmActivity's ten view fields to the views with matching ids under a root view,
 * and clears them again on unbind. The constructors fill every field at once; unbind is the only
 * other step and may run only once.
 */
package com.dorvaza.ui.shopcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  private OrderConfirmActivity target;

  /**
   * Uses the window's decor view as root, so the activity's layout must already be set.
   */
  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under the root or the view is not of the stated
    // type, and the quoted field name appears in the message.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.order_confirm_btnSubmit, "field 'btnSubmit'", Button.class);
    target.tvCounts = Utils.findRequiredViewAsType(source, R.id.order_confirm_tvCounts, "field 'tvCounts'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.order_confirm_tvPrice, "field 'tvPrice'", TextView.class);
    target.btnAddAddress = Utils.findRequiredViewAsType(source, R.id.order_confirm_layoutAddAddress, "field 'btnAddAddress'", LinearLayout.class);
    target.layoutAddressShow = Utils.findRequiredViewAsType(source, R.id.order_confirm_layoutAddressShow, "field 'layoutAddressShow'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.order_confirm_tvAddress, "field 'tvAddress'", TextView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.order_confirm_tvAddressName, "field 'tvAddressName'", TextView.class);
    target.tvAddressMobile = Utils.findRequiredViewAsType(source, R.id.order_confirm_tvAddressMobile, "field 'tvAddressMobile'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.order_confirm_listView, "field 'listView'", ListView.class);
    target.no_tv = Utils.findRequiredViewAsType(source, R.id.no_tv, "field 'no_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmActivity target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbind.
    target.btnSubmit = null;
    target.tvCounts = null;
    target.tvPrice = null;
    target.btnAddAddress = null;
    target.layoutAddressShow = null;
    target.tvAddress = null;
    target.tvAddressName = null;
    target.tvAddressMobile = null;
    target.listView = null;
    target.no_tv = null;
  }
}
