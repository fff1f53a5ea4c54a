/*
 * Adapts a list of products to a ListView, one row each, showing picture, name, formatted sell
 * price and ordered count. getView inflates the product layout for each new row and stores its
 * child views in a holder on the view's tag, so recycled rows skip the lookups.
 */
package com.dorvaza.adapter.shopcar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvaza.R;
import com.dorvaza.model.shopcart.entity.ProductsEntity;
import com.dorvaza.util.ImageLoderUtils;
import com.dorvaza.util.PiceUtils;

import java.util.List;

public class OrderInfoComAdapter extends BaseAdapter {

	private final int VIEW_TYPE_COUNT = 2;
	private LayoutInflater mInflater = null;
	private Context mContext;
	private List<ProductsEntity> arrayLists;

	public OrderInfoComAdapter(Context con,List<ProductsEntity> list) {
		this.arrayLists = list;
		this.mContext = con;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return arrayLists.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row is the same kind, so any recycled view passed to getView is a product row and
		// the tag cast there holds.
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ProductHolder holder = new ProductHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_shopcart_type02_product, null);
			holder.ivPicture = (ImageView) convertView.findViewById(R.id.list_shopcart_ivPicture);
			holder.tvProductName = (TextView) convertView.findViewById(R.id.list_shopcart_tvProductName);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.list_shopcart_tvPrice);
			holder.tvCounts = (TextView) convertView.findViewById(R.id.list_shopcart_tvCounts);
			convertView.setTag(holder);
		} else {
			holder = (ProductHolder) convertView.getTag();
		}
		ProductsEntity productsEntity = arrayLists.get(position);
		holder.tvProductName.setText(productsEntity.getNameStr());
		// Unlike the cart and confirmation adapters, the price goes through PiceUtils.getPiceStr
		// and the quantity comes from getCount rather than getAddcount.
		holder.tvPrice.setText(PiceUtils.getPiceStr(mContext, productsEntity.getSell_price()));
		holder.tvCounts.setText("x"+productsEntity.getCount());
		
		// The image address is the text of product_price before its first backtick, or an empty
		// string when that field is empty; a value a`b loads a.
		ImageLoderUtils.load(mContext,TextUtils.isEmpty(productsEntity.getProduct_price()) ? "" : productsEntity.getProduct_price().split("`")[0], holder.ivPicture);
		
		return convertView;
	}
	

	class ProductHeadHolder {
		TextView tvHead;
	}
	class ProductHolder {
		ImageView ivPicture;
		TextView tvProductName;
		TextView tvPrice;
		TextView tvCounts;
	}
}
