/*
 * Binds NewAboutActivity's version label and makes the protocol text clickable, sending its clicks
 * to the activity's no-argument onClick. The one-argument constructor looks the views up in the
 * window's decor view.
 */
package com.dorvaza.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class NewAboutActivity_ViewBinding implements Unbinder {
  private NewAboutActivity target;

  /**
   * The protocol text has no activity field. This reference exists only so unbind can detach its
   * listener.
   */
  private View regProtocolTvView;

  @UiThread
  public NewAboutActivity_ViewBinding(NewAboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAboutActivity_ViewBinding(final NewAboutActivity target, View source) {
    this.target = target;

    View view;
    target.versionNameTv = Utils.findRequiredViewAsType(source, R.id.version_name_tv, "field 'versionNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reg_protocol_tv, "method 'onClick'");
    regProtocolTvView = view;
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
    NewAboutActivity target = this.target;
    // target is nulled on the first unbind, so any later call throws instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionNameTv = null;

    regProtocolTvView.setOnClickListener(null);
    regProtocolTvView = null;
  }
}
