/*
 * Lists customer car records. onCreate sets up a ReceivedCarAdapter whose reload callback runs
 * loadData again, then starts the first load. loadData fetches GetReceivedCarInfo, parses the JSON
 * array into ReceivedCarModel items and reports the outcome to the base class through loadEnd,
 * noData or loadError.
 */
package com.dorvaza.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dorvaza.R;
import com.dorvaza.adapter.ReceivedCarAdapter;
import com.dorvaza.adapter.ReloadListener;
import com.dorvaza.model.ReceivedCarModel;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseRecyclerViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ReceivedCarInfoActivity extends BaseRecyclerViewActivity {
    @Override
    public RecyclerView getRecyclerView() {
        return (RecyclerView) this.findViewById(R.id.main_list);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return (SwipeRefreshLayout) this.findViewById(R.id.refresh_layout);
    }

    @Override
    public void loadData() {
        XApiMethod.GetReceivedCarInfo().subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                startLoading();
            }

            @Override
            public void onSuccess(String data) {
                List<ReceivedCarModel> list = JSON.parseArray(data, ReceivedCarModel.class);
                // A null result and an empty array both lead to noData, with no custom message.
                if (list != null && list.size() > 0) {
                    loadEnd(list);
                } else {
                    noData(null);
                }
            }

            @Override
            public void onError(String msg) {
                loadError(msg);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.received_car_info_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This is set before super.onCreate, so it is in effect while the base activity sets
        // itself up.
        this.setUserBasck(true);
        super.onCreate(savedInstanceState);
        this.setTitle("客户车辆信息");
        this.adapter = new ReceivedCarAdapter(mContext, new ArrayList(), new ReloadListener() {
            @Override
            public void reload() {
                loadData();
            }
        });
        // setLoadmore is not called here, so the adapter keeps whatever load-more setting it
        // starts with.
        this.recyclerView.setAdapter(this.adapter);
        // This runs after the adapter is attached, so loadEnd has an adapter to fill.
        this.loadData();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {

    }


}
