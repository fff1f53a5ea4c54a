/*
 * Shows explore ads as rows of picture and title, built on the load-more base adapter, which
 * decides row types, footers and counts. The base calls setItemLayout and getItemHolder to create
 * each row and bindData to fill it, with positions already shifted past any header. Tapping a row
 * opens the seller detail screen for the ad's owner.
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
import com.dorvaza.model.AdModel;
import com.dorvaza.ui.ExploreFragment;
import com.dorvaza.ui.seller.SellerDetailActivity;

import java.util.List;

public class ExploreAdapter extends LoadMoreRecyclerViewAdapter {
    private ExploreFragment fragment;

    public ExploreAdapter(final Context context, List list, ExploreFragment fragment, ReloadListener reloadListener) {
        super(context, list, reloadListener);
        this.fragment = fragment;
    }

    @Override
    public View setItemLayout(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.explore_item, parent, false);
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
        // The position is an index into list because the base subtracts the header slot before
        // calling here. The list must hold AdModel objects or the cast fails.
        final AdModel model = (AdModel) list.get(position);
        ExploreHolder exploreHolder = (ExploreHolder) viewHolder;
        // The picture path is appended to a fixed asset host; no display options are passed, so
        // the loader's own defaults apply.
        imageLoader.displayImage("https://assets.example/" + model.getPic_path(), exploreHolder.mImg);
        exploreHolder.mName.setText(model.getTitle());
        exploreHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The owner is turned into text by concatenation, and 1 is passed as the first
                // argument.
                SellerDetailActivity.gotoSellerDetailActivity(context, 1, model.getOwner() + "");
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getItemHolder(View view) {
        return new ExploreHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(View view) {
        return null;
    }

    class ExploreHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mName;

        public ExploreHolder(View itemView) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.img);
            mName = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
