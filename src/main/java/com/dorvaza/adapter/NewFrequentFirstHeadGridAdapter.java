/*
 * Shows frequently used sellers as a grid of picture and company name on top of
 * LoadMoreRecyclerViewAdapter. That base class calls setItemLayout, getItemHolder and bindData for
 * each row. The header hooks return null and do nothing. setMax limits how many rows show, and
 * each row opens SellerDetailActivity with source 2 and the seller's user_id.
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
import com.dorvaza.model.CommonlyUsedModel;
import com.dorvaza.ui.seller.SellerDetailActivity;
import com.dorvaza.util.ImageLoderUtils;

import java.util.List;

/**
 * Header grid of the sellers used most often; a tap opens that seller's detail.
 */
public class NewFrequentFirstHeadGridAdapter extends LoadMoreRecyclerViewAdapter {

    /**
     * -1 means no cap; otherwise at most max sellers show.
     */
    private int max = -1;

    public NewFrequentFirstHeadGridAdapter(Context context, List<CommonlyUsedModel> list, ReloadListener reloadListener) {
        super(context, list, reloadListener);
    }

    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public int getItemCount() {
        // With a cap, the count is the smaller of list size and max, bypassing
        // super.getItemCount(); for example, 10 sellers with max 8 show 8, and 5 sellers show 5.
        return max == -1 ? super.getItemCount() : Math.min(list.size(), max);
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
    public void bindHeader(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        HeadHolder headHolder = (HeadHolder) holder;
        // Items are cast to CommonlyUsedModel, which matches the constructor's list type.
        final CommonlyUsedModel model = (CommonlyUsedModel) list.get(position);
        ImageLoderUtils.load(context, model.getHead_pic(), headHolder.img);
        headHolder.name.setText(model.getCom_name());
        headHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Source 2 goes to the detail screen unchanged, whereas SearchResultAdapter passes
                // its own source value, 1 by default.
                SellerDetailActivity.gotoSellerDetailActivity(context, 2, model.getUser_id());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getItemHolder(View view) {
        return new HeadHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(View view) {
        return null;
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        public HeadHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
