/*
 * Lists search words as text rows; the constructor sets the context and list fields of
 * BaseRecyclerViewAdapter directly. Each bind sets the word text and a click that opens
 * SellerByConditionActivity, searching by that same word.
 */
package com.dorvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvaza.R;
import com.dorvaza.model.SearchWordModel;
import com.dorvaza.ui.seller.SellerByConditionActivity;

import java.util.List;

/**
 * Words of the seller search (history or hot brands); a tap searches sellers by that word.
 */
public class SearchAdapter extends BaseRecyclerViewAdapter {

    public SearchAdapter(Context context, List<SearchWordModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WordHolder(LayoutInflater.from(context).inflate(R.layout.jubu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The model is final so the click listener searches with the word of the row it was bound
        // to, even after the holder is reused for another row.
        final SearchWordModel model = (SearchWordModel) list.get(position);
        ((WordHolder) holder).name.setText(model.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SellerByConditionActivity.gotoSellerByConditionActivitySearch(context, model.getContent());
            }
        });
    }

    class WordHolder extends RecyclerView.ViewHolder {
        TextView name;

        public WordHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
