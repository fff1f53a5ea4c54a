/*
 * Shows a by-condition result as a vertical stack of sections, each row holding its own nested
 * RecyclerView. The first row's list is rendered by SellerTopAdapter and every later row's by
 * SearchResultAdapter. Each nested adapter is built fresh on every bind with a new linear layout
 * manager, gets no reload listener, and has loading more switched off.
 */
package com.dorvaza.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvaza.R;
import com.dorvaza.model.FrequentConditionModel;

import java.util.List;

public class FrequentByConditionAdapter extends LoadMoreRecyclerViewAdapter {

    public FrequentByConditionAdapter(final Context context, List list, ReloadListener reloadListener) {
        super(context, list, reloadListener);
    }

    @Override
    public View setItemLayout(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.new_frequent_item, parent, false);
    }

    @Override
    public View setHeadLayout(ViewGroup parent) {
        return null;
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void bindData(RecyclerView.ViewHolder viewHolder, int position) {
        FrequentConditionModel model = (FrequentConditionModel) list.get(position);
        LoadMoreRecyclerViewAdapter adapter = null;
        // Only adapter position 0 takes the seller-top branch; with no header in use, that is the
        // first model in list.
        if (position == 0) {
            ((ViewHolder) viewHolder).mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new SellerTopAdapter(context, model.getList(), null);
        } else {
            ((ViewHolder) viewHolder).mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new SearchResultAdapter(context, model.getList(), null);
        }
        // With loadMore off the nested list has no footer row, so no FooterHolder is created and
        // the null reload listener passed above is never called.
        adapter.setLoadmore(false);
        ((ViewHolder) viewHolder).mRecyclerView.setAdapter(adapter);
    }

    @Override
    public RecyclerView.ViewHolder getItemHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(View view) {
        return null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRecyclerView;

        ViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }

}
