/*
 * Binds LogisticsActivity's add button, name and phone inputs and time field, and sends clicks on
 * the button and the time field to the activity's onClick(View). unbind nulls the four fields and
 * detaches both listeners, and may run only once.
 */
package com.dorvaza.ui.order;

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

public class LogisticsActivity_ViewBinding implements Unbinder {
  private LogisticsActivity target;

  private View addBtView;

  /**
   * timeEt is bound as a TextView with a click listener, not as an EditText like the name and
   * phone inputs.
   */
  private View timeEtView;

  @UiThread
  public LogisticsActivity_ViewBinding(LogisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsActivity_ViewBinding(final LogisticsActivity target, View source) {
    this.target = target;

    View view;
    // The button and the time field share the onClick(View) handler; the view passed in tells them
    // apart.
    view = Utils.findRequiredView(source, R.id.add_bt, "field 'addBt' and method 'onClick'");
    target.addBt = Utils.castView(view, R.id.add_bt, "field 'addBt'", Button.class);
    addBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // nameEt and phoneEt are plain inputs with no listener.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.time_et, "field 'timeEt' and method 'onClick'");
    target.timeEt = Utils.castView(view, R.id.time_et, "field 'timeEt'", TextView.class);
    timeEtView = view;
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
    LogisticsActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addBt = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.timeEt = null;

    addBtView.setOnClickListener(null);
    addBtView = null;
    timeEtView.setOnClickListener(null);
    timeEtView = null;
  }
}
