/*
 * Shows search results in frequent_seller_item rows over LoadMoreRecyclerViewAdapter, taking items
 * of either QuickMatchModel or FrequentSellerModel from one list. bindData pulls a user id and
 * name out of whichever model the row holds, then sets a click that opens SellerDetailActivity.
 * The constructor's carInfoJson decides how the detail screen is opened; source matters only when
 * no car info is set.
 */
package com.dorvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvaza.R;
import com.dorvaza.model.FrequentSellerModel;
import com.dorvaza.model.QuickMatchModel;
import com.dorvaza.ui.seller.SellerDetailActivity;
import com.dorvaza.util.ImageLoderUtils;

import java.util.List;

/**
 * Sellers found (FrequentSellerModel rows, or QuickMatchModel rows for frequent sellers of a
 * brand); a tap opens the seller's detail, handing on the buy request when one was given.
 */
public class SearchResultAdapter extends LoadMoreRecyclerViewAdapter {

    /**
     * Passed to SellerDetailActivity when there is no car info; it is 1 unless the five-argument
     * constructor sets it.
     */
    private int source = 1;
    /**
     * Null with the three-argument constructor, which makes every tap take the source path.
     */
    private String carInfoJson;

    public SearchResultAdapter(Context context, List list, ReloadListener reloadListener) {
        super(context, list, reloadListener);
    }

    public SearchResultAdapter(Context context, List list, ReloadListener reloadListener, int source, String carInfoJson) {
        super(context, list, reloadListener);
        this.source = source;
        this.carInfoJson = carInfoJson;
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
        ResultHolder resultHolder = (ResultHolder) holder;
        final String userId;
        Object item = list.get(position);
        // Only QuickMatchModel rows set a picture; any other item is treated as a
        // FrequentSellerModel.
        if (item instanceof QuickMatchModel) {
            QuickMatchModel model = (QuickMatchModel) item;
            userId = model.getUser_id();
            resultHolder.name.setText(model.getCom_name());
            ImageLoderUtils.load(context, model.getHead_pic(), resultHolder.img);
        } else {
            FrequentSellerModel model = (FrequentSellerModel) item;
            // FrequentSellerModel holds the id as an int, which is turned into text here; 42
            // becomes "42".
            userId = model.getUser_id() + "";
            resultHolder.name.setText(model.getNickname());
        }
        resultHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty carInfoJson opens the plain detail with source; otherwise the
                // JSON is handed on and source is not passed.
                if (TextUtils.isEmpty(carInfoJson)) {
                    SellerDetailActivity.gotoSellerDetailActivity(context, source, userId);
                } else {
                    SellerDetailActivity.gotoSellerDetailActivityCarInfo(context, userId, carInfoJson);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getItemHolder(View view) {
        return new ResultHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(View view) {
        return null;
    }

    class ResultHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        public ResultHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
