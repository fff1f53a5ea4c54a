/*
 * Extends the base swipe-list binder. The superclass binds the views declared by the base
 * activity, and this class adds the address ListView and the add-address button, whose tap calls
 * the activity's no-argument onViewClicked.
 */
package com.dorvaza.ui.shopcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class AddressManageActivity_ViewBinding extends com.dorvaza.ui.base.BaseSwipeRecyclerViewActivity_ViewBinding {
  private AddressManageActivity target;

  private View tvAddAddressView;

  @UiThread
  public AddressManageActivity_ViewBinding(AddressManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressManageActivity_ViewBinding(final AddressManageActivity target, View source) {
    // Binds the inherited fields from the same source view before this class's own fields are set.
    super(target, source);

    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress' and method 'onViewClicked'");
    target.tvAddAddress = Utils.castView(view, R.id.tv_add_address, "field 'tvAddAddress'", TextView.class);
    tvAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tvAddAddress = null;

    tvAddAddressView.setOnClickListener(null);
    tvAddAddressView = null;

    // The parent's unbind runs last, after this class has cleared its own fields and listener. A
    // repeated unbind throws above, before it can reach the parent.
    super.unbind();
  }
}
