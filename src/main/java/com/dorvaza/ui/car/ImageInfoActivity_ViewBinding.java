/*
 * Stores the ImageView found under R.id.imageView in the activity's imageView field and nulls that
 * field on unbind. The search runs in the activity's decor view unless a root is passed.
 */
package com.dorvaza.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class ImageInfoActivity_ViewBinding implements Unbinder {
  private ImageInfoActivity target;

  @UiThread
  public ImageInfoActivity_ViewBinding(ImageInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageInfoActivity_ViewBinding(ImageInfoActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageInfoActivity target = this.target;
    // A second unbind hits this check, since the first one nulls this.target right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
