/*
 * Attaches a RecordHolder's five views by id from its row view, and detaches them again in unbind.
 */
package com.dorvaza.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class CarRecordAdapter$RecordHolder_ViewBinding implements Unbinder {
  private CarRecordAdapter.RecordHolder target;

  @UiThread
  public CarRecordAdapter$RecordHolder_ViewBinding(CarRecordAdapter.RecordHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and the quoted field
    // name goes into that error message.
    target.photoIV = Utils.findRequiredViewAsType(source, R.id.photoIV, "field 'photoIV'", ImageView.class);
    target.logoIV = Utils.findRequiredViewAsType(source, R.id.logoIV, "field 'logoIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.codeTV = Utils.findRequiredViewAsType(source, R.id.codeTV, "field 'codeTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarRecordAdapter.RecordHolder target = this.target;
    // unbind may run only once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its view references.
    target.photoIV = null;
    target.logoIV = null;
    target.nameTV = null;
    target.timeTV = null;
    target.codeTV = null;
  }
}
