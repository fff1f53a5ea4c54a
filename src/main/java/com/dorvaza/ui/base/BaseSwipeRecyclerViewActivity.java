/*
 * Base activity for a SwipeMenuRecyclerView list with optional pull-to-refresh and a load-more
 * footer; the views are injected through @BindView. initLodmoView wires the gestures to the
 * abstract onRefreshData and onLoadMoreData, in which the subclass fetches. The subclass then
 * reports through noData, loadError or loadEnd. loadEnd keeps the rows in mLists and calls
 * notifyDataSetChanged on mAdapter. The page field is shared by all of these: a refresh resets it,
 * loadError steps it back, and loadEnd uses it to decide between replacing and appending rows.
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

public abstract class BaseSwipeRecyclerViewActivity extends BaseActivity {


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
     * 1-based page number; loadEnd compares each result with pageSize to decide whether more pages
     * may exist.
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
        // page is reset before onRefreshData, so the subclass always asks for the first page.
        if (isRefresh) {
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    page = 1;
                    onRefreshData();
                }
            });
        }
        // 设置加载更多。
        if (isLodmo) {
            // The same view serves as the footer and as the view that receives load-more state
            // updates.
            DefineLoadMoreView loadMoreView = new DefineLoadMoreView(this);
            mSwipeRecyclerView.addFooterView(loadMoreView); // 添加为Footer。
            mSwipeRecyclerView.setLoadMoreView(loadMoreView); // 设置LoadMoreView更新监听。
            mSwipeRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // page is not raised here; loadError lowers it after a failed later page,
                    // which matches a subclass that raises it before fetching.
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
        // Tells the footer the data is empty and there is no more, whichever branch follows.
        mSwipeRecyclerView.loadMoreFinish(true, false);
        // On page 1 the empty panel is shown even if the adapter still holds rows from earlier
        // loads.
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
            // Example: a failed page 3 sets page to 2, so the next load-more asks for page 3
            // again; the guard keeps page at 1 or above.
            page = page > 1 ? page - 1 : 1;
            mSwipeRecyclerView.loadMoreError(0, error);
        }
    }

    @SuppressWarnings("unchecked")
    public void loadEnd(List list) {
        // Page 1 replaces the stored rows and later pages append to them.
        if (page == 1) {
            mLists.clear();
        }
        mLists.addAll(list);
        mRefreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
        // With pageSize 20, a later page with 20 rows keeps load-more open and one with 7 rows
        // closes it; page 1 always leaves load-more open.
        if (page == 1 || list.size() >= pageSize) {
            mSwipeRecyclerView.loadMoreFinish(false, true);
        } else {
            mSwipeRecyclerView.loadMoreFinish(true, false);
        }
    }

}
