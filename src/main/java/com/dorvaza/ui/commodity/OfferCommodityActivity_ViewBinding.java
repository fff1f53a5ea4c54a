/*
 * Binds OfferCommodityActivity's filter and input controls over the list-screen views that the
 * base binding sets up through super. Nine ids are each wired to a DebouncingOnClickListener that
 * passes the tapped view to the activity's onClick(View), and the order in which they are bound
 * has no effect on which handler runs. select_iv and add_bt are clickable without an activity
 * field. car_select_ll and commodity_code_et are fields without a listener. unbind clears nine
 * fields, removes nine listeners, then calls the base unbind.
 */
package com.dorvaza.ui.commodity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class OfferCommodityActivity_ViewBinding extends com.dorvaza.ui.base.BaseSwipeRecyclerViewActivity_ViewBinding {
  private OfferCommodityActivity target;

  /**
   * These are saved views for the nine click bindings; unbind uses them to detach listeners after
   * the activity's fields are already null.
   */
  private View selectIvView;

  private View carBrandTvView;

  private View carTypeView;

  private View carSystemView;

  private View productQualityCodeView;

  private View jubuTvView;

  private View yisunTvView;

  private View addBtView;

  private View rightTextView;

  /**
   * Searches the activity's whole decor view, so every id below must be somewhere in its window.
   */
  @UiThread
  public OfferCommodityActivity_ViewBinding(OfferCommodityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfferCommodityActivity_ViewBinding(final OfferCommodityActivity target, View source) {
    // This must come first: it fills the shared swipe list, refresh, progress and empty views
    // before this level stores its own target.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.car_brand_tv, "field 'carBrandTv' and method 'onClick'");
    target.carBrandTv = Utils.castView(view, R.id.car_brand_tv, "field 'carBrandTv'", TextView.class);
    carBrandTvView = view;
    // DebouncingOnClickListener drops a tap that comes before its re-enable is posted back to the
    // main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_type, "field 'carType' and method 'onClick'");
    target.carType = Utils.castView(view, R.id.car_type, "field 'carType'", TextView.class);
    carTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_system, "field 'carSystem' and method 'onClick'");
    target.carSystem = Utils.castView(view, R.id.car_system, "field 'carSystem'", TextView.class);
    carSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two are plain lookups; the views are stored on the activity with no click handling
    // attached here.
    target.carSelectLl = Utils.findRequiredViewAsType(source, R.id.car_select_ll, "field 'carSelectLl'", LinearLayout.class);
    target.commodityCodeEt = Utils.findRequiredViewAsType(source, R.id.commodity_code_et, "field 'commodityCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.product_quality_code, "field 'productQualityCode' and method 'onClick'");
    target.productQualityCode = Utils.castView(view, R.id.product_quality_code, "field 'productQualityCode'", TextView.class);
    productQualityCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = Utils.castView(view, R.id.right_text, "field 'rightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jubu_tv, "field 'jubuTv' and method 'onClick'");
    target.jubuTv = Utils.castView(view, R.id.jubu_tv, "field 'jubuTv'", TextView.class);
    jubuTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yisun_tv, "field 'yisunTv' and method 'onClick'");
    target.yisunTv = Utils.castView(view, R.id.yisun_tv, "field 'yisunTv'", TextView.class);
    yisunTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // select_iv and add_bt are bound for clicks only; their string names no field, so nothing is
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.select_iv, "method 'onClick'");
    selectIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_bt, "method 'onClick'");
    addBtView = view;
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
    OfferCommodityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields makes a repeated unbind throw at the check above.
    this.target = null;

    target.carBrandTv = null;
    target.carType = null;
    target.carSystem = null;
    target.carSelectLl = null;
    target.commodityCodeEt = null;
    target.productQualityCode = null;
    target.rightText = null;
    target.jubuTv = null;
    target.yisunTv = null;

    // Each listener set in the constructor is removed, so the views stop referencing the activity.
    selectIvView.setOnClickListener(null);
    selectIvView = null;
    carBrandTvView.setOnClickListener(null);
    carBrandTvView = null;
    carTypeView.setOnClickListener(null);
    carTypeView = null;
    carSystemView.setOnClickListener(null);
    carSystemView = null;
    productQualityCodeView.setOnClickListener(null);
    productQualityCodeView = null;
    jubuTvView.setOnClickListener(null);
    jubuTvView = null;
    yisunTvView.setOnClickListener(null);
    yisunTvView = null;
    addBtView.setOnClickListener(null);
    addBtView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;

    // The base binding then nulls the shared list views, with its own check against being unbound
    // twice.
    super.unbind();
  }
}
