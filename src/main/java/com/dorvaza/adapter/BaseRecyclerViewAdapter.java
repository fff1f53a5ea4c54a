/*
 * Base adapter holding a raw list, an item click listener, and a shared image loader with a
 * first-display listener. Subclasses bind the rows, while item count, data swapping and click
 * routing live here.
 */
package com.dorvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorvaza.util.AnimateFirstDisplayListener;

import java.util.ArrayList;
import java.util.List;

/**
* 通用的适配器
*/
public abstract class  BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

     public  ItemClickListener itemClickListener;
    public Context context;
    /**
     * Starts as an empty list so getItemCount works before setData. setData replaces the
     * reference, so a caller holding the old list no longer affects the adapter.
     */
    public List list = new ArrayList();


    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
            .cacheInMemory(true).build();
    public final AnimateFirstDisplayListener animateFirstDisplayListener = new AnimateFirstDisplayListener();
    public final ImageLoader imgLoader = ImageLoader.getInstance();

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List getData() {
        return list;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            // The listener is read when a holder is built, so it must be set before rows are
            // created; holders made earlier never report clicks.
            if (itemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getPosition gives the holder's current position, which is handed to the
                        // listener.
                        setOnItemClick(getPosition());
                    }
                });
            }
        }
    }

    private void setOnItemClick(int position) {
        itemClickListener.onItem(position);
    }

}
