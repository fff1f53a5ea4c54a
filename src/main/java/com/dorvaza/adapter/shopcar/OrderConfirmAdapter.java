/*
 * Adapts a flat list of shopping cart items to a ListView for order confirmation, drawing two
 * kinds of row: a header with a company name and a product row with picture, name, price and
 * quantity. getItemViewType picks the row kind from each item's view type, and getView inflates or
 * reuses the matching layout, keeping its child views in a holder stored as the view's tag.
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
import com.dorvaza.model.shopcart.ShopCarItemEntity;
import com.dorvaza.model.shopcart.entity.CarEntity;
import com.dorvaza.model.shopcart.entity.ProductsEntity;
import com.dorvaza.util.ImageLoderUtils;

import java.util.List;

/**
 * 购物车适配器
 */
public class OrderConfirmAdapter extends BaseAdapter {

	/**
	 * Two row kinds, header and product, so getItemViewType must only return 0 or 1.
	 */
	private final int VIEW_TYPE_COUNT = 2;
	private LayoutInflater mInflater = null;
	private Context mContext;
	private List<ShopCarItemEntity> arrayLists;

	public OrderConfirmAdapter(Context con,List<ShopCarItemEntity> list) {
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
		// An item whose view type is 1 becomes row kind 0 (company header); any other value, such
		// as 2 or 3, becomes row kind 1 (product).
		return arrayLists.get(position).getViewType() == 1 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case 0:
			// A new holder is kept only when a fresh view is inflated; a recycled view already
			// carries its own holder in its tag, and the ListView hands back only views of the
			// same row kind, so the cast below matches.
			ProductHeadHolder headHolder = new ProductHeadHolder();
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_shopcart_type02, null);
				headHolder.tvHead = (TextView) convertView.findViewById(R.id.list_shopcart_tvTypeName);
				convertView.setTag(headHolder);
			} else {
				headHolder = (ProductHeadHolder) convertView.getTag();
			}
			CarEntity carEntity = arrayLists.get(position).getCarEntity();
			headHolder.tvHead.setText(carEntity.getCompanyName());
			break;
		case 1:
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
			ProductsEntity productsEntity = arrayLists.get(position).getProductsEntity();
			holder.tvProductName.setText(productsEntity.getNameStr());
			holder.tvPrice.setText(productsEntity.getSell_price());
			// The quantity is shown with an x prefix, so an add count of 3 reads x3.
			holder.tvCounts.setText("x"+productsEntity.getAddcount());
			
			// The picture address is the part of product_price before the first backtick, so a
			// value a`b loads a; an empty field loads an empty address.
			ImageLoderUtils.load(mContext,TextUtils.isEmpty(productsEntity.getProduct_price()) ? "" : productsEntity.getProduct_price().split("`")[0], holder.ivPicture);
			
			break;
		default:
			break;
		}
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
