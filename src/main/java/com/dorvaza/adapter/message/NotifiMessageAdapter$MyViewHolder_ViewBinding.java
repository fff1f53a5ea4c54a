/*
 * Looks up the five views of a notification row inside a source view by resource id and stores
 * them in the holder's fields, then nulls them again in unbind. The constructor fills the holder,
 * and unbind may succeed only once per binding instance.
 */
package com.dorvaza.adapter.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class NotifiMessageAdapter$MyViewHolder_ViewBinding implements
		Unbinder {
	/**
	 * Non-null from construction until unbind. A null value here is how a repeated unbind is
	 * detected.
	 */
	private NotifiMessageAdapter.MyViewHolder target;

	@UiThread
	public NotifiMessageAdapter$MyViewHolder_ViewBinding(
			NotifiMessageAdapter.MyViewHolder target, View source) {
		this.target = target;

		// The quoted field name only feeds the error ButterKnife raises when the id is missing or
		// the view has another type.
		target.messageTitleTv = Utils.findRequiredViewAsType(source, R.id.message_title_tv, "field 'messageTitleTv'", TextView.class);
		target.messageTimeTv = Utils.findRequiredViewAsType(source, R.id.message_time_tv, "field 'messageTimeTv'", TextView.class);
		target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
		target.messageContentTv = Utils.findRequiredViewAsType(source, R.id.message_content_tv, "field 'messageContentTv'", TextView.class);
		target.item_ll = Utils.findRequiredViewAsType(source, R.id.item_ll, "field 'item_ll'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		NotifiMessageAdapter.MyViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The reference is dropped before the fields are cleared, so a second call stops at the
		// check above.
		this.target = null;

		target.messageTitleTv = null;
		target.messageTimeTv = null;
		target.lineView = null;
		target.messageContentTv = null;
		target.item_ll = null;
	}
}
