/*
 * Lays out car brands as cells of logo and name on the load-more base adapter, and serves as the
 * inner grid of brand sections. Each bind loads the logo from the asset host with the base's grey
 * placeholder options and animateFirstListener, sets the name, and wires a tap that opens the
 * by-condition list for that brand. The constructor keeps the base default of loadMore on, so a
 * caller that nests this adapter turns it off.
 */
package com.dorvaza.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvaza.R;
import com.dorvaza.model.CarBrand;
import com.dorvaza.model.IntentInfo;
import com.dorvaza.ui.FrequentByConditionActivity;
import com.dorvaza.util.IntentUtil;

import java.util.List;

public class FrequentBrandAdapter extends LoadMoreRecyclerViewAdapter {

    public FrequentBrandAdapter(final Context context, List carBrandList, ReloadListener reloadListener) {
        super(context, carBrandList, reloadListener);
    }

    @Override
    public View setItemLayout(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.brand_item, parent, false);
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
        BrandHolder brandHolder = (BrandHolder) viewHolder;
        final CarBrand carBrand = (CarBrand) list.get(position);
        // The options show the same grey drawable while loading, on failure and for an empty path.
        imageLoader.displayImage("https://assets.example/" + carBrand.getLogo(), brandHolder.img, options, animateFirstListener);
        brandHolder.name.setText(carBrand.getName());
        brandHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast to Activity, so this adapter must be built with one; type
                // "1" goes with the brand id as the condition.
                IntentUtil.startActivity((Activity) context, FrequentByConditionActivity.class,
                        new IntentInfo("type", "1"),new IntentInfo("condition","" + carBrand.getId()));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getItemHolder(View view) {
        return new BrandHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(View view) {
        return null;
    }

    class BrandHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;
        View select_ico;

        public BrandHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.brand_logo);
            name = (TextView) itemView.findViewById(R.id.brand_name);
            select_ico = itemView.findViewById(R.id.selected_ico);
        }
    }

}
