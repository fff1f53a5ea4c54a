/*
 * Base fragment for a paged list with pull-to-refresh and load-more when scrolled to the end.
 * onCreate inflates the subclass layout once, takes the RecyclerView and SwipeRefreshLayout from
 * the subclass, wires the listeners and calls initData, and onCreateView returns that same view.
 * The page counter p is shared state: a refresh sets it to 1 and reaching the last item raises it.
 * The subclass fetches in loadData and reports back through startLoading, loadEnd, noData or
 * loadError, which switch the empty view, the refresh spinner and the adapter's LoadingState.
 * adapter is never assigned here, so a subclass must set it before the first scroll or callback.
 */
package com.dorvaza.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.adapter.LoadMoreRecyclerViewAdapter;
import com.dorvaza.model.LoadingState;

import java.util.List;

public abstract class BaseRecyclerViewFragment extends BaseFragment {
    protected LoadMoreRecyclerViewAdapter adapter;
    public RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    protected LinearLayoutManager mLayoutManager;
    public View rootView;
    private View loadingProgress, emptyView;
    private TextView loadingPs;
    /**
     * 1-based page to fetch next; loadEnd passes it to adapter.loadedData along with the rows.
     */
    protected int p = 1;
    /**
     * Set to true by loadEnd and never reset in this class.
     */
    private Boolean isLoadCompelte = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built in onCreate, before onCreateView, so getActivity() must already be
        // non-null and the layout is inflated without a parent.
        rootView = getActivity().getLayoutInflater().inflate(
                getLayoutRes(), null);
        // Both views must be assigned before initView, which calls methods on them; initData runs
        // last, once the list is wired.
        recyclerView = getRecyclerView(rootView);
        refreshLayout = getRefreshLayout(rootView);
        initView(rootView);
        initData();

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Hands back the view built in onCreate instead of inflating a new one.
        return rootView;
    }

    public Boolean getIsLoadCompelte() {
        return isLoadCompelte;
    }

    public void setIsLoadCompelte(Boolean isLoadCompelte) {
        this.isLoadCompelte = isLoadCompelte;
    }

    public abstract int getLayoutRes();

    public abstract RecyclerView getRecyclerView(View rootView);

    public abstract SwipeRefreshLayout getRefreshLayout(View rootView);

    public abstract void loadData();

    public abstract void initData();


    private void initView(View view) {
        emptyView = view.findViewById(R.id.empty_view);
        loadingProgress = view.findViewById(R.id.refresh);
        loadingPs = (TextView) view.findViewById(R.id.loading_ps);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // No load-more while a request or a pull refresh is running, after an error, or
                // once the end is reached.
                if (adapter.getLoadmore() && adapter.getState() != LoadingState.loading && adapter.getState() != LoadingState.error && adapter.getState() != LoadingState.end && !refreshLayout.isRefreshing()) {
                    // dy>0 表示向下滑动
                    if (dy > 0) {
                        //最后一个可见项
                        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                        // 总共条目数
                        int totalItemCount = adapter.getItemCount();

                        // An empty list makes findLastVisibleItemPosition return -1, and -1 >= 0 -
                        // 1 is true, so the totalItemCount > 0 check is needed; with 20 items,
                        // load-more fires once position 19 is visible.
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
        //设置下拉进度的主题颜色
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1, unless a later page is still loading: its
                // answer must find p unchanged.
                if (adapter.getState() == LoadingState.loading) {
                    // The layout shows its spinner as soon as the gesture fires, so it has to be
                    // hidden here by hand.
                    refreshLayout.setRefreshing(false);
                    return;
                }
                p = 1;
                loadData();

            }
        });
    }

    private void onLoadMore() {
        // p is raised before the request, so loadData reads the new page number.
        p++;
        getData();

    }

    private void getData() {
        // Switching to loading before loadData makes onScrolled ignore further scroll events until
        // the result arrives.
        if (adapter.getState() != LoadingState.loading) {
            adapter.setState(LoadingState.loading);
            loadData();

        }
    }


    /**
     * With no rows the empty view acts as a full-screen loading panel, and its retry listener is
     * cleared so taps cannot start a second request; with rows the pull spinner is shown over the
     * list instead.
     */
    public void firstLoading() {
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            emptyView.setOnClickListener(null);
            loadingProgress.setVisibility(View.VISIBLE);
            loadingPs.setText("正在加载数据……");
            emptyView.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * Page 1 uses the full-screen or spinner indicator; later pages only mark the adapter as
     * loading.
     */
    public void startLoading() {
        if (p == 1) {
            firstLoading();
        } else {
            adapter.setState(LoadingState.loading);
        }
    }

    /**
     * Always ends with the adapter in the end state, so onScrolled stops triggering load-more; a
     * null ps falls back to the default message.
     */
    public void noData(String ps) {
        refreshLayout.setRefreshing(false);
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry restarts at page 1 and calls loadData first, then firstLoading shows
                    // the loading panel again.
                    p = 1;
                    loadData();
                    firstLoading();
                }
            });
            loadingProgress.setVisibility(View.GONE);
            loadingPs.setText(ps == null ? "暂无数据\n点击屏幕刷新" : ps + "\n点击屏幕重新加载");
            emptyView.setVisibility(View.VISIBLE);
        }

        adapter.setState(LoadingState.end);

    }


    /**
     * On later pages the error state keeps onScrolled from loading more; an empty list gets a
     * tap-to-retry panel, and a list that already has rows keeps them and shows a toast.
     */
    public void loadError(String error) {
        if (p != 1) {
            adapter.setState(LoadingState.error);
        }
        refreshLayout.setRefreshing(false);

        if (adapter.getData() == null || adapter.getData().size() == 0) {
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    p = 1;
                    loadData();
                    firstLoading();
                }
            });
            loadingProgress.setVisibility(View.GONE);
            loadingPs.setText(error + "\n点击屏幕重新加载");
            emptyView.setVisibility(View.VISIBLE);
        } else {
            XApplication.showToast(getActivity(), error);
        }
    }

    /**
     * Hides the empty view and leaves it to the adapter to merge or replace rows based on p.
     */
    @SuppressWarnings("unchecked")
    public void loadEnd(List list) {
        setIsLoadCompelte(true);
        refreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.GONE);
        adapter.loadedData(p, list);

    }
}
