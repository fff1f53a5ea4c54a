/*
 * Binds AddCommodityActivity's text, input and image-grid views by resource id through
 * ButterKnife. Clicks on the brand, type, system and quality-code rows and on the submit button
 * all go to the activity's single onClick method, which tells them apart by view id. The
 * constructor must run after the activity's layout is set, because every lookup is required and
 * fails when an id is absent. unbind reverses the work: it clears the activity's fields, detaches
 * the listeners and then refuses a second call.
 */
package com.dorvaza.ui.commodity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvaza.R;
import com.dorvaza.view.GridViewForScrollView;

public class AddCommodityActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the activity's fields can be nulled; null afterwards marks the binding as
   * released.
   */
  private AddCommodityActivity target;

  /**
   * Clickable rows are kept here, not on the activity, only so unbind can detach their listeners.
   */
  private View carBrandRlView;

  private View carTypeRlView;

  private View carSystemRlView;

  private View productQualityCodeRlView;

  private View submitBtView;

  @UiThread
  public AddCommodityActivity_ViewBinding(AddCommodityActivity target) {
    // Binds against the window's decor view, so lookups search the whole activity hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCommodityActivity_ViewBinding(final AddCommodityActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.carBrandTv = Utils.findRequiredViewAsType(source, R.id.car_brand_tv, "field 'carBrandTv'", TextView.class);
    target.carTypeTv = Utils.findRequiredViewAsType(source, R.id.car_type_tv, "field 'carTypeTv'", TextView.class);
    target.carSystemTv = Utils.findRequiredViewAsType(source, R.id.car_system_tv, "field 'carSystemTv'", TextView.class);
    target.productQualityCodeTv = Utils.findRequiredViewAsType(source, R.id.product_quality_code_tv, "field 'productQualityCodeTv'", TextView.class);
    target.commodityNameEt = Utils.findRequiredViewAsType(source, R.id.commodity_name_et, "field 'commodityNameEt'", EditText.class);
    target.commodityCodeEt = Utils.findRequiredViewAsType(source, R.id.commodity_code_et, "field 'commodityCodeEt'", EditText.class);
    target.carModelEt = Utils.findRequiredViewAsType(source, R.id.car_model_et, "field 'carModelEt'", EditText.class);
    target.commodityOriginEt = Utils.findRequiredViewAsType(source, R.id.commodity_origin_et, "field 'commodityOriginEt'", EditText.class);
    target.priceToEt = Utils.findRequiredViewAsType(source, R.id.price_to_et, "field 'priceToEt'", EditText.class);
    target.warrantyTimeEt = Utils.findRequiredViewAsType(source, R.id.warranty_time_et, "field 'warrantyTimeEt'", EditText.class);
    target.inStockEt = Utils.findRequiredViewAsType(source, R.id.in_stock_et, "field 'inStockEt'", EditText.class);
    target.productPriceGv = Utils.findRequiredViewAsType(source, R.id.product_price_gv, "field 'productPriceGv'", GridViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.car_brand_rl, "method 'onClick'");
    carBrandRlView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not run onClick twice. The anonymous class captures
    // target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_type_rl, "method 'onClick'");
    carTypeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_system_rl, "method 'onClick'");
    carSystemRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_quality_code_rl, "method 'onClick'");
    productQualityCodeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_bt, "method 'onClick'");
    submitBtView = view;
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
    AddCommodityActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carBrandTv = null;
    target.carTypeTv = null;
    target.carSystemTv = null;
    target.productQualityCodeTv = null;
    target.commodityNameEt = null;
    target.commodityCodeEt = null;
    target.carModelEt = null;
    target.commodityOriginEt = null;
    target.priceToEt = null;
    target.warrantyTimeEt = null;
    target.inStockEt = null;
    target.productPriceGv = null;

    // Removing each listener drops the reference from the view back to the activity captured by
    // the anonymous listener.
    carBrandRlView.setOnClickListener(null);
    carBrandRlView = null;
    carTypeRlView.setOnClickListener(null);
    carTypeRlView = null;
    carSystemRlView.setOnClickListener(null);
    carSystemRlView = null;
    productQualityCodeRlView.setOnClickListener(null);
    productQualityCodeRlView = null;
    submitBtView.setOnClickListener(null);
    submitBtView = null;
  }
}
