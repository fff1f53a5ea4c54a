/*
 * Binds the views of ImgHeadInfoActivity: it finds the required views in a source view, stores
 * them in the activity's fields, and gives two of them debouncing click listeners that pass the
 * tapped view to target.onClick. unbind reverses this and may run only once. A second call throws
 * because target has already been set to null.
 */
package com.dorvaza.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class ImgHeadInfoActivity_ViewBinding implements Unbinder {
  private ImgHeadInfoActivity target;

  private View imgHeadRlView;

  private View rightTextView;

  @UiThread
  public ImgHeadInfoActivity_ViewBinding(ImgHeadInfoActivity target) {
    // Uses the window's decor view as the source, so every lookup searches the whole content of
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImgHeadInfoActivity_ViewBinding(final ImgHeadInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", ImageView.class);
    // findRequiredView throws when the id is missing from source, so a layout without img_head_rl
    // fails here rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.img_head_rl, "field 'img_head_rl' and method 'onClick'");
    target.img_head_rl = Utils.castView(view, R.id.img_head_rl, "field 'img_head_rl'", RelativeLayout.class);
    // Keeps its own reference to the clicked view so unbind can remove the listener after the
    // target's fields are cleared.
    imgHeadRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'right_text' and method 'onClick'");
    target.right_text = Utils.castView(view, R.id.right_text, "field 'right_text'", TextView.class);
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
    ImgHeadInfoActivity target = this.target;
    // Clearing target before the other steps makes any repeated unbind fail on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgHead = null;
    target.img_head_rl = null;
    target.right_text = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity through
    // target.
    imgHeadRlView.setOnClickListener(null);
    imgHeadRlView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
