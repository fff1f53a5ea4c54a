/*
 * Binds CommodityListItem rows into item_commodity views, drawing from the list held by
 * BaseNewRecyclerViewAdapter. onCreateViewHolder inflates one CommodityHolder per row.
 * onBindViewHolder fills it with picture, name, formatted price and a stock line that carries the
 * shelf state. When an OnAddClickListener is given, each row's add view is shown and hands that
 * row's item to the listener.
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
import com.dorvaza.model.CommodityListItem;
import com.dorvaza.util.ImageLoderUtils;
import com.dorvaza.util.PiceUtils;

import java.util.List;

/**
 * Commodity rows: first photo, name, price, stock and shelf state; with an OnAddClickListener each
 * row has an add button. Row taps and swipe menus belong to the SwipeMenuRecyclerView.
 */
public class CommodityAdapter extends BaseNewRecyclerViewAdapter {

    public interface OnAddClickListener {
        void onClick(CommodityListItem model);
    }

    /**
     * Null when the two-argument constructor is used; the add views are then left as inflated.
     */
    private OnAddClickListener onAddClickListener;

    public CommodityAdapter(Context context, List list) {
        super(context, list);
    }

    public CommodityAdapter(Context context, List list, OnAddClickListener onAddClickListener) {
        super(context, list);
        this.onAddClickListener = onAddClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommodityHolder(LayoutInflater.from(context).inflate(R.layout.item_commodity, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommodityHolder h = (CommodityHolder) holder;
        final CommodityListItem model = (CommodityListItem) list.get(position);
        String pics = model.getProduct_price();
        // The picture string is split on a backtick and only the first entry is loaded;
        // "a.jpg`b.jpg" loads "a.jpg", and an empty or null value loads "".
        ImageLoderUtils.load(context, TextUtils.isEmpty(pics) ? "" : pics.split("`")[0], h.img);
        h.name.setText(model.getNameStr());
        h.price.setText(PiceUtils.getPiceStr(context, model.getSell_price()));
        // An is_shelf of "1" reads as on the shelf; any other value, null included, reads as off
        // the shelf.
        h.stock.setText("库存：" + model.getIn_stock() + ("1".equals(model.getIs_shelf()) ? "  已上架" : "  已下架"));
        // A new listener is set on each bind and captures this row's model, so a recycled holder
        // reports the item it now shows.
        if (onAddClickListener != null) {
            h.add.setVisibility(View.VISIBLE);
            h.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddClickListener.onClick(model);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    class CommodityHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;
        TextView price;
        TextView stock;
        TextView add;

        public CommodityHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.commodity_iv);
            name = (TextView) itemView.findViewById(R.id.commodity_name_tv);
            price = (TextView) itemView.findViewById(R.id.sell_price_tv);
            stock = (TextView) itemView.findViewById(R.id.in_stock_tv);
            add = (TextView) itemView.findViewById(R.id.add_tv);
        }
    }
}
