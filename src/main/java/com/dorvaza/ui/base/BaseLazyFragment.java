/*
 * Defers a ViewPager page's data loading until the page is both visible and has its view.
 * setUserVisibleHint and onCreateView each call delayLoad, and whichever comes second runs
 * initData. hasLoad is never set here, so subclasses set it in initData to load only once.
 */
package com.dorvaza.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 懒加载的Fragment基类，并结合ViewPager使用
 */
public abstract class BaseLazyFragment extends BaseFragment {

    /**
     * 用于判断是否可见了
     */
    private boolean isVisible;

    /**
     * 用于判断是否可以加载数据了，
     * 有两种状态进行加载数据，一种是初始化数据，另一种是当前展示Fragment加载，
     * 若是初始化未完成状态下的加载，需要等初始化完成才能加载数据，
     * 否则会出现界面数据未加载完就展示了
     */
    private boolean isReady = false;
    /**
     * 用于控制加载数据的只加载一次
     */
    protected boolean hasLoad = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        if (contentView == null) {
            contentView = inflater.inflate(bindLayout(), container, false);
            ButterKnife.bind(this, contentView);
            // Flags are reset only on first inflation; initView runs before delayLoad so the views
            // are set up when initData fires.
            hasLoad = false;
            isReady = true;
            initView();
            delayLoad();
        }
        return contentView;
    }

    protected abstract void initView();

    /**
     * onCreateView方法在setUserVisibleHint之后执行，所以只要在使用数据前判断hasLoad,
     * 根据判断结果确定是否执行加载数据方法。
     * 同时需要在onCreateView中初始化完毕时就加载一次数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the hint arrives before onCreateView, isReady is still false and the load waits for
        // onCreateView's own delayLoad.
        if (getUserVisibleHint()) {
            isVisible = true;
            delayLoad();
        } else {
            isVisible = false;
        }
    }

    private void delayLoad() {
        // A page that never gets a visible hint keeps isVisible false, so initData is never called
        // from here.
        if (isVisible && isReady && !hasLoad) {
            initData();
        }
    }
}
