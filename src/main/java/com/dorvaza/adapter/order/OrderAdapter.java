/*
 * Lists orders in a RecyclerView. The view shown depends on mSource, the side viewing the order.
 * onBindViewHolder fills a row from an OrderEntity: product images go in a nested GridView, with
 * count, total, number and time beside them. setButton then chooses which bottom buttons show for
 * the order status and attaches their click actions. Row taps and grid releases go to
 * ClickItemListener. Cancel and confirm-receipt actions call the server, show a loading dialog
 * through the hosting BaseActivity, and on success post REFRESH_ORDER_LIST on RxBus so list owners
 * can reload.
 */
package com.dorvaza.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvaza.R;
import com.dorvaza.adapter.BaseNewRecyclerViewAdapter;
import com.dorvaza.adapter.CommonAdapter;
import com.dorvaza.adapter.CommonViewHolder;
import com.dorvaza.model.order.OrderEntity;
import com.dorvaza.model.order.OrderPay;
import com.dorvaza.model.shopcart.entity.ProductsEntity;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.ui.order.LogisticsActivity;
import com.dorvaza.ui.order.PayOrderActivity;
import com.dorvaza.util.MessageUtils;
import com.dorvaza.util.code.RxBusCode;

import gorden.rxbus2.RxBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseNewRecyclerViewAdapter {
	private String orderStatus;
	private int mSource; // 0 表示 商家端 ， 1 表示 买家端
	/**
	 * Always prints two decimals with at least one integer digit, e.g. 12.5 gives "12.50" and 0.5
	 * gives "0.50".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("#######################0.00");
	/**
	 * Must be non-null, because both the row click and the grid touch call it without a check.
	 */
	private ClickItemListener clickItemListener;
	public OrderAdapter(Context context, List list, int source, String orderStatus, ClickItemListener listener) {
		super(context, list);
		this.orderStatus = orderStatus;
		this.mSource = source;
		this.clickItemListener = listener;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_order_layout, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MyViewHolder myHolder = (MyViewHolder) holder;
		// Captured as final so the listeners created below act on this bind's order. A later
		// rebind replaces all of them.
		final OrderEntity orderEntity = (OrderEntity) list.get(position);
		if(null != orderEntity.getCommodities() && orderEntity.getCommodities().size() > 0){

			// A fresh CommonAdapter is set on every bind, so the grid always shows this order's
			// commodities.
			myHolder.gridView.setAdapter(new CommonAdapter<ProductsEntity>(context, orderEntity.getCommodities(), R.layout.item_order_image) {
				@Override
				public void convert(CommonViewHolder holder, int position, ProductsEntity item) {
					if (null != item) {
						// The product_price string is split on backticks and its first piece is
						// used as the image URL, e.g. "a.jpg`b.jpg" loads "a.jpg". A null or empty
						// value passes "".
						holder.setImageByUrl(context, R.id.iv_order_image, TextUtils.isEmpty(item.getProduct_price()) ? "" : item.getProduct_price().split("`")[0]);
					}
				}
			});
		} else {
			// A recycled row would otherwise keep the previous order's images.
			myHolder.gridView.setAdapter(null);
		}

		myHolder.orderTypeTv.setText(orderEntity.getOrderStatusString(context));
		// Wraps the total amount in the "共…件" count text, e.g. 3 shows "共3件".
		myHolder.tvCount.setText("共" + orderEntity.getTotal_amount()+ "件");
		myHolder.piceTv.setText(context.getString(R.string.order_total_price, decimalFormat.format(orderEntity.getProduct_amount_total())));
		myHolder.orderNoTv.setText("订单编码：" + orderEntity.getOrder_no());
		myHolder.createTimeTv.setText("下单时间：" + orderEntity.getCreate_time_show());

		//根据不同的订单类型和身份显示不同的底部按钮
		setButton(orderEntity, myHolder);

		// The nested grid would otherwise take the touches that should open the order. Returning
		// false lets the grid still handle them normally. Every ACTION_UP on the grid counts as a
		// tap on the row.
		myHolder.gridView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) { // 松开
					clickItemListener.onItemClick(orderEntity);
				}
				return false;
			}
		});

		myHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickItemListener.onItemClick(orderEntity);
			}
		});
	}

	private void setButton(final OrderEntity orderEntity, MyViewHolder myHolder) {
		// The status is compared as a string code from "00" to "04", so it must be non-null. Only
		// these five codes change visibility here. Any other code leaves the bar and the buttons
		// as this holder last had them.
		if (orderEntity.getOrder_status().equals("00")) {//待支付状态
			if(mSource == 1) {
				myHolder.bottom_ll.setVisibility(View.VISIBLE);
				myHolder.bt1Tv.setVisibility(View.VISIBLE);
				myHolder.bt2Tv.setVisibility(View.VISIBLE);
				myHolder.bt1Tv.setText("取消订单");
				myHolder.bt2Tv.setText("付款");
			} else {
				myHolder.bottom_ll.setVisibility(View.GONE);
			}
		} else if (orderEntity.getOrder_status().equals("01")) {//已付款,待发货状态
			if(mSource == 1){//买家端底部显示 联系商家 按钮
				myHolder.bottom_ll.setVisibility(View.VISIBLE);
				myHolder.bt1Tv.setVisibility(View.GONE);
				myHolder.bt2Tv.setVisibility(View.VISIBLE);
				myHolder.bt2Tv.setText("联系商家");
			} else if(mSource == 0) {//卖家端底部显示 发货 按钮
				myHolder.bottom_ll.setVisibility(View.VISIBLE);
				myHolder.bt1Tv.setVisibility(View.GONE);
				myHolder.bt2Tv.setVisibility(View.VISIBLE);
				myHolder.bt2Tv.setText("发货");
			}else {
				myHolder.bottom_ll.setVisibility(View.GONE);
				myHolder.bt1Tv.setVisibility(View.GONE);
				myHolder.bt2Tv.setVisibility(View.GONE);
			}
		} else if (orderEntity.getOrder_status().equals("02")) {//已发货,待收货
			if(mSource == 1){ //买家端底部显示 查看物流 确认收货 按钮
				myHolder.bottom_ll.setVisibility(View.VISIBLE);
				myHolder.bt1Tv.setVisibility(View.VISIBLE);
				myHolder.bt2Tv.setVisibility(View.VISIBLE);
				myHolder.bt1Tv.setText("查看物流");
				myHolder.bt2Tv.setText("确认收货");
			} else {
				myHolder.bottom_ll.setVisibility(View.GONE);
				myHolder.bt1Tv.setVisibility(View.GONE);
				myHolder.bt2Tv.setVisibility(View.GONE);
			}
		} else if (orderEntity.getOrder_status().equals("03")) {//已经收货 订单完成
			if(mSource == 1){ //买家端底部显示再来一单
				myHolder.bottom_ll.setVisibility(View.GONE);
				myHolder.bt1Tv.setVisibility(View.GONE);
				myHolder.bt2Tv.setVisibility(View.VISIBLE);
				myHolder.bt2Tv.setText("再来一单");
			} else {//卖家端不显示底部按钮
				myHolder.bottom_ll.setVisibility(View.GONE);
				myHolder.bt1Tv.setVisibility(View.GONE);
				myHolder.bt2Tv.setVisibility(View.GONE);
			}
		} else if (orderEntity.getOrder_status().equals("04")) {//取消订单
			if(mSource == 1){ //买家端底部显示再来一单
				myHolder.bottom_ll.setVisibility(View.GONE);
				myHolder.bt1Tv.setVisibility(View.GONE);
				myHolder.bt2Tv.setVisibility(View.VISIBLE);
				myHolder.bt2Tv.setText("再来一单");
			} else {//卖家端不显示底部按钮
				myHolder.bottom_ll.setVisibility(View.GONE);
				myHolder.bt1Tv.setVisibility(View.GONE);
				myHolder.bt2Tv.setVisibility(View.GONE);
			}
		}

		// The listener is reattached on each bind and re-checks status and mSource when clicked.
		// Only the cases listed here act: cancel for a buyer on "00", and viewing logistics for a
		// buyer on "02".
		myHolder.bt1Tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (orderEntity.getOrder_status().equals("00")) {//待支付状态
					if(mSource == 1) {
						// context is cast to BaseActivity, so the adapter must be created with an
						// activity of that type. The loading dialog is dismissed on both success
						// and error.
						XApiMethod.cancel_order(orderEntity.getOrder_id()).subscribe(new HttpObserver() {
							@Override
							public void onStart() {
								((BaseActivity)context).showLoading();
							}
							@Override
							public void onSuccess(String s) {
								((BaseActivity)context).dissmissDialog();
								// Sent only on success. The list is refreshed through RxBus
								// subscribers, not by changing this adapter's list.
								RxBus.get().send(RxBusCode.REFRESH_ORDER_LIST);
								((BaseActivity)context).showToast("取消订单成功!");
							}

							@Override
							public void onError(String message) {
								((BaseActivity)context).dissmissDialog();
							}

						});

					}
				} else if (orderEntity.getOrder_status().equals("01")) {//已付款,待发货状态
					if(mSource == 1){

					}
				} else if (orderEntity.getOrder_status().equals("02")) {//已发货,待收货
					if(mSource == 1){ //买家端 查看物流
						// The ship time is passed as "" rather than null when it is empty. Mode 1
						// opens the logistics screen with the order's logistics data.
						LogisticsActivity.navLogisticsActivity(context, 1, orderEntity.getLogistics(), TextUtils.isEmpty(orderEntity.getShip_time_show()) ? "" : orderEntity.getShip_time_show());
					}
				} else if (orderEntity.getOrder_status().equals("03")) {//已经收货 订单完成
					if(mSource == 1){

					}
				} else if (orderEntity.getOrder_status().equals("04")) {//取消订单
					if(mSource == 1){
					}
				}
				
			}
		});

		// The actions depend on status and side. Buyer on "00" pays. On "01" the buyer opens a
		// chat with the seller and the seller opens shipping. Buyer on "02" confirms receipt.
		// Every other case does nothing.
		myHolder.bt2Tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (orderEntity.getOrder_status().equals("00")) {//待支付状态
					if (mSource == 1) {

						List<OrderPay> orders = new ArrayList<>();
						// OrderEntity is accepted as an OrderPay, so a single order is paid
						// through the same list-based path.
						orders.add(orderEntity);

						// The order total, what the payment charges, is passed unformatted, e.g.
						// 12.5 becomes "12.5" rather than "12.50".
						PayOrderActivity.navPayOrderActivity(context,orders,""+orderEntity.getOrder_amount_total());


					}
				} else if (orderEntity.getOrder_status().equals("01")) {//已付款,待发货状态

					if(mSource == 1){//买家端 联系商家
						// Opens a chat using the order's seller and company name, with no initial
						// message.
						MessageUtils.startCatMessage(context, orderEntity.getSeller(), orderEntity.getCompany_name(), "");
					} else if(mSource == 0) {//卖家端 发货
						// Mode 0 opens the logistics screen with only the order id, for entering
						// shipment details.
						LogisticsActivity.navLogisticsActivity(context, 0, orderEntity.getOrder_id());
					}
				} else if (orderEntity.getOrder_status().equals("02")) {//已发货,待收货
					if(mSource == 1){ //买家端 确认收货
						// Follows the same loading, refresh and toast pattern as the cancel call,
						// with its own success text.
						XApiMethod.set_order_receipt(orderEntity.getOrder_id()).subscribe(new HttpObserver() {
							@Override
							public void onStart() {
								((BaseActivity)context).showLoading();
							}
							@Override
							public void onSuccess(String s) {
								((BaseActivity)context).dissmissDialog();
								RxBus.get().send(RxBusCode.REFRESH_ORDER_LIST);
								((BaseActivity)context).showToast("确认收货成功!");
							}

							@Override
							public void onError(String message) {
								((BaseActivity)context).dissmissDialog();
							}

						});
					}
				} else if (orderEntity.getOrder_status().equals("03")) {//已经收货 订单完成
					if(mSource == 1){

					}
				} else if (orderEntity.getOrder_status().equals("04")) {//取消订单
					if(mSource == 1){

					}
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	static class MyViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.order_type_tv)
		TextView orderTypeTv;
		@BindView(R.id.gridView)
		GridView gridView;
		@BindView(R.id.tv_count)
		TextView tvCount;
		@BindView(R.id.pice_tv)
		TextView piceTv;
		@BindView(R.id.bt1_tv)
		TextView bt1Tv;
		@BindView(R.id.bt2_tv)
		TextView bt2Tv;
		@BindView(R.id.bottom_ll)
		LinearLayout bottom_ll;
		@BindView(R.id.order_no_tv)
		TextView orderNoTv;
		@BindView(R.id.create_time_tv)
		TextView createTimeTv;

		MyViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}


	/**
	 * Receives the tapped order from both the row click and a finger release on the image grid.
	 */
	public interface ClickItemListener{
		void onItemClick(OrderEntity entity);
	}
}
