/*
 * Wires CarRecordActivity's right_text view. The constructor finds the view, stores it in the
 * activity's rightText field and sends its clicks to onClick through a debouncing listener; unbind
 * clears both again.
 */
package com.dorvaza.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class CarRecordActivity_ViewBinding implements Unbinder {
  private CarRecordActivity target;

  private View rightTextView;

  @UiThread
  public CarRecordActivity_ViewBinding(CarRecordActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarRecordActivity_ViewBinding(final CarRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = Utils.castView(view, R.id.right_text, "field 'rightText'", TextView.class);
    rightTextView = view;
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
    CarRecordActivity target = this.target;
    // A second unbind fails at once instead of working on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightText = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
