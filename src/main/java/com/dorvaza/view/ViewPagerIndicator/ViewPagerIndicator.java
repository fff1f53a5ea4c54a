/*
 * Shows a row of page titles for a ViewPager, with an underline that tracks the paging.
 * bindViewPager registers page-change and adapter-change listeners on the pager and, through
 * setAdapter, a data observer on its adapter. Adapter and data changes lead to buildTitles, which
 * recreates one TextView per page in mTitleContainer. onLayout then measures each title into
 * mPositionDataList. The paging callbacks store the left page index and its fraction in
 * mScrollPosition and mScrollOffset, which scrollToTitle and dispatchDraw both use to interpolate
 * between that title and the next. Until bindViewPager runs there are no titles and nothing is
 * drawn.
 */
package com.dorvaza.view.ViewPagerIndicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvaza.view.ViewPagerIndicator.IndicatorView.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip for a ViewPager: one title per page (the adapter's getPageTitle), the current title
 * highlighted with a line under its text that follows the paging, and a tap on a title switches
 * to its page. Titles are built in code and rebuilt when the adapter's data changes.
 */
public class ViewPagerIndicator extends HorizontalScrollView implements IPagerIndicator {

    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_SELECTED = Color.parseColor("#FA8E2B");

    /**
     * Holds the title views; it is the scroll view's only child, so its width decides how far the
     * strip can scroll.
     */
    private final LinearLayout mTitleContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bounds of each title from the last layout, in page order. buildTitles empties it and
     * onLayout refills it; drawing and scrolling do nothing while it is empty.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    /**
     * 2dp and 12dp, converted to pixels once in the constructor.
     */
    private final int mIndicatorHeight;
    private final int mTitlePadding;

    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    /**
     * true: the titles share the width evenly; false: each title is as wide as its text and the
     * strip scrolls when they do not fit.
     */
    private boolean mAdjustMode;
    private int mSelectedIndex;
    /**
     * The left page of the current paging step and how far the pager has moved toward the next
     * page, from 0 up to but not including 1; both values drive the scroll and the line.
     */
    private int mScrollPosition;
    private float mScrollOffset;

    /**
     * Forwards pager events to this view's IPagerIndicator methods.
     */
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            ViewPagerIndicator.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            ViewPagerIndicator.this.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            ViewPagerIndicator.this.onPageScrollStateChanged(state);
        }
    };

    /**
     * Rebuilds the titles whenever the adapter reports a change, so added or renamed pages appear.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildTitles();
        }

        @Override
        public void onInvalidated() {
            buildTitles();
        }
    };

    /**
     * When the pager gets a new adapter, this moves the data observer to that adapter and rebuilds
     * the titles.
     */
    private final ViewPager.OnAdapterChangeListener mAdapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            setAdapter(newAdapter);
        }
    };

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Stretches the title container to the strip's width when its content is narrower; the
        // weighted titles of adjust mode need this to share the whole width.
        setFillViewport(true);
        setWillNotDraw(false);
        mIndicatorHeight = dp(2);
        mTitlePadding = dp(12);
        mIndicatorPaint.setStyle(Paint.Style.FILL);
        mIndicatorPaint.setColor(COLOR_SELECTED);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        // The result is truncated to whole pixels; at density 3, dp(2) is 6 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Follows viewPager: titles from its adapter, selection and line from its paging.
     *
     * @param adjustMode true to share the width evenly between the titles, false to size each
     *                   title to its text and scroll the strip
     */
    public void bindViewPager(ViewPager viewPager, boolean adjustMode) {
        // Detaches from an earlier pager, so its paging no longer moves this strip.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
            mViewPager.removeOnAdapterChangeListener(mAdapterChangeListener);
        }
        mViewPager = viewPager;
        mAdjustMode = adjustMode;
        // viewPager must not be null. Starting the line at the current page puts it under the
        // right title before the first paging callback arrives.
        mSelectedIndex = viewPager.getCurrentItem();
        mScrollPosition = mSelectedIndex;
        mScrollOffset = 0;
        viewPager.addOnPageChangeListener(mPageChangeListener);
        viewPager.addOnAdapterChangeListener(mAdapterChangeListener);
        setAdapter(viewPager.getAdapter());
    }

    private void setAdapter(PagerAdapter adapter) {
        // For the same adapter, only rebuild (as after a second bindViewPager with another mode)
        // so that the observer is not registered twice.
        if (mAdapter == adapter) {
            buildTitles();
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        buildTitles();
    }

    private void buildTitles() {
        mTitleContainer.removeAllViews();
        mPositionDataList.clear();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // Keeps the selected index inside the new page count: a selection of 5 with 3 pages
        // becomes 2, and no pages gives 0.
        if (mSelectedIndex >= count) {
            mSelectedIndex = count > 0 ? count - 1 : 0;
        }
        for (int i = 0; i < count; i++) {
            CharSequence title = mAdapter.getPageTitle(i);
            TextView titleView = new TextView(getContext());
            titleView.setText(title == null ? "" : title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Shared widths leave the title its whole share; a scrolling strip spaces titles apart.
            int padding = mAdjustMode ? 0 : mTitlePadding;
            titleView.setPadding(padding, 0, padding, 0);
            titleView.setTextColor(i == mSelectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
            final int index = i;
            // A tap switches the pager to this page; the pager's own callbacks then recolour the
            // titles and move the line.
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(index);
                    }
                }
            });
            LinearLayout.LayoutParams lp;
            if (mAdjustMode) {
                // A width of 0 with weight 1 splits the container's width equally between the
                // titles.
                lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            } else {
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
            }
            mTitleContainer.addView(titleView, lp);
        }
        // The position data is empty at this point; the layout requested here refills it through
        // onLayout.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        List<PositionData> dataList = new ArrayList<>();
        // Adding the container's offset gives positions in the strip's scrolled content
        // coordinates, the same ones that dispatchDraw draws in and scrollTo uses.
        int containerLeft = mTitleContainer.getLeft();
        int containerTop = mTitleContainer.getTop();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            TextView titleView = (TextView) mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = containerLeft + titleView.getLeft();
            data.mTop = containerTop + titleView.getTop();
            data.mRight = containerLeft + titleView.getRight();
            data.mBottom = containerTop + titleView.getBottom();
            // The text width is capped at the space inside the padding, because a longer title is
            // ellipsized to fit.
            int textWidth = (int) titleView.getPaint().measureText(titleView.getText().toString());
            int innerWidth = titleView.getWidth() - titleView.getPaddingLeft() - titleView.getPaddingRight();
            if (textWidth > innerWidth) {
                textWidth = innerWidth;
            }
            int textHeight = (int) (titleView.getPaint().descent() - titleView.getPaint().ascent());
            // The text is centred in the title view, so its bounds are the measured width centred
            // in the view's width: a view 100 px wide with text capped at 76 px gives a content
            // left 12 px in from the view's left edge.
            data.mContentLeft = data.mLeft + (titleView.getWidth() - textWidth) / 2;
            data.mContentRight = data.mContentLeft + textWidth;
            data.mContentTop = data.mTop + (titleView.getHeight() - textHeight) / 2;
            data.mContentBottom = data.mContentTop + textHeight;
            dataList.add(data);
        }
        onPositionDataProvide(dataList);
        // Layout can change both title positions and the strip's width, so the scroll is reapplied
        // for the stored paging state.
        scrollToTitle(mScrollPosition, mScrollOffset);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList.clear();
        mPositionDataList.addAll(dataList);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left edge and positionOffset its fraction toward position +
        // 1; both are kept for the next draw and the next layout.
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        scrollToTitle(position, positionOffset);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Only the title colours change here; the line follows mScrollPosition, which
        // onPageScrolled updates.
        mSelectedIndex = position;
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            ((TextView) mTitleContainer.getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        if (mViewPager != null && mViewPager.getWidth() == 0) {
            // No paging animation before layout: move the line at once.
            mScrollPosition = position;
            mScrollOffset = 0;
            scrollToTitle(position, 0);
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Scrolls the strip so that the title between position and the next one (by offset) is
     * centred, as far as the strip can scroll.
     */
    private void scrollToTitle(int position, float offset) {
        if (mPositionDataList.isEmpty() || getWidth() == 0) {
            return;
        }
        PositionData current = getPositionData(position);
        PositionData next = getPositionData(position + 1);
        // Interpolates the centre between the two titles: centres of 150 and 250 at offset 0.4
        // give 190. A 400 px strip then asks to scroll to -10, which HorizontalScrollView clamps
        // to 0.
        float center = current.horizontalCenter()
                + (next.horizontalCenter() - current.horizontalCenter()) * offset;
        scrollTo((int) (center - getWidth() / 2f), 0);
    }

    /**
     * Clamps the index into the list, so the last page's next title is itself and the line stays
     * put there. Callers must first check that the list is not empty.
     */
    private PositionData getPositionData(int index) {
        if (index < 0) {
            index = 0;
        } else if (index >= mPositionDataList.size()) {
            index = mPositionDataList.size() - 1;
        }
        return mPositionDataList.get(index);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the titles so the line lies over them, and on the scrolled canvas so it
        // moves with them.
        super.dispatchDraw(canvas);
        if (mPositionDataList.isEmpty()) {
            return;
        }
        // The line runs under the text and slides/resizes between two titles while paging.
        PositionData current = getPositionData(mScrollPosition);
        PositionData next = getPositionData(mScrollPosition + 1);
        // The left and right edges move separately, so the line also changes width. Text spans of
        // 20..80 and 130..230 at offset 0.5 give a line from 75 to 155.
        float left = current.mContentLeft + (next.mContentLeft - current.mContentLeft) * mScrollOffset;
        float right = current.mContentRight + (next.mContentRight - current.mContentRight) * mScrollOffset;
        // The line sits along the bottom edge of the title view and is mIndicatorHeight tall.
        float bottom = current.mBottom;
        canvas.drawRect(left, bottom - mIndicatorHeight, right, bottom, mIndicatorPaint);
    }
}
