package com.dorvaza.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvaza.util.ImageLoderUtils;

/**
 * A row of a CommonAdapter: its view, kept as the row's tag, and the child views found in it.
 */
public class CommonViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        return convertView == null ? new CommonViewHolder(context, parent, layoutId) : (CommonViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Loads the picture at a relative path into the ImageView of that id.
     */
    public CommonViewHolder setImageByUrl(Context context, int viewId, String url) {
        ImageLoderUtils.load(context, url, (ImageView) getView(viewId));
        return this;
    }
}
