/*
 * Fills five fields of a BaseSwipeRecyclerViewActivity from its layout by id and sets them back to
 * null on unbind. The one-argument constructor searches the activity's decor view. The
 * two-argument one searches the root it is given, and subclass bindings enter through it with
 * super, so their own views are bound after these. A missing id makes Utils.findRequiredView
 * throw, and the quoted field name appears in its message.
 */
package com.dorvaza.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaza.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class BaseSwipeRecyclerViewActivity_ViewBinding implements Unbinder {
  private BaseSwipeRecyclerViewActivity target;

  @UiThread
  public BaseSwipeRecyclerViewActivity_ViewBinding(BaseSwipeRecyclerViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSwipeRecyclerViewActivity_ViewBinding(BaseSwipeRecyclerViewActivity target, View source) {
    this.target = target;

    target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeMenuRecyclerView, "field 'mSwipeRecyclerView'", SwipeMenuRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.loadingProgress = Utils.findRequiredView(source, R.id.refresh, "field 'loadingProgress'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.loadingPs = Utils.findRequiredViewAsType(source, R.id.loading_ps, "field 'loadingPs'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSwipeRecyclerViewActivity target = this.target;
    // unbind works only once: after this.target is nulled below, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRecyclerView = null;
    target.mRefreshLayout = null;
    target.loadingProgress = null;
    target.emptyView = null;
    target.loadingPs = null;
  }
}
