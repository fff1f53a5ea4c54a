/*
 * Base fragment that inflates bindLayout once, binds it with ButterKnife and calls initData, then
 * returns the same cached view from every later onCreateView. So binding and initData run once per
 * fragment instance. mContext comes from getContext in onCreate and guards the dialog helpers.
 * Like the activity base, these keep a single lastDialog that each new loading or error dialog
 * replaces after dismissing the old one. Shared image options and a first-display listener are
 * provided for subclasses.
 */
package com.dorvaza.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorvaza.R;
import com.dorvaza.util.AnimateFirstDisplayListener;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * fragement基类
 */
public abstract class BaseFragment extends RxFragment {

    /**
     * Set in onCreate, so it is null before then, and the dialog helpers treat null as nothing to
     * show or dismiss.
     */
    public Context mContext;

    /**
     * fragement的视图
     */
    protected View contentView;

    /**
     * 保存的实例
     */
    protected Bundle savedInstanceState;

    private MaterialDialog lastDialog = null;

    private boolean usSwipeClose = true;


    protected ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored on every call, even when the cached view is reused, so it holds the bundle from
        // the latest creation.
        this.savedInstanceState = savedInstanceState;
        // A view cached from an earlier call is returned as is; bindLayout, bind and initData are
        // skipped.
        if (contentView == null) {
            contentView = inflater.inflate(bindLayout(), container, false);
            ButterKnife.bind(this, contentView);
            initData();
        }
        return contentView;
    }

    public abstract int bindLayout();

    protected abstract void initData();

    public void showLoading() {
        dissmissDialog();
        // This variant shows only a spinner with no content text; like the others it cannot be
        // cancelled by the user.
        lastDialog = new MaterialDialog.Builder(mContext).backgroundColor(Color.WHITE).progress(true, 0)
                .cancelable(false)
                .build();
        if (mContext != null) {
            try {

                // Exceptions from show are printed and swallowed, leaving the unshown dialog in
                // lastDialog to be dismissed later.
                lastDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showLoading(int res) {
        dissmissDialog();
        lastDialog = new MaterialDialog.Builder(mContext).backgroundColor(Color.WHITE).progress(true, 0)
                .cancelable(false)
                .content(res)
                .build();
        if (mContext != null) {
            try {
                lastDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showLoading(String res) {
        dissmissDialog();
        lastDialog = new MaterialDialog.Builder(mContext).backgroundColor(Color.WHITE).progress(true, 0)
                .content(res)
                .cancelable(false)
                .build();
        if (mContext != null) {
            try {
                lastDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showErr(int res) {
        dissmissDialog();
        if (mContext != null) {
            try {
                // A cancelable error dialog is built and shown in one call; if that throws,
                // lastDialog stays null from the dismissal above.
                lastDialog =
                        new MaterialDialog.Builder(mContext).backgroundColor(Color.WHITE)
                                .contentColor(Color.GRAY)
                                .content(res).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void showErr(String res) {
        dissmissDialog();
        if (mContext != null) {
            try {
                lastDialog =
                        new MaterialDialog.Builder(mContext).backgroundColor(Color.WHITE).contentColor(Color.GRAY)
                                .content(res)
                                .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same caching, scaling and grey placeholders as the activity base's options; headOption uses
     * the default head drawable instead.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
            .cacheInMemory(true).showImageForEmptyUri(R.drawable.btn_gery_sel)
            .showImageOnLoading(R.drawable.btn_gery_sel)
            .showImageOnFail(R.drawable.btn_gery_sel)
            .build();

    public DisplayImageOptions headOption = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
            .cacheInMemory(true).showImageForEmptyUri(R.drawable.head_default)
            .showImageOnLoading(R.drawable.head_default)
            .showImageOnFail(R.drawable.head_default)
            .build();

    public void dissmissDialog() {
        // Without a context (before onCreate) nothing is dismissed and lastDialog is kept.
        if (lastDialog != null && mContext != null) {
            lastDialog.dismiss();
            lastDialog = null;
        }
    }

    public void showToast(String msg) {
        // isAdded guards against getActivity returning null once the fragment is detached.
        if (isAdded()) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
