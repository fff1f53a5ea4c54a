package com.dorvaza.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Load-more footer for SwipeMenuRecyclerView, built in code: a small spinner plus a status text.
 * While waiting for a tap or after an error, tapping it retries (see onClick).
 */
public class DefineLoadMoreView extends LinearLayout implements SwipeMenuRecyclerView.LoadMoreView,
        View.OnClickListener {

    private ProgressBar mProgressBar;
    private TextView mTvMessage;
    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener;

    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_NO_MORE = 2;
    private static final int STATE_WAITING = 3;
    private static final int STATE_ERROR = 4;
    private int mState = STATE_IDLE;

    public DefineLoadMoreView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int minHeight = dp(48);
        setMinimumHeight(minHeight);
        int padding = dp(8);
        setPadding(padding, padding, padding, padding);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(dp(20), dp(20));
        progressParams.rightMargin = dp(8);
        addView(mProgressBar, progressParams);

        mTvMessage = new TextView(context);
        mTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvMessage.setTextColor(Color.parseColor("#999999"));
        mTvMessage.setGravity(Gravity.CENTER);
        addView(mTvMessage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setOnClickListener(this);
        setVisibility(GONE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * A page is being requested.
     */
    @Override
    public void onLoading() {
        mState = STATE_LOADING;
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        mTvMessage.setText("正在加载...");
    }

    /**
     * A page arrived. With more pages the footer hides until the next load; without, it says
     * there is no more data (the app also reports a short last page as dataEmpty).
     */
    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        if (hasMore) {
            mState = STATE_IDLE;
            setVisibility(INVISIBLE);
            return;
        }
        mState = STATE_NO_MORE;
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mTvMessage.setText("没有更多数据");
    }

    /**
     * Automatic loading is off: the footer waits for a tap to load the next page.
     */
    @Override
    public void onWaitToLoadMore(SwipeMenuRecyclerView.LoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
        mState = STATE_WAITING;
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mTvMessage.setText("点击加载更多");
    }

    /**
     * Loading failed: shows the message (or a default) and lets a tap retry.
     */
    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        mState = STATE_ERROR;
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mTvMessage.setText(TextUtils.isEmpty(errorMessage) ? "加载失败，点击重试" : errorMessage);
    }

    /**
     * While waiting, or after an error, a tap loads the next page through the listener received
     * in onWaitToLoadMore. With automatic loading no listener is handed over; then the tap clears
     * the list's error state so that scrolling to the end loads again.
     */
    @Override
    public void onClick(View v) {
        if (mState != STATE_WAITING && mState != STATE_ERROR) {
            return;
        }
        if (mLoadMoreListener != null) {
            onLoading();
            mLoadMoreListener.onLoadMore();
            return;
        }
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof SwipeMenuRecyclerView)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((SwipeMenuRecyclerView) parent).loadMoreFinish(false, true);
        }
    }
}
