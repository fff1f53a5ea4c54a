/*
 * Lists sellers matching a condition passed in the launching intent. initView reads type and
 * condition, installs the adapter and calls loadData. loadData sends both values to
 * getHistorySeller and passes the parsed list to loadEnd, or shows the empty state or the error.
 */
package com.dorvaza.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dorvaza.R;
import com.dorvaza.adapter.FrequentByConditionAdapter;
import com.dorvaza.model.FrequentConditionModel;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseRecyclerViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Sellers from the visit log by condition: type "1" a brand id, "2" 局部件, "3" a wear item's name.
 * The first row holds the top sellers, the next the rest.
 */
public class FrequentByConditionActivity extends BaseRecyclerViewActivity {
    private String type;
    private String condition;

    @Override
    public RecyclerView getRecyclerView() {
        return (RecyclerView) findViewById(R.id.main_list);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.seller_by_condition;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, so the flag is already set when the base class's onCreate
        // runs.
        setUserBasck(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("汽配商列表");
        // Either extra is null when the launching intent leaves it out, and the null is then
        // passed on to the request unchanged.
        type = getIntent().getStringExtra("type");
        condition = getIntent().getStringExtra("condition");
        adapter = new FrequentByConditionAdapter(mContext, new ArrayList<>(), null);
        // Load-more is off; one request yields the whole list.
        adapter.setLoadmore(false);
        recyclerView.setAdapter(adapter);
        // Loading starts here rather than in initData, which is empty, because loadData needs the
        // two extras read just above.
        loadData();
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
        XApiMethod.getHistorySeller(type, condition).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                startLoading();
            }

            @Override
            public void onSuccess(String json) {
                List<FrequentConditionModel> list = JSON.parseArray(json, FrequentConditionModel.class);
                // A null result and an empty list both show the empty state, so loadEnd only
                // receives non-empty data.
                if (list == null || list.size() == 0) {
                    noData(null);
                } else {
                    loadEnd(list);
                }
            }

            @Override
            public void onError(String error) {
                // The error text goes to the base class's error state, and the list is left as the
                // base class shows it.
                loadError(error);
            }
        });
    }
}
