/*
 * Shows a paged, pull-to-refresh list of orders for one status string taken from the fragment
 * arguments. The account type and the status are passed to OrderAdapter. loadData fetches the
 * current page, parses it as a JSON array and passes the result to the base class through noData,
 * loadEnd or loadError. Refreshing resets page to 1, loading more increases it, and a
 * REFRESH_ORDER_LIST bus event reloads from page 1. The fragment registers on the bus in initView
 * and unregisters in onDestroy.
 */
package com.dorvaza.ui.order;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.adapter.order.OrderAdapter;
import com.dorvaza.model.order.OrderEntity;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseSwipeRecyclerViewFragment;
import com.dorvaza.util.code.RxBusCode;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import gorden.rxbus2.RxBus;
import gorden.rxbus2.Subscribe;
import gorden.rxbus2.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseSwipeRecyclerViewFragment {
    /**
     * Used only if the "status" argument is missing. Its value matches the all-orders tab.
     */
    private String orderStatus = " 1000";
    private int mSource = 0;

    /**
     * Stores the status in the arguments Bundle, which Android restores when it recreates the
     * fragment.
     */
    public static OrderFragment getInstance(String status) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int bindLayout() {
        return R.layout.fragment_order;
    }
    @Override
    protected void initData() {
        loadData();
    }
    @Override
    protected void initView() {
        RxBus.get().register(this);
        orderStatus = getArguments().getString("status", " 1000");
        mSource = XApplication.getInstance().getAccount().getType();
        // The list is created before initSwipeRecyclerView so the adapter receives this same list
        // instance.
        mLists = new ArrayList<>();
        initLodmoView(true, false);
        initSwipeRecyclerView();
    }

    private void initSwipeRecyclerView() {

        RecyclerView.ItemDecoration itemDecoration = new DefaultItemDecoration(
                ContextCompat.getColor(getActivity(), R.color.color_EEEEEE));
        mSwipeRecyclerView.addItemDecoration(itemDecoration);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mSwipeRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter also receives mSource and orderStatus, which initView must set before this
        // call.
        mAdapter = new OrderAdapter(mContext, mLists, mSource, orderStatus, new OrderAdapter.ClickItemListener() {
            @Override
            public void onItemClick(OrderEntity orderEntity) {
                // A tap opens the detail screen for that order's id.
                OrderInfoActivity.navOrderInfoActivity(getActivity(), orderEntity.getOrder_id());
            }
        });
        mSwipeRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefreshData() {
        // Refresh always restarts at the first page.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMoreData() {
        // page goes up before the request, so loadData asks for the next page.
        page++;
        loadData();
    }

    public void loadData() {
        XApiMethod.get_orders(page, pageSize, orderStatus).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                AppLogger.e(json);
                // A null list and an empty list are treated the same and both go to noData. That
                // includes an empty result while loading more.
                List<OrderEntity> list = JSONArray.parseArray(json, OrderEntity.class);
                if (list == null || list.size() == 0) {
                    noData(null);
                } else {
                    loadEnd(list);
                }
            }

            @Override
            public void onError(String error) {
                loadError(error);
            }
        });
    }


    /**
     * LogisticsActivity sends this event after shipping. Every fragment registered at that time
     * reloads from page 1, so all open tabs refresh, not just the current one.
     */
    @Subscribe(code = RxBusCode.REFRESH_ORDER_LIST, threadMode = ThreadMode.MAIN)
    public void reloadOrders() {
        page = 1;
        loadData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering ends the subscription so that REFRESH_ORDER_LIST no longer calls loadData
        // on this destroyed fragment.
        RxBus.get().unRegister(this);
    }
}
