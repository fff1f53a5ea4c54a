/*
 * Connects the header holder's grid list to a row view and releases it again. The constructor
 * stores the holder and looks up the required gridRecyclerView by id. unbind clears both.
 */
package com.dorvaza.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class NewMoreBrandAdapter$MyHeaderHolder_ViewBinding implements Unbinder {
  private NewMoreBrandAdapter.MyHeaderHolder target;

  @UiThread
  public NewMoreBrandAdapter$MyHeaderHolder_ViewBinding(NewMoreBrandAdapter.MyHeaderHolder target,
      View source) {
    this.target = target;

    target.gridRecyclerView = Utils.findRequiredViewAsType(source, R.id.gridRecyclerView, "field 'gridRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMoreBrandAdapter.MyHeaderHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridRecyclerView = null;
  }
}
