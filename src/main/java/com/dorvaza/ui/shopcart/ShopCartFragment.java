/*
 * Shows the logged-in user's cart as one flat RecyclerView list built from the server's per-seller
 * entries. loadData fetches the cart and showCart rebuilds mList, which the adapter reads
 * directly, so the list is only changed there and is always followed by a notify. Count changes
 * and deletions go to the server through setCount, one product per request. The adapter calls back
 * through OnTotalPriceListener for the total, the select-all state and count edits. The fragment
 * registers on RxBus in initData and unregisters in onDestroy.
 */
package com.dorvaza.ui.shopcart;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvaza.R;
import com.dorvaza.adapter.shopcar.ShopCartAdapter;
import com.dorvaza.model.shopcart.ShopCarCommoditie;
import com.dorvaza.model.shopcart.ShopCarItemEntity;
import com.dorvaza.model.shopcart.entity.CarEntity;
import com.dorvaza.model.shopcart.entity.CarInfo;
import com.dorvaza.model.shopcart.entity.ProductsEntity;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseFragment;
import com.dorvaza.util.LoginUtil;
import com.dorvaza.util.code.RxBusCode;

import gorden.rxbus2.RxBus;
import gorden.rxbus2.Subscribe;
import gorden.rxbus2.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车：每个商家一组，勾选商品或全选、改数量、删除、合计，结算勾选的商品到确认订单。
 * Reloads when shown and on bus code 10006 (the cart changed elsewhere).
 */
public class ShopCartFragment extends BaseFragment implements ShopCartAdapter.OnTotalPriceListener {

    /**
     * Shared by reference with ShopCartAdapter, so it is cleared and refilled in place, never
     * replaced.
     */
    private final List<ShopCarItemEntity> mList = new ArrayList<>();
    private ShopCartAdapter mAdapter;
    private CheckBox cbAll;
    private TextView tvTotal;
    private TextView tvEmpty;

    @Override
    public int bindLayout() {
        return R.layout.fragment_shop_cart;
    }

