/*
 * Shows notification messages in a RecyclerView, one row per list entry. onCreateViewHolder
 * inflates item_notif_message_lay and ButterKnife fills the holder's views. onBindViewHolder then
 * reads the NotifiMessage at that position and sets the row background, divider colour, title,
 * time and content. The context and list come from the base adapter, and every entry must be a
 * NotifiMessage or the cast fails.
 */
package com.dorvaza.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvaza.R;
import com.dorvaza.adapter.BaseNewRecyclerViewAdapter;
import com.dorvaza.model.NotifiMessage;

import java.util.List;

public class NotifiMessageAdapter extends BaseNewRecyclerViewAdapter {

	public NotifiMessageAdapter(Context context, List list) {
		super(context, list);
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_notif_message_lay, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MyViewHolder myHolder = (MyViewHolder) holder;
		NotifiMessage notifiMessage = (NotifiMessage) list.get(position);
		// Status 1 selects the _b background with a white divider. Any other status, 0 included,
		// selects the _w background with a 5a5a5a divider. Both branches set both views, so a
		// recycled row keeps no colour from its earlier item.
		if(notifiMessage.getStatus() == 1){
			myHolder.item_ll.setBackgroundResource(R.drawable.shape_notfi_item_bg_b);
			myHolder.lineView.setBackgroundResource(R.color.white);
		} else {
			myHolder.item_ll.setBackgroundResource(R.drawable.shape_notfi_item_bg_w);
			myHolder.lineView.setBackgroundResource(R.color.color_5a5a5a);
		}

		// Only business types 1 and 2 have their own titles. Any other value, e.g. 3, falls to
		// default and shows the generic title.
		switch (notifiMessage.getBusi_type()){
			case 1:
				myHolder.messageTitleTv.setText("车辆信息报价");
				break;
			case 2:
				myHolder.messageTitleTv.setText("订单");
				break;
			default:
				myHolder.messageTitleTv.setText("其他");
		}
		myHolder.messageTimeTv.setText(notifiMessage.getCreate_time_show());
		myHolder.messageContentTv.setText(notifiMessage.getContent());
	}

	@Override
	public int getItemCount() {
		// The count follows the list directly, so the list must be non-null.
		return list.size();
	}

	static class MyViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.message_title_tv)
		TextView messageTitleTv;
		@BindView(R.id.message_time_tv)
		TextView messageTimeTv;
		@BindView(R.id.line_view)
		View lineView;
		@BindView(R.id.message_content_tv)
		TextView messageContentTv;
		@BindView(R.id.item_ll)
		LinearLayout item_ll;

		MyViewHolder(View view) {
			super(view);
			// Must run before onBindViewHolder touches any field, since the fields stay null until
			// then.
			ButterKnife.bind(this, view);
		}
	}
}
