/*
 * Shows the cart groups passed in the intent as one flat list, totals their price and submits them
 * as a single order. initData flattens the groups into rows and calls showTotalPrice, which fills
 * totalPrice. The user must then pick an address in AddressManageActivity, whose result sets
 * addressModel, before commit will send anything. commit builds one CommodityOrder per product and
 * sends the stored total with the first group's cart id. On success it opens the payment screen,
 * posts a refresh code on RxBus and closes.
 */
package com.dorvaza.ui.shopcart;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.adapter.shopcar.OrderConfirmAdapter;
import com.dorvaza.model.AddressModel;
import com.dorvaza.model.order.OrderPayNew;
import com.dorvaza.model.shopcart.CommodityOrder;
import com.dorvaza.model.shopcart.ShopCarItemEntity;
import com.dorvaza.model.shopcart.entity.CarEntity;
import com.dorvaza.model.shopcart.entity.ProductsEntity;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.ui.order.PayOrderActivity;
import com.dorvaza.util.code.RxBusCode;

import gorden.rxbus2.RxBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 确认订单
 */

public class OrderConfirmActivity extends BaseActivity {
    public static final String TAG_DATA = "data";
    /**
     * Also the request code AddressManageActivity is started with in picker mode; onActivityResult
     * matches on it.
     */
    public static final int REQUEST_ADDRESS_CODE = 1;
    @BindView(R.id.order_confirm_btnSubmit)
    Button btnSubmit;
    @BindView(R.id.order_confirm_tvCounts)
    TextView tvCounts;
    @BindView(R.id.order_confirm_tvPrice)
    TextView tvPrice;
    @BindView(R.id.order_confirm_layoutAddAddress)
    LinearLayout btnAddAddress;
    @BindView(R.id.order_confirm_layoutAddressShow)
    LinearLayout layoutAddressShow;
    @BindView(R.id.order_confirm_tvAddress)
    TextView tvAddress;
    @BindView(R.id.order_confirm_tvAddressName)
    TextView tvAddressName;
    @BindView(R.id.order_confirm_tvAddressMobile)
    TextView tvAddressMobile;
    @BindView(R.id.order_confirm_listView)
    ListView listView;
    /**
     * Read from the intent in initView and needed by initData, showTotalPrice and commit; without
     * the extra, initData throws.
     */
    private ArrayList<CarEntity> carEntities;
    private OrderConfirmAdapter orderConfirmAdapter;
    /**
     * Null until an address is chosen; commit refuses to submit while it is null.
     */
    private AddressModel addressModel;
    @BindView(R.id.no_tv)
    TextView no_tv;

    /**
     * The list goes in as a Serializable extra, so CarEntity and its products must be
     * serializable.
     */
    public static void NavOrderConfirmActivity(Activity activity, ArrayList<CarEntity> carEntities) {
        activity.startActivity(new Intent(activity, OrderConfirmActivity.class)
                .putExtra(TAG_DATA, carEntities));
    }

    public static void NavOrderConfirmActivity(Activity activity, int source, ArrayList<CarEntity> carEntities) {
        activity.startActivity(new Intent(activity, OrderConfirmActivity.class)
                .putExtra(TAG_DATA, carEntities).putExtra("source", source));
    }

    private int source = 0;

