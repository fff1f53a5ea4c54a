/*
 * Binds BankActivity's four input fields and its add button, and sends add-button clicks to the
 * activity's no-argument onClick. The one-argument constructor uses the window's decor view as the
 * lookup root. unbind clears the fields and the button's listener, and may run only once.
 */
package com.dorvaza.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class BankActivity_ViewBinding implements Unbinder {
  private BankActivity target;

  /**
   * Kept so unbind can still remove the listener after the activity's addBt field has been nulled.
   */
  private View addBtView;

  @UiThread
  public BankActivity_ViewBinding(BankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankActivity_ViewBinding(final BankActivity target, View source) {
    this.target = target;

    View view;
    target.numberEt = Utils.findRequiredViewAsType(source, R.id.number_et, "field 'numberEt'", EditText.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.attribute_et = Utils.findRequiredViewAsType(source, R.id.attribute_et, "field 'attribute_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_bt, "field 'addBt' and method 'onClick'");
    target.addBt = Utils.castView(view, R.id.add_bt, "field 'addBt'", Button.class);
    addBtView = view;
    // The listener is debounced: repeat taps are dropped until the main thread resets it, so a
    // double tap triggers one onClick.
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
    BankActivity target = this.target;
    // target doubles as the "still bound" flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberEt = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.attribute_et = null;
    target.addBt = null;

    addBtView.setOnClickListener(null);
    addBtView = null;
  }
}