    @Override
    protected void initData() {
        RxBus.get().register(this);
        cbAll = (CheckBox) contentView.findViewById(R.id.shopcart_cbAll);
        tvTotal = (TextView) contentView.findViewById(R.id.shopcart_tvTotal);
        tvEmpty = (TextView) contentView.findViewById(R.id.shopcart_tvEmpty);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.shopcart_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ShopCartAdapter(getActivity(), mList);
        mAdapter.setOnTotalPriceListener(this);
        recyclerView.setAdapter(mAdapter);
        cbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles before its click listener runs, so isChecked already holds
                // the state the user just chose.
                mAdapter.checkAll(cbAll.isChecked());
            }
        });
        contentView.findViewById(R.id.shopcart_btnSettle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<CarEntity> carEntities = mAdapter.getCheckCarList();
                // With nothing checked, a prompt is shown instead of opening the confirmation
                // screen with an empty list.
                if (carEntities.size() == 0) {
                    showToast("请选择商品");
                } else {
                    OrderConfirmActivity.NavOrderConfirmActivity(getActivity(), carEntities);
                }
            }
        });
        contentView.findViewById(R.id.shopcart_btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChecked();
            }
        });
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible; hiding it does nothing.
        if (!hidden) {
            loadData();
        }
    }

    /**
     * 购物车有变化（加入、下单、支付）时刷新
     */
    @Subscribe(code = RxBusCode.REFRESH_SETTLEMENT_CENTER_LIST, threadMode = ThreadMode.MAIN)
    public void loadData() {
        // When logged out, the cart is shown empty without a request, which also clears rows left
        // from a previous account.
        if (!LoginUtil.isAccountLogined()) {
            showCart(new ArrayList<CarEntity>());
            return;
        }
        XApiMethod.get_shopcar_by_userid().subscribe(new HttpObserver() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                CarInfo carInfo = JSON.parseObject(json, CarInfo.class);
                // A null cartInfo becomes an empty list, so showCart always receives a list to
                // iterate.
                showCart(carInfo.getCartInfo() == null ? new ArrayList<CarEntity>() : carInfo.getCartInfo());
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }
        });
    }

    /**
     * One head row a seller (viewType 1), then its products (2, the last one 3), grouped by the
     * seller's user id, as the order confirmation lists them.
     */
    private void showCart(List<CarEntity> carEntities) {
        mList.clear();
        for (CarEntity carEntity : carEntities) {
            ShopCarItemEntity head = new ShopCarItemEntity();
            head.setCarEntity(carEntity);
            head.setViewType(ShopCartAdapter.ITEM_HEAD);
            head.setClassify(carEntity.getUserId());
            mList.add(head);
            List<ProductsEntity> products = carEntity.getCommodity();
            // Example: a seller with three products adds a head row, then middle, middle, end. A
            // seller with one product gets a head row, then end. A seller with no products still
            // gets a head row.
            for (int j = 0; j < products.size(); j++) {
                ShopCarItemEntity item = new ShopCarItemEntity();
                item.setProductsEntity(products.get(j));
                item.setCarEntity(carEntity);
                item.setViewType(j == products.size() - 1 ? ShopCartAdapter.ITEM_END : ShopCartAdapter.ITEM_MIDDLE);
                item.setClassify(carEntity.getUserId());
                mList.add(item);
            }
        }
        // Emptiness is judged on mList, so a seller with no products still hides the empty text.
        tvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
        // Asks the adapter to recompute the total for the rebuilt rows.
        mAdapter.notifyPriceChange();
    }

    private void deleteChecked() {
        final List<ShopCarItemEntity> checked = new ArrayList<>();
        for (ShopCarItemEntity entity : mList) {
            // Only product rows are collected, because head rows carry no product to delete.
            if (entity.getViewType() != ShopCartAdapter.ITEM_HEAD && entity.isChecked()) {
                checked.add(entity);
            }
        }
        if (checked.isEmpty()) {
            showToast("请选择商品");
            return;
        }
        // A one-element array acts as a counter the callbacks can change. Example: three checked
        // items start it at 3, and the third successful reply brings it to 0 and triggers one
        // reload.
        final int[] left = {checked.size()};
        for (ShopCarItemEntity entity : checked) {
            setCount(entity, 0, true, new Runnable() {
                @Override
                public void run() {
                    // A failed delete never runs its callback, so the counter never reaches 0 and
                    // that batch does not reload the list.
                    if (--left[0] == 0) {
                        loadData();
                    }
                }
            });
        }
    }

    /**
     * Sends one product's new count for its cart. done runs only on success; on failure the error
     * is shown as a toast and done is skipped.
     */
    private void setCount(final ShopCarItemEntity entity, final int addcount, boolean delete, final Runnable done) {
        ProductsEntity product = entity.getProductsEntity();
        ShopCarCommoditie commoditie = new ShopCarCommoditie();
        commoditie.setTgj_commodity_id(product.getTgj_commodity_id());
        // Counts are sent as strings. oldcount is the quantity last loaded, so a delete sends the
        // current quantity with addcount 0 and isdelete "1".
        commoditie.setAddcount(addcount + "");
        commoditie.setOldcount(product.getAddcount() + "");
        commoditie.setIsdelete(delete ? "1" : "0");
        XApiMethod.set_single_shopcar(entity.getCarEntity().getShopCarid(), commoditie).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                done.run();
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }
        });
    }

    @Override
    public void onChangePrice(double price) {
        tvTotal.setText("合计: ¥" + price);
    }

    @Override
    public void onCheckAll(boolean isCheckAll) {
        // An empty cart never shows select-all as checked, even when the adapter reports
        // everything checked.
        cbAll.setChecked(isCheckAll && !mList.isEmpty());
    }

    @Override
    public void onSetAddcount(final ShopCarItemEntity entity, final int addcount) {
        setCount(entity, addcount, false, new Runnable() {
            @Override
            public void run() {
                // The local count changes only after the server accepts it, so a failed update
                // leaves the old number on screen.
                entity.getProductsEntity().setAddcount(addcount);
                mAdapter.notifyDataSetChanged();
                mAdapter.notifyPriceChange();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }
}
