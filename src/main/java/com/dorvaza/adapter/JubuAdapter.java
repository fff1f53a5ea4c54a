/*
 * Shows plain text labels as tappable cells on the load-more base adapter, and serves as the inner
 * grid for the "@" sections of NewFrequentFirstAdapter. Each label opens the by-condition list
 * with that label as its filter.
 */
package com.dorvaza.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvaza.R;
import com.dorvaza.model.IntentInfo;
import com.dorvaza.ui.FrequentByConditionActivity;
import com.dorvaza.util.IntentUtil;

import java.util.List;

public class JubuAdapter extends LoadMoreRecyclerViewAdapter {

    /**
     * The list holds the String labels bound below. loadMore stays on unless the caller turns it
     * off.
     */
    public JubuAdapter(final Context context, List carBrandList, ReloadListener reloadListener) {
        super(context, carBrandList, reloadListener);
    }

    @Override
    public View setItemLayout(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.jubu_item, parent, false);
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
        // The list holds Strings here, not model objects; any other element type fails this cast.
        final String alpha = (String) list.get(position);
        ((YisunHolder) viewHolder).name.setText(alpha);
        ((YisunHolder) viewHolder).name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Context must be an Activity. Type "2" is sent with the label as condition.
                IntentUtil.startActivity((Activity) context, FrequentByConditionActivity.class,
                        new IntentInfo("type", "2"),new IntentInfo("condition",alpha));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getItemHolder(View view) {
        return new YisunHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(View view) {
        return null;
    }

    /**
     * Holds only the label view. The tap listener is set on that view rather than on the whole
     * row, so only a tap on the text opens the list.
     */
    class YisunHolder extends RecyclerView.ViewHolder {
        TextView name;

        public YisunHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
