/*
 * Lists frequently used sellers by nickname on the load-more base adapter, with no footer row.
 * Tapping a row opens the seller detail screen for that seller's user id.
 */
package com.dorvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvaza.R;
import com.dorvaza.model.FrequentSellerModel;
import com.dorvaza.ui.seller.SellerDetailActivity;

import java.util.List;

public class FrequentSellerAdapter extends LoadMoreRecyclerViewAdapter {


    public FrequentSellerAdapter(final Context context, List list, ReloadListener reloadListener) {
        super(context, list, reloadListener);
        // With loadMore off, getItemCount is just the list size and getItemViewType never returns
        // the footer type, so no loading row appears and the reload listener is never called from
        // a footer.
        setLoadmore(false);
    }

    @Override
    public View setItemLayout(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.frequent_seller_item, parent, false);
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
        FrequentHolder frequentHolder = (FrequentHolder) viewHolder;
        final FrequentSellerModel model = (FrequentSellerModel) list.get(position);
        frequentHolder.name.setText(model.getNickname());
        frequentHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is turned into a string by concatenation, and 2 is passed as the first
                // argument, where the explore screen passes 1.
                SellerDetailActivity.gotoSellerDetailActivity(context, 2, model.getUser_id() + "");
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getItemHolder(View view) {
        return new FrequentHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(View view) {
        return null;
    }

    /**
     * Finds the row's views once per inflated row, so later binds do not search the layout again.
     */
    class FrequentHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name;

        public FrequentHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
