/*
 * Shows the user's saved favourites in a pull-to-refresh list. onCreate sets up a
 * SearchResultAdapter whose reload callback runs loadData again, then loads once. loadData fetches
 * GetMyFav, parses the reply as FrequentSellerModel entries and passes the outcome to the base
 * class through loadEnd, noData or loadError.
 */
package com.dorvaza.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dorvaza.R;
import com.dorvaza.adapter.ReloadListener;
import com.dorvaza.adapter.SearchResultAdapter;
import com.dorvaza.model.FrequentSellerModel;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseRecyclerViewActivity;

import java.util.ArrayList;
import java.util.List;

public class MyFavActivity extends BaseRecyclerViewActivity {
    @Override
    public RecyclerView getRecyclerView() {
        return (RecyclerView) this.findViewById(R.id.main_list);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return this.findViewById(R.id.refresh_layout);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This is set before super.onCreate, so the flag is already in place while the base
        // activity's onCreate runs.
        this.setUserBasck(true);
        super.onCreate(savedInstanceState);
        this.setTitle("我的收藏");
        this.adapter = new SearchResultAdapter(mContext, new ArrayList(), new ReloadListener() {
            @Override
            public void reload() {
                loadData();
            }
        });
        // Load-more is switched off because loadData takes no page argument: every call makes the
        // same single request.
        this.adapter.setLoadmore(false);
        // recyclerView has to be available at this point, which is why adapter setup comes after
        // super.onCreate.
        this.recyclerView.setAdapter(this.adapter);
        this.loadData();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        XApiMethod.GetMyFav().subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                startLoading();
            }

            @Override
            public void onSuccess(String data) {
                List<FrequentSellerModel> list = JSON.parseArray(data, FrequentSellerModel.class);
                // A null parse result and an empty array both take the empty-state path, and
                // noData gets null, so no custom message is passed.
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
        return R.layout.my_fav_activity;
    }
}
