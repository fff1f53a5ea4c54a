/*
 * Binds AddJYCommodityActivity's name label, input fields and image grid. Clicks on the
 * product-name row and on the submit button go to the activity's onClick, which dispatches on view
 * id. Construction must follow setting the layout, and unbind must be called only once, since a
 * second call throws.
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

public class AddJYCommodityActivity_ViewBinding implements Unbinder {
  private AddJYCommodityActivity target;

  private View commodityNameRlView;

  private View submitBtView;

  @UiThread
  public AddJYCommodityActivity_ViewBinding(AddJYCommodityActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddJYCommodityActivity_ViewBinding(final AddJYCommodityActivity target, View source) {
    this.target = target;

    View view;
    // commodityNameEt is bound as a TextView to match the activity's field type; binding fails if
    // the view is missing or of another class.
    target.commodityNameEt = Utils.findRequiredViewAsType(source, R.id.commodity_name_et, "field 'commodityNameEt'", TextView.class);
    target.commodityBrandEt = Utils.findRequiredViewAsType(source, R.id.commodity_brand_et, "field 'commodityBrandEt'", EditText.class);
    target.commodityCodeEt = Utils.findRequiredViewAsType(source, R.id.commodity_code_et, "field 'commodityCodeEt'", EditText.class);
    target.carModelEt = Utils.findRequiredViewAsType(source, R.id.car_model_et, "field 'carModelEt'", EditText.class);
    target.priceToEt = Utils.findRequiredViewAsType(source, R.id.price_to_et, "field 'priceToEt'", EditText.class);
    target.warrantyTimeEt = Utils.findRequiredViewAsType(source, R.id.warranty_time_et, "field 'warrantyTimeEt'", EditText.class);
    target.inStockEt = Utils.findRequiredViewAsType(source, R.id.in_stock_et, "field 'inStockEt'", EditText.class);
    target.productPriceGv = Utils.findRequiredViewAsType(source, R.id.product_price_gv, "field 'productPriceGv'", GridViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.commodity_name_rl, "method 'onClick'");
    commodityNameRlView = view;
    // Debounced, so clicks arriving while an earlier one is being handled are dropped; the
    // anonymous listener captures target.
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
    AddJYCommodityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw.
    this.target = null;

    target.commodityNameEt = null;
    target.commodityBrandEt = null;
    target.commodityCodeEt = null;
    target.carModelEt = null;
    target.priceToEt = null;
    target.warrantyTimeEt = null;
    target.inStockEt = null;
    target.productPriceGv = null;

    // Detaching each listener releases the activity captured by that anonymous listener.
    commodityNameRlView.setOnClickListener(null);
    commodityNameRlView = null;
    submitBtView.setOnClickListener(null);
    submitBtView = null;
  }
}
