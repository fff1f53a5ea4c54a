/*
 * Connects CommodityInfoActivity's annotated fields and its onClick handler to the views under a
 * given root. The constructor looks up each view by id, failing if one is missing or of the wrong
 * type, stores it in the activity's field, and attaches debounced click listeners that forward the
 * chat, add and seller rows to onClick. It keeps those three clicked views so unbind can detach
 * their listeners, and unbind nulls every bound field; unbind may run only once.
 */
package com.dorvaza.ui.commodity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.donkingliang.labels.LabelsView;
import com.dorvaza.R;

public class CommodityInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, which also marks whether binding is active: non-null until unbind clears
   * it.
   */
  private CommodityInfoActivity target;

  /**
   * The clicked views are kept here as well as in the activity because sellerdetail_ll has no
   * field there, and unbind needs all three to remove their listeners.
   */
  private View chatLlView;

  private View addCarLlView;

  private View sellerdetailLlView;

  @UiThread
  public CommodityInfoActivity_ViewBinding(CommodityInfoActivity target) {
    // Uses the window's decor view as the lookup root, so every id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityInfoActivity_ViewBinding(final CommodityInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable row: the row is found once, cast into the activity's field when it
    // has one, then given its listener.
    View view;
    target.productPriceBanner = Utils.findRequiredViewAsType(source, R.id.product_price_banner, "field 'productPriceBanner'", BGABanner.class);
    target.sellPriceTv = Utils.findRequiredViewAsType(source, R.id.sell_price_tv, "field 'sellPriceTv'", TextView.class);
    target.inStockTv = Utils.findRequiredViewAsType(source, R.id.in_stock_tv, "field 'inStockTv'", TextView.class);
    target.commodityNameTv = Utils.findRequiredViewAsType(source, R.id.commodity_name_tv, "field 'commodityNameTv'", TextView.class);
    target.carBrandTv = Utils.findRequiredViewAsType(source, R.id.car_brand_tv, "field 'carBrandTv'", TextView.class);
    target.carTypeTv = Utils.findRequiredViewAsType(source, R.id.car_type_tv, "field 'carTypeTv'", TextView.class);
    target.carSystemTv = Utils.findRequiredViewAsType(source, R.id.car_system_tv, "field 'carSystemTv'", TextView.class);
    target.productQualityCodeTv = Utils.findRequiredViewAsType(source, R.id.product_quality_code_tv, "field 'productQualityCodeTv'", TextView.class);
    target.carTypeTvll = Utils.findRequiredViewAsType(source, R.id.car_type_tv_ll, "field 'carTypeTvll'", LinearLayout.class);
    target.carSystemTvll = Utils.findRequiredViewAsType(source, R.id.car_system_tv_ll, "field 'carSystemTvll'", LinearLayout.class);
    target.productQualityCodeTvll = Utils.findRequiredViewAsType(source, R.id.product_quality_code_tv_ll, "field 'productQualityCodeTvll'", LinearLayout.class);
    target.commodityCodeTv = Utils.findRequiredViewAsType(source, R.id.commodity_code_tv, "field 'commodityCodeTv'", TextView.class);
    target.carModelTv = Utils.findRequiredViewAsType(source, R.id.car_model_tv, "field 'carModelTv'", TextView.class);
    target.commodityOriginTv = Utils.findRequiredViewAsType(source, R.id.commodity_origin_tv, "field 'commodityOriginTv'", TextView.class);
    target.commodityOriginTvLL = Utils.findRequiredViewAsType(source, R.id.commodity_origin_tv_ll, "field 'commodityOriginTvLL'", LinearLayout.class);
    target.warrantyTimeTv = Utils.findRequiredViewAsType(source, R.id.warranty_time_tv, "field 'warrantyTimeTv'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    target.car_title_brand_tv = Utils.findRequiredViewAsType(source, R.id.car_title_brand_tv, "field 'car_title_brand_tv'", TextView.class);
    target.in_stock_show_tv = Utils.findRequiredViewAsType(source, R.id.in_stock_show_tv, "field 'in_stock_show_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_ll, "field 'chat_ll' and method 'onClick'");
    target.chat_ll = Utils.castView(view, R.id.chat_ll, "field 'chat_ll'", LinearLayout.class);
    chatLlView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a rapid
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_car_ll, "field 'add_car_ll' and method 'onClick'");
    target.add_car_ll = Utils.castView(view, R.id.add_car_ll, "field 'add_car_ll'", LinearLayout.class);
    addCarLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottom_ll = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottom_ll'", LinearLayout.class);
    // sellerdetail_ll is looked up only for its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.sellerdetail_ll, "method 'onClick'");
    sellerdetailLlView = view;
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
    CommodityInfoActivity target = this.target;
    // A second unbind throws instead of working on an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views are set to null so the activity no longer holds them after unbind.
    target.productPriceBanner = null;
    target.sellPriceTv = null;
    target.inStockTv = null;
    target.commodityNameTv = null;
    target.carBrandTv = null;
    target.carTypeTv = null;
    target.carSystemTv = null;
    target.productQualityCodeTv = null;
    target.carTypeTvll = null;
    target.carSystemTvll = null;
    target.productQualityCodeTvll = null;
    target.commodityCodeTv = null;
    target.carModelTv = null;
    target.commodityOriginTv = null;
    target.commodityOriginTvLL = null;
    target.warrantyTimeTv = null;
    target.name = null;
    target.address = null;
    target.labels = null;
    target.right_tv = null;
    target.car_title_brand_tv = null;
    target.in_stock_show_tv = null;
    target.chat_ll = null;
    target.add_car_ll = null;
    target.bottom_ll = null;

    // Removing the listeners stops these rows from calling into the activity after unbind; the
    // stored views are then released.
    chatLlView.setOnClickListener(null);
    chatLlView = null;
    addCarLlView.setOnClickListener(null);
    addCarLlView = null;
    sellerdetailLlView.setOnClickListener(null);
    sellerdetailLlView = null;
  }
}
