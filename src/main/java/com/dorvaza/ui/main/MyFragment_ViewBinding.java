/*
 * Binds MyFragment's views from a given root view and sends every clickable item to the fragment's
 * single onClick(View), which gets the tapped view so it can tell items apart. The constructor
 * looks up each required view by id and stores typed references in the fragment's fields. It also
 * keeps a private reference to each clicked view so unbind can detach its listener. The
 * constructor runs first and unbind runs once; because target is nulled on the first unbind, a
 * second one throws IllegalStateException.
 */
package com.dorvaza.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvaza.R;
import com.dorvaza.view.RoundedImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  private MyFragment target;

  /**
   * Each click target is kept here, including the ones the fragment has no field for, so unbind
   * can remove every listener.
   */
  private View infoAreaView;

  private View callLlView;

  private View settingLlView;

  private View runLlView;

  private View goodsLlView;

  private View orderLlView;

  private View sharedLlView;

  private View carLlView;

  private View inLlView;

  private View messageRlView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing from source
    // or the view has another type. A layout change that drops or retypes one of these ids
    // therefore breaks binding at once.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", RoundedImageView.class);
    target.zhuan_iv = Utils.findRequiredViewAsType(source, R.id.zhuan_iv, "field 'zhuan_iv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.phoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'phoneNumTv'", TextView.class);
    // A view that is both a field and a click target is found once as a View and then cast. The
    // same instance is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.run_ll, "field 'runLl' and method 'onClick'");
    target.runLl = Utils.castView(view, R.id.run_ll, "field 'runLl'", LinearLayout.class);
    runLlView = view;
    // DebouncingOnClickListener ignores repeat clicks until a reset posted to the main thread has
    // run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_ll, "field 'goodsLl' and method 'onClick'");
    target.goodsLl = Utils.castView(view, R.id.goods_ll, "field 'goodsLl'", LinearLayout.class);
    goodsLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // brandContentTv is only bound and gets no listener, so unbind just nulls it.
    target.brandContentTv = Utils.findRequiredViewAsType(source, R.id.brand_content_tv, "field 'brandContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.in_ll, "field 'inLl' and method 'onClick'");
    target.inLl = Utils.castView(view, R.id.in_ll, "field 'inLl'", LinearLayout.class);
    inLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_ll, "field 'carLl' and method 'onClick'");
    target.carLl = Utils.castView(view, R.id.car_ll, "field 'carLl'", LinearLayout.class);
    carLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.messageIcIv = Utils.findRequiredViewAsType(source, R.id.message_ic_iv, "field 'messageIcIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.message_rl, "field 'messageRl' and method 'onClick'");
    target.messageRl = Utils.castView(view, R.id.message_rl, "field 'messageRl'", RelativeLayout.class);
    messageRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.message_read_iv = Utils.findRequiredViewAsType(source, R.id.message_read_iv, "field 'message_read_iv'", ImageView.class);
    // The next five views carry only a click handler. They get no fragment field and are reached
    // only through the private references above.
    view = Utils.findRequiredView(source, R.id.info_area, "method 'onClick'");
    infoAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_ll, "method 'onClick'");
    callLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ll, "method 'onClick'");
    settingLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_ll, "method 'onClick'");
    orderLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shared_ll, "method 'onClick'");
    sharedLlView = view;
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
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its hold on the view tree. Fragment code that touches
    // these fields after unbind will see null.
    target.headImg = null;
    target.zhuan_iv = null;
    target.userNameTv = null;
    target.phoneNumTv = null;
    target.runLl = null;
    target.goodsLl = null;
    target.brandContentTv = null;
    target.inLl = null;
    target.carLl = null;
    target.messageIcIv = null;
    target.messageRl = null;
    target.message_read_iv = null;

    // Clearing each listener also drops the anonymous listener, which holds a reference to the
    // fragment.
    infoAreaView.setOnClickListener(null);
    infoAreaView = null;
    callLlView.setOnClickListener(null);
    callLlView = null;
    settingLlView.setOnClickListener(null);
    settingLlView = null;
    runLlView.setOnClickListener(null);
    runLlView = null;
    goodsLlView.setOnClickListener(null);
    goodsLlView = null;
    orderLlView.setOnClickListener(null);
    orderLlView = null;
    sharedLlView.setOnClickListener(null);
    sharedLlView = null;
    carLlView.setOnClickListener(null);
    carLlView = null;
    inLlView.setOnClickListener(null);
    inLlView = null;
    messageRlView.setOnClickListener(null);
    messageRlView = null;
  }
}