    @Override
    public void initView() {
        setTitle("确认订单");
        carEntities = (ArrayList<CarEntity>) getIntent().getSerializableExtra(TAG_DATA);
        source = getIntent().getIntExtra("source", 0);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        btnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressManageActivity.navAddressManageActivity(OrderConfirmActivity.this, REQUEST_ADDRESS_CODE, true);
            }
        });
    }

    @Override
    protected void initData() {
        // Each group yields a header row of view type 1 followed by its products: type 2 for all
        // but the last, which is type 3. A group of three products gives 1, 2, 2, 3, and a group
        // with none gives only 1. Every row is tagged with the group's user id.
        ArrayList<ShopCarItemEntity> list = new ArrayList<>();
        for (int i = 0; i < carEntities.size(); i++) {
            ShopCarItemEntity carInfo = new ShopCarItemEntity();
            carInfo.setCarEntity(carEntities.get(i));
            carInfo.setViewType(1);
            carInfo.setClassify(carEntities.get(i).getUserId());
            list.add(carInfo);
            ArrayList<ProductsEntity> productList = carInfo.getCarEntity().getCommodity();
            for (int j = 0; j < productList.size(); j++) {
                ShopCarItemEntity pInfo = new ShopCarItemEntity();
                pInfo.setProductsEntity(productList.get(j));
                if (j == productList.size() - 1) {
                    pInfo.setViewType(3);
                } else {
                    pInfo.setViewType(2);
                }
                pInfo.setClassify(carEntities.get(i).getUserId());
                list.add(pInfo);
            }
        }
        orderConfirmAdapter = new OrderConfirmAdapter(this, list);
        listView.setAdapter(orderConfirmAdapter);
        showTotalPrice();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order_confirm;
    }

    /**
     * Filled by showTotalPrice and sent by commit as the order's total.
     */
    double totalPrice = 0.0;

    public void showTotalPrice() {
        // With no groups, the price label keeps its layout text.
        if (carEntities != null && carEntities.size() > 0) {
            for (CarEntity carEntity : carEntities) {
                for (ProductsEntity products : carEntity.getCommodity()) {
                    try {
                        // For a price of "12.5" and a count of 2, this adds 25.0, summed in decimal
                        // so three at 1.1 give 3.3. A price that can't be parsed is skipped and logged.
                        totalPrice = BigDecimal.valueOf(totalPrice).add(BigDecimal.valueOf(Double.valueOf(products.getSell_price())).multiply(BigDecimal.valueOf(products.getAddcount()))).doubleValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            tvPrice.setText("合计: ¥" + totalPrice);
        }
    }

    /**
     * Requires addressModel to be set; it shows the address block and hides the no-address hint.
     */
    public void setAddress() {
        tvAddressName.setText("收货人: " + addressModel.getReciver());
        tvAddressMobile.setText(addressModel.getTelphone());
        tvAddress.setText("收货地址: " + addressModel.getAddr_detail());
        layoutAddressShow.setVisibility(View.VISIBLE);
        no_tv.setVisibility(View.GONE);
    }

    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        if (jsonObject.getInt("code") == 200) {
                            OrderConfirmActivity.this.finish();
                        }
                        showToast(jsonObject.getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            super.dispatchMessage(msg);
        }
    };

    public void commit() {
        if (addressModel != null) {
            // Each product becomes one order line with its price, id, count and line total, so
            // price "12.5" and count 2 give total "25.0". Unlike in showTotalPrice, a price that
            // can't be parsed throws here rather than being skipped.
            List<CommodityOrder> list = new ArrayList<CommodityOrder>();
            for (CarEntity carEntity : carEntities) {
                for (ProductsEntity products : carEntity.getCommodity()) {
                    CommodityOrder commodityOrder = new CommodityOrder();
                    commodityOrder.setPrice(products.getSell_price());
                    commodityOrder.setTgj_commodity_id(products.getTgj_commodity_id());
                    commodityOrder.setTotalPrice("" + BigDecimal.valueOf(Double.valueOf(products.getSell_price())).multiply(BigDecimal.valueOf(products.getAddcount())).doubleValue());
                    commodityOrder.setCount(products.getAddcount() + "");
                    list.add(commodityOrder);
                }
            }
            XApplication.getInstance().getAccount();
            // Only the first group's cart id is sent, while lines from every group are included.
            XApiMethod.add_order("0", "" + totalPrice, addressModel.getUser_addr_id(), carEntities.get(0).getShopCarid(), list)
                    .subscribe(new HttpObserver() {
                        @Override
                        public void onStart() {
                            showLoading();
                        }

                        @Override
                        public void onSuccess(String json) {
                            dissmissDialog();
                            // The reply is read as a single object holding the orders and the
                            // amount to pay, which go on to the payment screen.
                            OrderPayNew orderPayNew =  JSONArray.parseObject(json,OrderPayNew.class);
                            AppLogger.e(json);
                            PayOrderActivity.navPayOrderActivity(OrderConfirmActivity.this,orderPayNew.getOrders(),orderPayNew.getTotal_amount());
                            // Posts this code on RxBus so subscribers to it can reload.
                            RxBus.get().send(RxBusCode.REFRESH_SETTLEMENT_CENTER_LIST);
                            OrderConfirmActivity.this.finish();
                        }

                        @Override
                        public void onError(String error) {
                            dissmissDialog();
                            showToast(error);
                        }
                    });
        } else {
            showToast("请添加收货地址");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ADDRESS_CODE) {
                // Assumes the result carries the picked address; backing out returns another
                // result code and keeps the previous address.
                addressModel = (AddressModel) data.getSerializableExtra("choosedAddress");
                setAddress();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
