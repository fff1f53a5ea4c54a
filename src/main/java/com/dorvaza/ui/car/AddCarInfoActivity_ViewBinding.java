/*
 * Binds four views of AddCarInfoActivity and sends taps on logoTV and go to the activity's
 * onClick(View), which receives the tapped view so it can tell the two apart. Both listeners are
 * DebouncingOnClickListener. It drops clicks that arrive before its re-enable is posted back to
 * the main thread, so a quick double tap runs onClick once.
 */
package com.dorvaza.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvaza.R;
import com.dorvaza.view.GridViewForScrollView;

public class AddCarInfoActivity_ViewBinding implements Unbinder {
  private AddCarInfoActivity target;

  /**
   * The raw views are kept apart from the target's fields because unbind clears those fields first
   * and still needs these to remove the listeners.
   */
  private View goView;

  private View logoTVView;

  @UiThread
  public AddCarInfoActivity_ViewBinding(AddCarInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCarInfoActivity_ViewBinding(final AddCarInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView are split so the same view serves both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.logoTV, "field 'logoTV' and method 'onClick'");
    target.logoTV = Utils.castView(view, R.id.logoTV, "field 'logoTV'", TextView.class);
    logoTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chejianhaoET = Utils.findRequiredViewAsType(source, R.id.chejianhaoET, "field 'chejianhaoET'", EditText.class);
    target.productAddGridView = Utils.findRequiredViewAsType(source, R.id.product_add_gridView, "field 'productAddGridView'", GridViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.go, "field 'go' and method 'onClick'");
    target.go = Utils.castView(view, R.id.go, "field 'go'", Button.class);
    goView = view;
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
    AddCarInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoTV = null;
    target.chejianhaoET = null;
    target.productAddGridView = null;
    target.go = null;

    // Removing the listeners stops the views holding the activity through the anonymous listener.
    goView.setOnClickListener(null);
    goView = null;
    logoTVView.setOnClickListener(null);
    logoTVView = null;
  }
}
