/*
 * Wires a SellerDetailActivity to its layout. It looks up the header, seller details, label lists,
 * progress views and banner pager by id and stores each in the activity's fields, and it sends
 * taps on the call, talk and favourite views to the activity's onClick. Each lookup fails with an
 * exception if the id is missing or the view has the wrong type, so the layout must contain all of
 * them. unbind may run at most once; it clears every field the constructor set and removes the
 * three click listeners.
 */
package com.dorvaza.ui.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.dorvaza.R;
import com.dorvaza.view.LoopViewPager;

public class SellerDetailActivity_ViewBinding implements Unbinder {
  private SellerDetailActivity target;

  /**
   * callView, talkView and favView hold the clickable views so unbind can still remove their
   * listeners after the activity's own fields are nulled.
   */
  private View callView;

  private View talkView;

  private View favView;

  @UiThread
  public SellerDetailActivity_ViewBinding(SellerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerDetailActivity_ViewBinding(final SellerDetailActivity target, View source) {
    this.target = target;

    View view;
    target.backArea = Utils.findRequiredViewAsType(source, R.id.back_area, "field 'backArea'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.favNum = Utils.findRequiredViewAsType(source, R.id.fav_num, "field 'favNum'", TextView.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    target.labels1 = Utils.findRequiredViewAsType(source, R.id.labels_1, "field 'labels1'", LabelsView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // A view that is both a field and a click target is found once and then cast, so a single
    // lookup serves both the listener and the typed field.
    view = Utils.findRequiredView(source, R.id.call, "field 'call' and method 'onClick'");
    target.call = Utils.castView(view, R.id.call, "field 'call'", LinearLayout.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.talk, "field 'talk' and method 'onClick'");
    target.talk = Utils.castView(view, R.id.talk, "field 'talk'", LinearLayout.class);
    talkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fav, "field 'fav' and method 'onClick'");
    // fav is stored as a plain View with no cast, so its layout element may be any view type.
    target.fav = view;
    favView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
    target.llVp = Utils.findRequiredViewAsType(source, R.id.ll_vp, "field 'llVp'", LinearLayout.class);
    // commonVp must be the app's LoopViewPager in the layout, not a plain ViewPager, or the cast
    // fails.
    target.commonVp = Utils.findRequiredViewAsType(source, R.id.common_vp, "field 'commonVp'", LoopViewPager.class);
    target.llBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'llBanner'", FrameLayout.class);
    target.zhuan_iv = Utils.findRequiredViewAsType(source, R.id.zhuan_iv, "field 'zhuan_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backArea = null;
    target.title = null;
    target.rightText = null;
    target.name = null;
    target.address = null;
    target.favNum = null;
    target.labels = null;
    target.labels1 = null;
    target.phone = null;
    target.call = null;
    target.talk = null;
    target.fav = null;
    target.progressBar = null;
    target.progressTv = null;
    target.llVp = null;
    target.commonVp = null;
    target.llBanner = null;
    target.zhuan_iv = null;

    // This still works after the fields above are nulled because the binder keeps its own
    // references to the three clickable views.
    callView.setOnClickListener(null);
    callView = null;
    talkView.setOnClickListener(null);
    talkView = null;
    favView.setOnClickListener(null);
    favView = null;
  }
}
