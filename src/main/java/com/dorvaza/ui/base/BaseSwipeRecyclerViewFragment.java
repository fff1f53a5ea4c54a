/*
 * Base lazy fragment for a SwipeMenuRecyclerView list, with the same flow as the matching activity
 * base: @BindView injects the views. initLodmoView routes pull-to-refresh and the load-more footer
 * to onRefreshData and onLoadMoreData. The subclass fetches the data, then calls noData, loadError
 * or loadEnd. Those three update the empty panel, the spinner and the footer. mLists holds the
 * merged rows, and page is the shared counter that a refresh resets and that a failed later page
 * steps back.
 */
package com.dorvaza.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorvaza.R;
import com.dorvaza.adapter.BaseNewRecyclerViewAdapter;
import com.dorvaza.util.DefineLoadMoreView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSwipeRecyclerViewFragment extends BaseLazyFragment {
    protected BaseNewRecyclerViewAdapter mAdapter;
    @BindView(R.id.swipeMenuRecyclerView)
    public SwipeMenuRecyclerView mSwipeRecyclerView;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.refresh)
    public View loadingProgress;
    @BindView(R.id.empty_view)
    public View emptyView;
    @BindView(R.id.loading_ps)
    public TextView loadingPs;
    protected List mLists = new ArrayList<>();
    /**
     * 1-based page number; a result with fewer than pageSize rows on a later page ends load-more.
     */
    protected int page = 1;
    protected int pageSize = 20;


    /**
     * 初始化刷新和加载更多
     *
     * @param isRefresh 是否启用下拉刷新
     * @param isLodmo   是否启用加载更多
     */

    protected void initLodmoView(boolean isRefresh, boolean isLodmo) {
        //设置下拉进度的主题颜色
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        if (isRefresh) {
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The counter is reset first so onRefreshData fetches page 1.
                    page = 1;
                    onRefreshData();
                }
            });
        }
        // 设置加载更多。
        if (isLodmo) {
            // The footer is created with the host activity as its context, so this must run while
            // the fragment is attached.
            DefineLoadMoreView loadMoreView = new DefineLoadMoreView(getActivity());
            mSwipeRecyclerView.addFooterView(loadMoreView); // 添加为Footer。
            mSwipeRecyclerView.setLoadMoreView(loadMoreView); // 设置LoadMoreView更新监听。
            mSwipeRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // No page change here; the subclass advances page itself, and loadError undoes
                    // that on failure.
                    onLoadMoreData();
                }
            });
        }
    }


    public abstract void onRefreshData();

    public abstract void onLoadMoreData();


    public void firstLoading() {
        if (mAdapter.list == null || mAdapter.list.size() == 0) {
            emptyView.setOnClickListener(null);
            loadingProgress.setVisibility(View.VISIBLE);
            loadingPs.setText("正在加载数据……");
            emptyView.setVisibility(View.VISIBLE);

        } else {
            mRefreshLayout.setRefreshing(true);
        }
    }


    public void noData(String ps) {
        mRefreshLayout.setRefreshing(false);
        // The footer is closed as empty with nothing more before the empty panel is considered.
        mSwipeRecyclerView.loadMoreFinish(true, false);
        // page == 1 shows the panel even when older rows are still in the adapter.
        if (mAdapter.list == null || mAdapter.list.size() == 0 || page == 1) {
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    page = 1;
                    onRefreshData();
                    firstLoading();
                }
            });
            loadingProgress.setVisibility(View.GONE);
            loadingPs.setText(ps == null ? "暂无数据\n点击屏幕刷新" : ps + "\n点击屏幕重新加载");
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void loadError(String error) {

        mRefreshLayout.setRefreshing(false);

        // Only a failed first page takes over the screen with a retry panel; later pages report
        // through the footer.
        if (page == 1) {
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    page = 1;
                    onRefreshData();
                    firstLoading();
                    firstLoading();
                }
            });
            loadingProgress.setVisibility(View.GONE);
            loadingPs.setText(error + "\n点击屏幕重新加载");
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // Example: page 4 failing becomes 3, so retrying load-more asks for 4 again; the value
            // never drops below 1.
            page = page > 1 ? page - 1 : 1;
            mSwipeRecyclerView.loadMoreError(0, error);
        }
    }

    @SuppressWarnings("unchecked")
    public void loadEnd(List list) {
        // A first page clears old rows so a refresh replaces the list rather than extending it.
        if (page == 1) {
            mLists.clear();
        }
        mLists.addAll(list);
        mRefreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
        // Example with pageSize 20: 20 rows on page 2 keep the footer open and 5 rows close it;
        // page 1 always keeps it open.
        if (page == 1 || list.size() >= pageSize) {
            mSwipeRecyclerView.loadMoreFinish(false, true);
        } else {
            mSwipeRecyclerView.loadMoreFinish(true, false);
        }
    }


}
