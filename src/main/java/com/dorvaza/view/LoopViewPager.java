package com.dorvaza.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager whose pages repeat in both directions: after the last page comes the first again, and
 * before the first the last. The adapter given to setAdapter is wrapped in one that repeats its
 * pages many times, and paging starts in the middle of that range on the first page.
 * With two pages, neighbours on both sides are the same page, so the adapter must be able to
 * instantiate a position twice (a new view per call).
 */
public class LoopViewPager extends ViewPager {

    /**
     * How many times the pages are repeated; large enough that nobody reaches either end.
     */
    private static final int LOOP_TIMES = 200;

    private LoopAdapter mLoopAdapter;

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (mLoopAdapter != null) {
            mLoopAdapter.release();
            mLoopAdapter = null;
        }
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        mLoopAdapter = new LoopAdapter(adapter);
        super.setAdapter(mLoopAdapter);
        int realCount = adapter.getCount();
        if (realCount > 1) {
            // Start on the first real page in the middle block.
            super.setCurrentItem(realCount * (LOOP_TIMES / 2), false);
        }
    }

    private static class LoopAdapter extends PagerAdapter {

        private final PagerAdapter mReal;
        private final DataSetObserver mRealObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetChanged();
            }
        };

        LoopAdapter(PagerAdapter real) {
            mReal = real;
            mReal.registerDataSetObserver(mRealObserver);
        }

        /**
         * Stops following the wrapped adapter once this wrapper is replaced.
         */
        void release() {
            mReal.unregisterDataSetObserver(mRealObserver);
        }

        private int toRealPosition(int position) {
            int realCount = mReal.getCount();
            return realCount == 0 ? 0 : position % realCount;
        }

        @Override
        public int getCount() {
            int realCount = mReal.getCount();
            return realCount > 1 ? realCount * LOOP_TIMES : realCount;
        }

        @Override
        public void startUpdate(ViewGroup container) {
            mReal.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return mReal.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mReal.destroyItem(container, toRealPosition(position), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            mReal.setPrimaryItem(container, toRealPosition(position), object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            mReal.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return mReal.isViewFromObject(view, object);
        }

        @Override
        public Parcelable saveState() {
            return mReal.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            mReal.restoreState(state, loader);
        }

        /**
         * After any change every repeated position may stand for another page, so all pages are
         * rebuilt.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mReal.getPageTitle(toRealPosition(position));
        }

        @Override
        public float getPageWidth(int position) {
            return mReal.getPageWidth(toRealPosition(position));
        }
    }
}
