/*
 * ButterKnife view binding for CommonUpdateInfoActivity. The constructor finds each bound view
 * under a root view, casts it into the target's field, and wires the region text and submit button
 * to target.onClick through debounced listeners. unbind reverses this work: it nulls the target's
 * fields, removes both listeners, and throws if it is called a second time.
 */
package com.dorvaza.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class CommonUpdateInfoActivity_ViewBinding implements Unbinder {
  private CommonUpdateInfoActivity target;

  private View adress1TvView;

  private View submitBtView;

  @UiThread
  public CommonUpdateInfoActivity_ViewBinding(CommonUpdateInfoActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonUpdateInfoActivity_ViewBinding(final CommonUpdateInfoActivity target, View source
      ) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type. The quoted text names the field in
    // that error message.
    target.userNameET = Utils.findRequiredViewAsType(source, R.id.userNameET, "field 'userNameET'", EditText.class);
    target.usernameLl = Utils.findRequiredViewAsType(source, R.id.username_ll, "field 'usernameLl'", LinearLayout.class);
    target.adress2Et = Utils.findRequiredViewAsType(source, R.id.adress_2_et, "field 'adress2Et'", EditText.class);
    target.addressLl = Utils.findRequiredViewAsType(source, R.id.address_ll, "field 'addressLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.adress_1_tv, "field 'adress1Tv' and method 'onClick'");
    target.adress1Tv = Utils.castView(view, R.id.adress_1_tv, "field 'adress1Tv'", TextView.class);
    // Kept so that unbind can remove the listener later.
    adress1TvView = view;
    // ButterKnife's debouncing listener ignores extra clicks that arrive before the first one has
    // been handled, which limits double submits.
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
    CommonUpdateInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above and does not
    // touch the activity again.
    this.target = null;

    target.userNameET = null;
    target.usernameLl = null;
    target.adress2Et = null;
    target.addressLl = null;
    target.adress1Tv = null;

    adress1TvView.setOnClickListener(null);
    adress1TvView = null;
    submitBtView.setOnClickListener(null);
    submitBtView = null;
  }
}
