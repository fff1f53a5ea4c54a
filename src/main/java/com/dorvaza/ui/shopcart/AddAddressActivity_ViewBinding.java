/*
 * Binds an AddAddressActivity's save and choose-address texts and its three inputs: the recipient
 * name, phone and detailed address. Taps on the two texts go to the activity's onViewClicked with
 * the tapped view, so the activity can tell which one was pressed. unbind clears the fields and
 * detaches both listeners, and may be called only once.
 */
package com.dorvaza.ui.shopcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  /**
   * Held apart from target.tvSave so the listener can still be removed after unbind nulls the
   * activity's field.
   */
  private View tvSaveView;

  private View tvChooseAddressView;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View and then cast to TextView, so the same object receives the
    // listener and fills the field. The description names both uses for the error that is raised
    // if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRecieveName = Utils.findRequiredViewAsType(source, R.id.et_recieve_name, "field 'etRecieveName'", EditText.class);
    target.etRecievePhone = Utils.findRequiredViewAsType(source, R.id.et_recieve_phone, "field 'etRecievePhone'", EditText.class);
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_address, "field 'tvChooseAddress' and method 'onViewClicked'");
    target.tvChooseAddress = Utils.castView(view, R.id.tv_choose_address, "field 'tvChooseAddress'", TextView.class);
    tvChooseAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSave = null;
    target.etRecieveName = null;
    target.etRecievePhone = null;
    target.etDetailAddress = null;
    target.tvChooseAddress = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvChooseAddressView.setOnClickListener(null);
    tvChooseAddressView = null;
  }
}
