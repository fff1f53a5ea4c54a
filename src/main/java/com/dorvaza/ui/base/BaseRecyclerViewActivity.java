/*
 * Activity base for paged lists. It replaces BaseActivity's initView to attach a linear layout
 * manager, a scroll listener that requests the next page at the list end, and a pull-to-refresh
 * handler that restarts from page 1. Both paths end in the subclass's loadData, which reads page p
 * and reports back through loadEnd, noData or loadError. The adapter's LoadingState drives the
 * flow: loading blocks new requests, while error and end stop scroll loading. adapter is not
 * created here and must be assigned before the first scroll or refresh.
 */
package com.dorvaza.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.adapter.LoadMoreRecyclerViewAdapter;
import com.dorvaza.model.LoadingState;

import java.util.List;

/**
 * 基于RecyclerView的Activity基类
 */
public abstract class BaseRecyclerViewActivity extends BaseActivity {

    protected SwipeRefreshLayout refreshLayout;
    protected LinearLayoutManager mLayoutManager;
    protected LoadMoreRecyclerViewAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Full-screen placeholder used with loadingProgress and loadingPs for the first load, an empty
     * result or an error.
     */
    private View emptyView;
    private View loadingProgress;
    private TextView loadingPs;

    //当前页
    protected int p = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called from BaseActivity.onCreate after setContentView and ButterKnife.bind, so the views
     * can be looked up here; an override that skips super loses all of this setup.
     */
    @Override
    public void initView() {
        recyclerView = getRecyclerView();
        refreshLayout = getRefreshLayout();
        emptyView = findViewById(R.id.empty_view);
        loadingProgress = findViewById(R.id.refresh);
        loadingPs = (TextView) findViewById(R.id.loading_ps);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Load more only when it is enabled, no load or pull refresh is running, none has
                // failed and the last page has not been reached.
                if (adapter.getLoadmore() && adapter.getState() != LoadingState.loading &&
                        adapter.getState
                                () != LoadingState
                                .error && adapter.getState() != LoadingState.end && !refreshLayout.isRefreshing()) {
                    if (dy > 0) {
                        // Example: with 20 items the last index is 19, so reaching position 19
                        // while scrolling down calls onLoadMore; totalItemCount > 0 keeps an empty
                        // list, whose last visible position is -1, from matching -1 >= -1.
                        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                        int totalItemCount = adapter.getItemCount();
                        if (lastVisibleItem >= totalItemCount - 1 && totalItemCount > 0) {
                            onLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull restarts from page 1, unless a later page is still loading: its answer
                // must find p unchanged. The adapter state is not changed here.
                if (adapter.getState() == LoadingState.loading) {
                    refreshLayout.setRefreshing(false);
                    return;
                }
                p = 1;
                loadData();
            }
        });
    }

    /**
     * 执行加载更多操作
     */
    private void onLoadMore() {
        // p advances before the request; if it fails, p keeps the new value and the error state
        // stops further scroll loads.
        p++;
        getData();
    }

    private void getData() {
        // Marking the adapter as loading before loadData keeps a scroll during the request from
        // starting a second one.
        if (adapter.getState() != LoadingState.loading) {
            adapter.setState(LoadingState.loading);
            loadData();
        }
    }

    /**
     * 显示首次加载页面
     */
    public void firstLoading() {
        // With items already listed only the pull spinner is shown; otherwise the placeholder
        // shows progress with its click handler removed, so taps cannot start another load.
        if (adapter.getData() != null &&
                adapter.getData().size() != 0) {
            refreshLayout.setRefreshing(true);
        } else {
            emptyView.setOnClickListener(null);
            loadingProgress.setVisibility(View.VISIBLE);
            loadingPs.setText("正在加载数据……");
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void startLoading() {
        // Page 1 uses the placeholder or pull spinner; later pages only switch the adapter to its
        // loading state.
        if (p == 1) {
            firstLoading();
        } else {
            adapter.setState(LoadingState.loading);
        }
    }

    /**
     * 无数据时调用的接口
     *
     * @param ps 提示语，如果为null，默认提示语为：暂无数据，点击屏幕刷新
     */
    public void noData(String ps) {
        refreshLayout.setRefreshing(false);
        // On page 1 the placeholder is shown even if older items are still held, because the fresh
        // first page came back empty.
        if (adapter.getData() == null ||
                adapter.getData().size() == 0 || p == 1) {
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    p = 1;
                    loadData();
                    firstLoading();
                }
            });
            loadingProgress.setVisibility(View.GONE);
            // A null ps gives the default text; otherwise ps is followed by a retry line.
            loadingPs.setText(ps == null ? "暂无数据\n点击屏幕刷新" : ps + "\n点击屏幕重新加载");
            emptyView.setVisibility(View.VISIBLE);
        }
        // end is set for every page, which stops scroll loading until the state changes again.
        adapter.setState(LoadingState.end);
    }

    /**
     * 加载失败时调用的接口
     *
     * @param error 错误提示语
     */
    public void loadError(String error) {
        // Only later pages mark the adapter as errored; a failed first page leaves its state
        // unchanged.
        if (p != 1) {
            adapter.setState(LoadingState.error);
        }

        refreshLayout.setRefreshing(false);
        // With nothing listed, the error replaces the list with a tap-to-retry placeholder;
        // otherwise the items stay and the error appears as a toast.
        if (adapter.getData() == null ||
                adapter.getData().size() == 0) {
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A retry from the placeholder always restarts from page 1, then shows the
                    // loading placeholder.
                    p = 1;
                    loadData();
                    firstLoading();
                }
            });
            loadingProgress.setVisibility(View.GONE);
            loadingPs.setText(error + "\n点击屏幕重新加载");
            emptyView.setVisibility(View.VISIBLE);
        } else {
            XApplication.showToast(this, error);
        }
    }

    /**
     * 用于加载完毕后回调将列表数据填充的接口
     */
    public void loadEnd(List list) {
        refreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.GONE);
        adapter.loadedData(p, list);
    }

    /**
     * 获取数据列表RecyclerView控件
     */
    public abstract RecyclerView getRecyclerView();

    /**
     * 获取SwipeRefreshLayout控件
     */
    public abstract SwipeRefreshLayout getRefreshLayout();


    /**
     * 加载数据的方法，当前页为p
     */
    public abstract void loadData();
}
