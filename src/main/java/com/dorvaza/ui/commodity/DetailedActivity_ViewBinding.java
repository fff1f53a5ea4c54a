/*
 * Extends the list-screen binding with one button. super binds the shared list, refresh and empty
 * views. Then add_bt is stored in addBt, and its taps call the activity's onClick() with no
 * argument, so the tapped view is dropped.
 */
package com.dorvaza.ui.commodity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class DetailedActivity_ViewBinding extends com.dorvaza.ui.base.BaseSwipeRecyclerViewActivity_ViewBinding {
  /**
   * Each binding level keeps its own target reference and checks it separately in unbind.
   */
  private DetailedActivity target;

  private View addBtView;

  @UiThread
  public DetailedActivity_ViewBinding(DetailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailedActivity_ViewBinding(final DetailedActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_bt, "field 'addBt' and method 'onClick'");
    target.addBt = Utils.castView(view, R.id.add_bt, "field 'addBt'", Button.class);
    addBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addBt = null;

    addBtView.setOnClickListener(null);
    addBtView = null;

    // Base views are released after this class's, the reverse of construction order.
    super.unbind();
  }
}
