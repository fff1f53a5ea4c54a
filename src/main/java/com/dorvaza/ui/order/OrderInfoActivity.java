/*
 * Shows one order's details and offers the actions allowed by its status and the current account's
 * role. initView reads the order id and role from the intent and account, binds an empty list
 * adapter and registers on RxBus. initData uses that order id, so initView must run first; it
 * fetches the order, and setData fills the header, address, totals, product list, logistics block
 * and bottom buttons. onClick repeats setData's status and role branches so each visible label
 * leads to the matching action. A REFRESH_ORDER_INFO bus event reruns the fetch, while cancel and
 * confirm-receipt post REFRESH_ORDER_LIST and close the screen.
 */
package com.dorvaza.ui.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.adapter.shopcar.OrderInfoComAdapter;
import com.dorvaza.model.order.OrderInfoEntity;
import com.dorvaza.model.shopcart.entity.ProductsEntity;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.util.MessageUtils;
import com.dorvaza.util.code.RxBusCode;

import gorden.rxbus2.RxBus;
import gorden.rxbus2.Subscribe;
import gorden.rxbus2.ThreadMode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Package: com.dorvaza.ui.order
 * Description: 订单详情
 */
public class OrderInfoActivity extends BaseActivity {

    @BindView(R.id.order_status_tv)
    TextView orderStatusTv;
    @BindView(R.id.order_no_tv)
    TextView orderNoTv;
    @BindView(R.id.create_time_tv)
    TextView createTimeTv;
    @BindView(R.id.address_name_tv)
    TextView addressNameTv;
    @BindView(R.id.address_phone_tv)
    TextView addressPhoneTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.order_confirm_listView)
    ListView listView;
    @BindView(R.id.product_amount_total_tv)
    TextView productAmountTotalTv;
    @BindView(R.id.order_amount_total_tv)
    TextView orderAmountTotalTv;
    @BindView(R.id.wuliu_name_tv)
    TextView wuliuNameTv;
    @BindView(R.id.wuliu_phone_tv)
    TextView wuliuPhoneTv;
    @BindView(R.id.wuliu_time_tv)
    TextView wuliuTimeTv;
    @BindView(R.id.wuliu_ll)
    LinearLayout wuliuLl;
    @BindView(R.id.submit_1)
    TextView submit1;
    @BindView(R.id.submit_2)
    TextView submit2;
    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;


    /**
     * Backing list shared with mAdapter; setData clears and refills this same object so the
     * adapter never needs a new list.
     */
    private List<ProductsEntity> mList;
    private OrderInfoComAdapter mAdapter;
    /**
     * Account type read once in initView; the branches treat 1 as buyer, 0 as supplier and any
     * other value as neither, and a reload does not re-read it.
     */
    private int mSource = 0;

    /**
     * Formats with exactly two decimals and at least one integer digit, with no grouping: 5
     * becomes 5.00, and 0.125 becomes 0.12 under DecimalFormat's default HALF_EVEN rounding.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#######################0.00");
    /**
     * Overwritten in initView from the intent; getStringExtra gives null if the launcher never put
     * the extra.
     */
    private String order_id = "";
    /**
     * Null until the first successful fetch, then replaced by each reload; setData and onClick
     * both read their status and role decisions from it.
     */
    private OrderInfoEntity mOrderInfoEntity;

    /**
     * Passes the order id as the "order_id" extra that initView reads; FLAG_ACTIVITY_NEW_TASK lets
     * the call start the screen from a non-Activity context.
     */
    public static void navOrderInfoActivity(Context context, String order_id) {
        context.startActivity(new Intent(context, OrderInfoActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("order_id", order_id));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order_info;
    }

    @Override
    protected void initView() {
        setTitle("订单详情");
        mSource = XApplication.getInstance().getAccount().getType();

        order_id = getIntent().getStringExtra("order_id");

        AppLogger.e(order_id);

        mList = new ArrayList<>();
        mAdapter = new OrderInfoComAdapter(this, mList);
        listView.setAdapter(mAdapter);

        // Registered here and unregistered in onDestroy, so reloadOrder only receives events while
        // the screen exists.
        RxBus.get().register(this);
    }

    /**
     * Also called by reloadOrder, so each refresh event issues a new request and repaints every
     * view from the new response.
     */
    @Override
    protected void initData() {
        // The views are filled only in onSuccess. A failed request leaves them at their layout
        // defaults and shows its message.
        XApiMethod.get_order_details(order_id).subscribe(new HttpObserver() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String t) {
                // fastjson maps the response body onto OrderInfoEntity; if this yields null,
                // setData leaves the screen unchanged.
                mOrderInfoEntity = JSONObject.parseObject(t, OrderInfoEntity.class);
                setData();
            }

            @Override
            public void onError(String t) {
                showToast(t);
            }
        });
    }

    /**
     * Address parts fall back to empty text when the order has no address, and both totals go
     * through decimalFormat into the order_total_price string. The status chain then sets the
     * logistics block and bottom buttons for each status and role pair; a status other than 00 to
     * 04 leaves them as they were. The product list is replaced last.
     */
    private void setData() {
        if (mOrderInfoEntity != null) {
            orderStatusTv.setText(mOrderInfoEntity.getOrderStatusString(this));
            orderNoTv.setText("订单号：" + mOrderInfoEntity.getOrder_no());
            createTimeTv.setText("下单时间：" + mOrderInfoEntity.getCreate_time_show());
            addressNameTv.setText(mOrderInfoEntity.getUser_addr() != null ? mOrderInfoEntity.getUser_addr().getReciver() : "");
            addressPhoneTv.setText(mOrderInfoEntity.getUser_addr() != null ? mOrderInfoEntity.getUser_addr().getTelphone() : "");
            addressTv.setText("地址：" + (mOrderInfoEntity.getUser_addr() != null ? mOrderInfoEntity.getUser_addr().getAddr_detail() : ""));
            // For example, a product total of 12.5 is inserted into the template as 12.50.
            productAmountTotalTv.setText(getString(R.string.order_total_price, decimalFormat.format(mOrderInfoEntity.getProduct_amount_total())));
            orderAmountTotalTv.setText(getString(R.string.order_total_price, decimalFormat.format(mOrderInfoEntity.getOrder_amount_total())));

            // Pending payment: only a buyer gets both buttons, submit1 to cancel and submit2 to
            // pay, and onClick runs those actions for this same status and role.
            if (mOrderInfoEntity.getOrder_status().equals("00")) {//待付款
                setWuliuGone();
                if (mSource == 1) {//采购商
                    bottom_ll.setVisibility(View.VISIBLE);
                    submit1.setVisibility(View.VISIBLE);
                    submit2.setVisibility(View.VISIBLE);
                    submit1.setText("取消订单");
                    submit2.setText("付款");
                } else {//供应商 或者 无
                    bottom_ll.setVisibility(View.GONE);
                }

            } else if (mOrderInfoEntity.getOrder_status().equals("01")) {//待发货
                setWuliuGone();
                if (mSource == 1) {//采购商
                    bottom_ll.setVisibility(View.VISIBLE);
                    submit1.setVisibility(View.GONE);
                    submit2.setVisibility(View.VISIBLE);
                    submit2.setText("联系商家");
                } else if (mSource == 0) {//供应商
                    bottom_ll.setVisibility(View.VISIBLE);
                    submit1.setVisibility(View.GONE);
                    submit2.setVisibility(View.VISIBLE);
                    submit2.setText("发货");
                } else {// 无
                    bottom_ll.setVisibility(View.GONE);
                    submit1.setVisibility(View.GONE);
                    submit2.setVisibility(View.GONE);
                }

            } else if (mOrderInfoEntity.getOrder_status().equals("02")) {//待收货
                setWuliuVisible();
                if (mSource == 1) {//采购商
                    bottom_ll.setVisibility(View.VISIBLE);
                    submit1.setVisibility(View.GONE);
                    submit2.setVisibility(View.VISIBLE);
                    submit2.setText("确认收货");
                } else {//供应商 或者 无
                    bottom_ll.setVisibility(View.GONE);
                    submit1.setVisibility(View.GONE);
                    submit2.setVisibility(View.GONE);
                }

            } else if (mOrderInfoEntity.getOrder_status().equals("03")) {//完成
                setWuliuVisible();
                if (mSource == 1) {//采购商
                    bottom_ll.setVisibility(View.GONE);
                    submit1.setVisibility(View.GONE);
                    submit2.setVisibility(View.GONE);
                    submit2.setText("再来一单");
                } else {//供应商 或者 无
                    bottom_ll.setVisibility(View.GONE);
                    submit1.setVisibility(View.GONE);
                    submit2.setVisibility(View.GONE);
                }

            } else if (mOrderInfoEntity.getOrder_status().equals("04")) {//取消
                setWuliuGone();
                if (mSource == 1) {//采购商
                    bottom_ll.setVisibility(View.GONE);
                    submit1.setVisibility(View.GONE);
                    submit2.setVisibility(View.GONE);
                    submit2.setText("再来一单");
                } else {//供应商 或者 无
                    bottom_ll.setVisibility(View.GONE);
                    submit1.setVisibility(View.GONE);
                    submit2.setVisibility(View.GONE);
                }

            }
            // Cleared before adding so a reload does not append a second copy of the products.
            mList.clear();
            mList.addAll(mOrderInfoEntity.getCommodities());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The block is made visible even when logistics is null; the three texts then keep what they
     * held before, and an empty name, phone or time shows only its label prefix.
     */
    private void setWuliuVisible() {
        wuliuLl.setVisibility(View.VISIBLE);

        if (mOrderInfoEntity != null && mOrderInfoEntity.getLogistics() != null) {
            wuliuNameTv.setText("物流公司：" + (TextUtils.isEmpty(mOrderInfoEntity.getLogistics().getName()) ? "" : mOrderInfoEntity.getLogistics().getName()));
            wuliuPhoneTv.setText("联系电话：" + (TextUtils.isEmpty(mOrderInfoEntity.getLogistics().getPhone()) ? "" : mOrderInfoEntity.getLogistics().getPhone()));
            wuliuTimeTv.setText("发货时间：" + (TextUtils.isEmpty(mOrderInfoEntity.getShip_time_show()) ? "" : mOrderInfoEntity.getShip_time_show()));
        }
    }

    private void setWuliuGone() {
        wuliuLl.setVisibility(View.GONE);
    }

    /**
     * Branches on the same status and role as setData. submit1 cancels a pending order, or for a
     * buyer awaiting receipt opens LogisticsActivity in mode 1. submit2 pays, contacts the seller,
     * opens LogisticsActivity in mode 0 for the supplier to ship, or confirms receipt. Every other
     * combination does nothing.
     */
    @OnClick({R.id.submit_1, R.id.submit_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_1:
                if (mOrderInfoEntity.getOrder_status().equals("00")) {//待付款
                    if (mSource == 1) {//采购商
                        // The loading dialog opens on start and closes on both outcomes; on
                        // success the order lists are told to refresh before this screen closes.
                        XApiMethod.cancel_order(mOrderInfoEntity.getOrder_id()).subscribe(new HttpObserver() {
                            @Override
                            public void onStart() {
                                showLoading();
                            }

                            @Override
                            public void onSuccess(String t) {
                                dissmissDialog();
                                RxBus.get().send(RxBusCode.REFRESH_ORDER_LIST);
                                showToast("取消订单成功!");
                                finish();
                            }

                            @Override
                            public void onError(String t) {
                                dissmissDialog();
                                showToast(t);
                            }
                        });
                    } else {//供应商 或者 无

                    }

                } else if (mOrderInfoEntity.getOrder_status().equals("01")) {//待发货
                    if (mSource == 1) {//采购商

                    } else if (mSource == 0) {//供应商

                    }

                } else if (mOrderInfoEntity.getOrder_status().equals("02")) {//待收货
                    if (mSource == 1) {//采购商
                        LogisticsActivity.navLogisticsActivity(this, 1, mOrderInfoEntity.getOrder_id());
                    } else {//供应商 或者 无

                    }

                } else if (mOrderInfoEntity.getOrder_status().equals("03")) {//完成
                    if (mSource == 1) {//采购商

                    } else {//供应商 或者 无

                    }

                } else if (mOrderInfoEntity.getOrder_status().equals("04")) {//取消
                    if (mSource == 1) {//采购商

                    } else {//供应商 或者 无

                    }

                }
                break;
            case R.id.submit_2:
                if (mOrderInfoEntity.getOrder_status().equals("00")) {//待付款
                    if (mSource == 1) {//采购商
                        // The payment screen takes a list of orders; a one-element list pays just
                        // this order.
                        List orderPays = new ArrayList<>();
                        orderPays.add(mOrderInfoEntity);
                        // The amount is the order total (what the payment charges) turned into a
                        // string by concatenation, not passed through decimalFormat.
                        PayOrderActivity.navPayOrderActivity(this, orderPays, mOrderInfoEntity.getOrder_amount_total() + "");
                    } else {//供应商 或者 无

                    }

                } else if (mOrderInfoEntity.getOrder_status().equals("01")) {//待发货
                    if (mSource == 1) {//采购商
                        // Opens a chat with the seller id and company name, passing an empty third
                        // argument.
                        MessageUtils.startCatMessage(OrderInfoActivity.this, mOrderInfoEntity.getSeller(),mOrderInfoEntity.getCompany_name(),"");
                    } else if (mSource == 0) {//供应商
                        LogisticsActivity.navLogisticsActivity(this, 0, mOrderInfoEntity.getOrder_id());
                    }

                } else if (mOrderInfoEntity.getOrder_status().equals("02")) {//待收货
                    if (mSource == 1) {//采购商
                        // Confirm-receipt follows the same sequence as cancel: dialog, list
                        // refresh broadcast, toast, then finish.
                        XApiMethod.set_order_receipt(mOrderInfoEntity.getOrder_id()).subscribe(new HttpObserver() {
                            @Override
                            public void onStart() {
                                showLoading();
                            }

                            @Override
                            public void onSuccess(String t) {
                                dissmissDialog();
                                RxBus.get().send(RxBusCode.REFRESH_ORDER_LIST);
                                showToast("确认收货成功!");
                                finish();
                            }

                            @Override
                            public void onError(String t) {
                                dissmissDialog();
                                showToast(t);
                            }
                        });
                    } else {//供应商 或者 无

                    }

                } else if (mOrderInfoEntity.getOrder_status().equals("03")) {//完成
                    if (mSource == 1) {//采购商

                    } else {//供应商 或者 无

                    }

                } else if (mOrderInfoEntity.getOrder_status().equals("04")) {//取消
                    if (mSource == 1) {//采购商

                    } else {//供应商 或者 无

                    }

                }
                break;
        }
    }

    /**
     * Delivered on the main thread and reloads by fetching the order again through initData.
     */
    @Subscribe(code = RxBusCode.REFRESH_ORDER_INFO, threadMode = ThreadMode.MAIN)
    public void reloadOrder() {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        RxBus.get().unRegister(this);
    }
}
