/*
 * Lists the user's vehicle records with pull-to-refresh. BaseRecyclerViewActivity does the list
 * work: this subclass supplies the RecyclerView and refresh layout, and reports each outcome
 * through startLoading, loadEnd, noData or loadError. The "source" extra goes to the adapter, and
 * the adapter's ReloadListener calls loadData, so a row can trigger a full refetch. The "add" text
 * in the title bar opens the add-vehicle screen.
 */
package com.dorvaza.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorvaza.R;
import com.dorvaza.adapter.CarRecordAdapter;
import com.dorvaza.adapter.ReloadListener;
import com.dorvaza.model.CarRecordModel;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseRecyclerViewActivity;
import com.dorvaza.ui.car.AddCarInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class CarRecordActivity extends BaseRecyclerViewActivity implements View.OnClickListener {

    /**
     * Stays 0 when the screen is launched without a "source" extra.
     */
    private int mSource = 0;
    @BindView(R.id.right_text)
    TextView rightText;

    public static void gotoCarRecordActivity(Context context, int source) {
        Intent intent = new Intent(context, CarRecordActivity.class);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return (RecyclerView) findViewById(R.id.main_list);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("车辆信息");
        rightText.setText("添加");
        rightText.setVisibility(View.VISIBLE);
        setUserBasck(true);
        mSource = getIntent().getIntExtra("source", 0);
        // adapter and recyclerView are inherited fields. The adapter starts empty and is filled by
        // loadEnd once a fetch succeeds.
        adapter = new CarRecordAdapter(mContext, new ArrayList<CarRecordModel>(), new ReloadListener() {
            @Override
            public void reload() {
                loadData();
            }
        }, mSource);
        // Paging is off because one GetCarRecord request returns the whole list.
        adapter.setLoadmore(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        XApiMethod.GetCarRecord().subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                startLoading();
            }

            @Override
            public void onSuccess(String json) {
                List<CarRecordModel> list = JSON.parseArray(json, CarRecordModel.class);
                // A JSON array with no elements, such as "[]", goes to noData instead of loadEnd,
                // so the base can show its empty state.
                if (list.size() > 0) {
                    loadEnd(list);
                } else {
                    noData(null);
                }
            }

            @Override
            public void onError(String error) {
                loadError(error);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.car_record_activity;
    }

    @Override
    public void initData() {
        loadData();
    }

    /**
     * ButterKnife binds this handler. Only right_text is handled, and it passes the constant 1 to
     * the add screen.
     */
    @OnClick(R.id.right_text)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_text:
                AddCarInfoActivity.gotoAddCarInfoActivity(this, 1);
                break;
        }
    }
}
