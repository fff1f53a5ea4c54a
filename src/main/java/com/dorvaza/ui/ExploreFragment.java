/*
 * Drives the home tab's ad grid through the base fragment's list lifecycle. initData sets up a
 * two-column grid and the adapter, wires the title-bar buttons, then calls loadData. loadData
 * fetches the ads and passes the result to loadEnd, noData or loadError. The adapter's reload
 * callback also calls loadData, so a retry from the list repeats the same request.
 */
package com.dorvaza.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dorvaza.R;
import com.dorvaza.adapter.ExploreAdapter;
import com.dorvaza.adapter.ReloadListener;
import com.dorvaza.model.AdModel;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseRecyclerViewFragment;
import com.dorvaza.ui.car.AddCarInfoActivity;
import com.dorvaza.util.IntentUtil;
import com.dorvaza.util.LoginUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the ads (get_ad_by_type) in a grid, each opening its seller; the title bar opens the seller
 * search, 买配件 (a buy request that goes on to the sellers of its brand, once signed in and
 * verified), the frequent sellers and the logistics search.
 */
public class ExploreFragment extends BaseRecyclerViewFragment {

    @Override
    public int getLayoutRes() {
        return R.layout.explore_fragment;
    }

    @Override
    public int bindLayout() {
        // Returns the same resource as getLayoutRes, so both base-class paths inflate
        // explore_fragment.
        return getLayoutRes();
    }

    @Override
    public RecyclerView getRecyclerView(View rootView) {
        return (RecyclerView) rootView.findViewById(R.id.main_list);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout(View rootView) {
        return (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
    }

    @Override
    public void initData() {
        // Two columns, so ads fill in pairs; e.g. five ads take three rows, and the last row has
        // one empty cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new ExploreAdapter(getActivity(), new ArrayList(), this, new ReloadListener() {
            @Override
            public void reload() {
                loadData();
            }
        });
        // Load-more is off, so the single response is the whole list.
        adapter.setLoadmore(false);
        recyclerView.setAdapter(adapter);
        rootView.findViewById(R.id.search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getActivity(), SearchActivity.class);
            }
        });
        // The frequent-seller and logistics buttons open their screens with no sign-in check,
        // unlike 买配件 below.
        rootView.findViewById(R.id.frequent_tv).setOnClickListener(v -> IntentUtil.startActivity(getActivity(), FrequentSellerActivity1.class));
        rootView.findViewById(R.id.wuliu_tv).setOnClickListener(v -> IntentUtil.startActivity(getActivity(), SearchWuliuActivity.class));
        rootView.findViewById(R.id.buy_tv).setOnClickListener(v -> {
            // AddCarInfoActivity opens only when this sign-in and verification check returns true;
            // any prompt on failure comes from the check itself.
            if (LoginUtil.isAuthenticationToAuthentication(getActivity())) {
                AddCarInfoActivity.gotoAddCarInfoActivity(getActivity(), 0);
            }
        });
        // The first load starts as soon as the views are wired; later loads come from the reload
        // callback.
        loadData();
    }

    @Override
    public void loadData() {
        XApiMethod.getExplore(1, "", "").subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                startLoading();
            }

            @Override
            public void onSuccess(String data) {
                List<AdModel> list = JSON.parseArray(data, AdModel.class);
                // A null result and an empty list both show the empty state, so loadEnd is only
                // ever given at least one ad.
                if (list == null || list.isEmpty()) {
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
}
