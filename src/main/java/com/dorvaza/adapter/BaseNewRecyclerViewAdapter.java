/*
 * Base for RecyclerView adapters that take a context and a raw list in the constructor and share
 * one display option set for image loading.
 */
package com.dorvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorvaza.R;

import java.util.List;

public abstract class BaseNewRecyclerViewAdapter extends RecyclerView.Adapter {
    public Context context;
    public  List list;
    /**
     * Empty, loading and failed images all show the same grey drawable, and images are cached on
     * disk and in memory.
     */
    protected DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.btn_gery_sel)
            .showImageOnLoading(R.drawable.btn_gery_sel)
            .showImageOnFail(R.drawable.btn_gery_sel).cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
            .build();

    public BaseNewRecyclerViewAdapter(Context context,List list){
        this.list=list;
        this.context=context;
    }
}
