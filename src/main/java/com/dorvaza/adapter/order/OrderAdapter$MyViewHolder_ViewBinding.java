/*
 * Looks up the nine views of an order row, namely the status, image grid, count, price, two
 * buttons, button bar, order number and time, and stores them in the holder. unbind nulls them
 * again. The constructor must run first, and unbind succeeds only once.
 */
package com.dorvaza.adapter.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class OrderAdapter$MyViewHolder_ViewBinding implements Unbinder {
	/**
	 * Set in the constructor and nulled by unbind. The null value is what makes a second unbind
	 * throw.
	 */
	private OrderAdapter.MyViewHolder target;

	@UiThread
	public OrderAdapter$MyViewHolder_ViewBinding(OrderAdapter.MyViewHolder target, View source) {
		this.target = target;

		// Each lookup throws through ButterKnife if the id is absent or the view is not the
		// requested class. The quoted name identifies the field in that error.
		target.orderTypeTv = Utils.findRequiredViewAsType(source, R.id.order_type_tv, "field 'orderTypeTv'", TextView.class);
		target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
		target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
		target.piceTv = Utils.findRequiredViewAsType(source, R.id.pice_tv, "field 'piceTv'", TextView.class);
		target.bt1Tv = Utils.findRequiredViewAsType(source, R.id.bt1_tv, "field 'bt1Tv'", TextView.class);
		target.bt2Tv = Utils.findRequiredViewAsType(source, R.id.bt2_tv, "field 'bt2Tv'", TextView.class);
		// bottom_ll is looked up separately from bt1Tv and bt2Tv, so its visibility and theirs can
		// be set independently.
		target.bottom_ll = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottom_ll'", LinearLayout.class);
		target.orderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'orderNoTv'", TextView.class);
		target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		OrderAdapter.MyViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Dropping the reference first means a repeated unbind fails at the check above before any
		// field is touched.
		this.target = null;

		target.orderTypeTv = null;
		target.gridView = null;
		target.tvCount = null;
		target.piceTv = null;
		target.bt1Tv = null;
		target.bt2Tv = null;
		target.bottom_ll = null;
		target.orderNoTv = null;
		target.createTimeTv = null;
	}
}
