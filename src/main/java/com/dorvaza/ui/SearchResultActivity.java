/*
 * Shows search results for the keyword passed in the launching intent and lets the user re-sort
 * them through a bottom dialog. The keyword and the current sort choice (orderStatue) are the only
 * inputs to each XApiMethod.SearchCarSeller request, and loadData is the single entry point for
 * every request: the first load, an adapter retry and every sort change. Parsed results go to the
 * base class through loadEnd, noData or loadError. The sort dialog is built once and then reused,
 * so its highlight is recomputed on each show.
 */
package com.dorvaza.ui;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.dorvaza.R;
import com.dorvaza.adapter.ReloadListener;
import com.dorvaza.adapter.SearchResultAdapter;
import com.dorvaza.model.FrequentSellerModel;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseRecyclerViewActivity;
import com.dorvaza.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseRecyclerViewActivity implements View.OnClickListener {
    protected RelativeLayout order;
    private String word;
    private Dialog orderDialog;
    /**
     * Sort key sent with every search; the dialog sets it to 0, 1 or 2. It starts at 0, so the
     * first load and the first dialog highlight both use the "most" option.
     */
    private int orderStatue = 0;


    @Override
    public RecyclerView getRecyclerView() {
        return (RecyclerView) findViewById(R.id.main_list);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
    }

    @Override
    public void loadData() {
        // Each call starts a new request with the current word and orderStatue, so a sort change
        // only needs to update orderStatue and call this method again.
        XApiMethod.SearchCarSeller(word,orderStatue).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                startLoading();
            }

            @Override
            public void onSuccess(String json) {

                List<FrequentSellerModel> lists = JSON.parseArray(json, FrequentSellerModel.class);
                // A null or empty parse result goes to noData(null) instead of loadEnd, so an
                // empty response shows the no-data state rather than an empty list.
                if (lists != null && lists.size() > 0)
                    loadEnd(lists);
                else
                    noData(null);
            }

            @Override
            public void onError(String error) {
                loadError(error);
            }
        });
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.search_result_activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order:
                showOrder();
                break;
        }
    }

    @Override
    public void initView() {
        // The base setup runs first. recyclerView and adapter are base-class fields, and
        // recyclerView is read further down in this method.
        super.initView();
        setUserBasck(true);
        order = (RelativeLayout) findViewById(R.id.order);
        order.setOnClickListener(this);
        // getStringExtra returns null when the extra is absent, and that null is then used
        // unchanged as both the title and the search keyword.
        word = getIntent().getStringExtra("word");

        setTitle(word);
        // The adapter's reload callback reruns the same search with the same word and sort key,
        // for example as a retry after an error.
        adapter = new SearchResultAdapter(mContext, new ArrayList(), new ReloadListener() {
            @Override
            public void reload() {
                loadData();
            }
        });

        recyclerView.setAdapter(adapter);
        loadData();

    }

    @Override
    public void initData() {

    }

    private void showOrder() {
        // The dialog and its three listeners are created only on the first call; later calls skip
        // straight to the highlight step.
        if (orderDialog == null) {
            orderDialog = new Dialog(this, R.style.comment_dialog);
            orderDialog.setContentView(R.layout.order_dialog);
            orderDialog.findViewById(R.id.most).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each option follows the same order: store its sort key, close the dialog,
                    // then reload. For example, "search" sets 1, so the next request is
                    // SearchCarSeller(word, 1).
                    orderStatue = 0;
                    orderDialog.cancel();
                    loadData();
                }
            });

            orderDialog.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderStatue = 1;
                    orderDialog.cancel();
                    loadData();
                }
            });

            orderDialog.findViewById(R.id.offen).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderStatue = 2;
                    orderDialog.cancel();
                    loadData();
                }
            });

            // The dialog is made screen-wide and gravity is set to bottom, so it shows as a sheet
            // along the bottom edge.
            WindowManager.LayoutParams lp = orderDialog.getWindow().getAttributes();
            lp.width = Utils.getScreenWidth(this);
            orderDialog.getWindow().setAttributes(lp);
            orderDialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        // All three options are reset to white before the current one is tinted. The dialog is
        // reused, so without this reset an earlier choice would stay highlighted.
        orderDialog.findViewById(R.id.most).setBackgroundColor(0xFFffffff);
        orderDialog.findViewById(R.id.search).setBackgroundColor(0xFFffffff);
        orderDialog.findViewById(R.id.offen).setBackgroundColor(0xFFffffff);
        if (orderStatue == 0)
            orderDialog.findViewById(R.id.most).setBackgroundColor(0xFFECF1F1);
        else if (orderStatue == 1)
            orderDialog.findViewById(R.id.search).setBackgroundColor(0xFFECF1F1);
        else if (orderStatue == 2)
            orderDialog.findViewById(R.id.offen).setBackgroundColor(0xFFECF1F1);
        orderDialog.show();
    }
}
