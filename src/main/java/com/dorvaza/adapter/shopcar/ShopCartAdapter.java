/*
 * Drives the shopping cart RecyclerView over one flat list where a shop header row and its product
 * rows share a classify value that groups them. Binding fills each row and attaches click
 * listeners; a checkbox click updates the item entities, spreads the state between header and
 * products, then redraws and recomputes the total. notifyPriceChange sums checked products and
 * reports the sum and the all-checked state to the OnTotalPriceListener, which also receives
 * quantity requests from the plus and minus buttons. getCheckCarList regroups checked products
 * under their headers for checkout.
 */
package com.dorvaza.adapter.shopcar;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvaza.R;
import com.dorvaza.adapter.BaseNewRecyclerViewAdapter;
import com.dorvaza.model.shopcart.ShopCarItemEntity;
import com.dorvaza.model.shopcart.entity.CarEntity;
import com.dorvaza.model.shopcart.entity.ProductsEntity;
import com.dorvaza.util.ImageLoderUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopCartAdapter extends BaseNewRecyclerViewAdapter {

    /**
     * Row view types stored in each item's viewType; a header is ITEM_HEAD, and product rows use
     * ITEM_MIDDLE or ITEM_END, which differ only in the layout they inflate.
     */
    public final static int ITEM_HEAD = 1;
    public final static int ITEM_MIDDLE = 2;
    public final static int ITEM_END = 3;

    private List<ShopCarItemEntity> productList;
    private LayoutInflater mInflater;

    /**
     * Receives price, all-checked and quantity events; the plus and minus buttons call it without
     * a null check, so it must be set before those rows can be clicked.
     */
    private OnTotalPriceListener onTotalPriceListener;
    private double totalPrice = 0;
    /**
     * True after notifyPriceChange when every product row is checked; stays true for a list with
     * no product rows.
     */
    private boolean isCheckAll = false;

    public ShopCartAdapter(Activity context, List<ShopCarItemEntity> list) {
        super(context, list);
        this.productList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (ITEM_HEAD == viewType) {
            View v = mInflater.inflate(R.layout.list_item_shopcart_type_include, parent, false);
            holder = new ViewHolder(v);
        } else if (ITEM_MIDDLE == viewType) {
            View v = mInflater.inflate(R.layout.list_item_shopcart_product_include, parent, false);
            holder = new ViewHolder02(v);
        } else if (ITEM_END == viewType) {
            View v = mInflater.inflate(R.layout.list_item_shopcart_product02_include, parent, false);
            holder = new ViewHolder03(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The holder class, not the item's viewType, selects the branch, so a row is bound by
        // whatever layout onCreateViewHolder chose for it.
        final ShopCarItemEntity entity = productList.get(position);
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            CarEntity carEntity = entity.getCarEntity();
            viewHolder.tv.setText(carEntity.getCompanyName());
            setCheckedChange(true, viewHolder.checkBox, entity);

            // The checkbox reacts to clicks, not to state changes, so setting it here from the
            // entity does not rerun the group cascade on every rebind.
            viewHolder.checkBox.setChecked(entity.isChecked());

        } else if (holder instanceof ViewHolder02) {
            final ViewHolder02 viewHolder02 = (ViewHolder02) holder;
            ProductsEntity productsEntity = entity.getProductsEntity();
            viewHolder02.tv.setText(productsEntity.getNameStr());
            viewHolder02.tvPrice.setText(productsEntity.getSell_price());
            viewHolder02.etNum.setText(productsEntity.getAddcount() + "");
            // Picture address: the part of product_price before its first backtick, or empty when
            // the field is empty.
            ImageLoderUtils.load(context, TextUtils.isEmpty(productsEntity.getProduct_price()) ? "" : productsEntity.getProduct_price().split("`")[0], viewHolder02.ivPicture);

            // Plus and minus do not change the entity here; they only pass the requested count to
            // the listener.
            setAddButton(viewHolder02.btnAdd, entity);
            setDelButton(viewHolder02.btnDel, entity);
            setCheckedChange(false, viewHolder02.checkBox, entity);

            viewHolder02.checkBox.setChecked(entity.isChecked());

        } else if (holder instanceof ViewHolder03) {
            final ViewHolder03 viewHolder03 = (ViewHolder03) holder;
            ProductsEntity productsEntity = entity.getProductsEntity();
            viewHolder03.tv.setText(productsEntity.getNameStr());
            viewHolder03.tvPrice.setText(productsEntity.getSell_price());
            viewHolder03.etNum.setText(productsEntity.getAddcount() + "");
            ImageLoderUtils.load(context, TextUtils.isEmpty(productsEntity.getProduct_price()) ? "" : productsEntity.getProduct_price().split("`")[0], viewHolder03.ivPicture);

            setAddButton(viewHolder03.btnAdd, entity);
            setDelButton(viewHolder03.btnDel, entity);
            setCheckedChange(false, viewHolder03.checkBox, entity);

            viewHolder03.checkBox.setChecked(entity.isChecked());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored viewType unchanged, so items must hold ITEM_HEAD, ITEM_MIDDLE or
        // ITEM_END for onCreateViewHolder to build a holder.
        return productList.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * 选择事件监听
     *
     * @param isCheckAll 是否是父类全选
     */
    private void setCheckedChange(final boolean isCheckAll, final CheckBox checkBox, final ShopCarItemEntity entity) {
        // The isCheckAll parameter shadows the field of the same name and tells whether the box
        // belongs to a header row. The listener reads the box's new state, stores it on the
        // clicked entity, then adjusts the rest of the group.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isChecked = checkBox.isChecked();
                entity.setChecked(isChecked);

                if (isCheckAll) {
                    // A header click copies its new state to every item with the same classify,
                    // the header included, so checking the header of group 5 checks all its
                    // products.
                    long classify = entity.getClassify();
                    for (ShopCarItemEntity info : productList) {
                        if (info.getClassify() == classify) {
                            info.setChecked(isChecked);
                        }
                    }
                } else {
                    // Unchecking one product clears its group's header, since the group is no
                    // longer fully checked.
                    if (!isChecked) {
                        //如果子类被取消，则将父类也取消
                        for (ShopCarItemEntity headInfo : productList) {
                            if (headInfo.getViewType() == ITEM_HEAD
                                    && headInfo.getClassify() == entity.getClassify()) {
                                headInfo.setChecked(false);
                            }
                        }

                    } else {
                        //如果子类都选中，则将父类也选中
                        boolean aotuAll = true;
                        // Checking a product checks the header only when every product in the
                        // group is now checked; for group 5 holding A and B, checking A while B is
                        // unchecked leaves the header off, and then checking B turns it on.
                        ShopCarItemEntity head = null;
                        for (ShopCarItemEntity info : productList) {
                            if (info.getViewType() != ITEM_HEAD
                                    && info.getClassify() == entity.getClassify()) {
                                if (!info.isChecked()) {
                                    aotuAll = false;
                                }
                            } else if (info.getViewType() == ITEM_HEAD
                                    && info.getClassify() == entity.getClassify()) {
                                head = info;
                            }
                        }

                        // head is the group's header found in the loop above; this relies on each
                        // classify having one ITEM_HEAD row in the list.
                        if (aotuAll)
                            head.setChecked(true);
                    }
                }
                // Redraw so other rows show their changed boxes, then recompute the total and
                // all-checked flag; if either throws, the trace is printed and the entity changes
                // above are kept.
                try {
                    notifyDataSetChanged();
                    notifyPriceChange();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setAddButton(ImageButton btnAdd, final ShopCarItemEntity entity) {
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for one more than the current add count; the entity itself is not changed
                // here.
                onTotalPriceListener.onSetAddcount(entity, entity.getProductsEntity().getAddcount() + 1);
            }
        });
    }

    private void setDelButton(ImageButton btnDel, final ShopCarItemEntity entity) {
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = entity.getProductsEntity().getAddcount();
                // Requests one less only while the count is above 1, so this button never asks for
                // a count below 1; at 1 the click does nothing.
                if (num > 1)
                    onTotalPriceListener.onSetAddcount(entity, num - 1);
            }
        });
    }

    /**
     * Builds the checkout list: one CarEntity per header whose group has at least one checked
     * product, in header order, carrying those checked products. Headers are collected whether or
     * not their own box is checked.
     */
    public ArrayList<CarEntity> getCheckCarList() {
        ArrayList<ShopCarItemEntity> typeTempList = new ArrayList<>();
        ArrayList<ShopCarItemEntity> productTempList = new ArrayList<>();
        ArrayList<CarEntity> newCarList = new ArrayList<>();

        for (ShopCarItemEntity info : productList) {
            if (info.getViewType() == ITEM_HEAD) {
                typeTempList.add(info);
            } else if (info.isChecked()) {
                productTempList.add(info);
            }
        }

        for (ShopCarItemEntity typeInfo : typeTempList) {
            boolean isCar = false;
            // This local productList holds one group's checked products and hides the adapter's
            // field inside the loop.
            ArrayList<ProductsEntity> productList = new ArrayList<>();
            for (ShopCarItemEntity productInfo : productTempList) {
                if (productInfo.getClassify() == typeInfo.getClassify()) {
                    productList.add(productInfo.getProductsEntity());
                    isCar = true;
                }
            }
            if (isCar) {
                CarEntity carEntity = typeInfo.getCarEntity();
                // The header's CarEntity receives the group's checked products as its commodity
                // list before it is added to the result.
                carEntity.setCommodity(productList);
                newCarList.add(carEntity);
            }
        }
        // Also pushes the current total and all-checked state to the listener.
        notifyPriceChange();
        return newCarList;
    }

    /**
     * Sets every row, headers included, to the given state, then redraws and reports the new
     * total.
     */
    public void checkAll(boolean check) {
        for (ShopCarItemEntity entity : productList) {
            entity.setChecked(check);
        }

        notifyDataSetChanged();
        notifyPriceChange();
    }

    /**
     * 改变价格监听
     */
    public void notifyPriceChange() {
        // Walks only product rows: a checked one adds sell price times add count, so price 12.5
        // with count 2 adds 25.0; any unchecked one clears isCheckAll.
        double price = 0;
        isCheckAll = true;
        for (ShopCarItemEntity info : productList) {
            if (info.getViewType() != ITEM_HEAD) {
                if (info.isChecked()) {
                    // A sell price that Double cannot parse, or a missing product entity, throws
                    // here; the row adds nothing to the sum but still counts as checked.
                    try {
                        price += Double.valueOf(info.getProductsEntity().getSell_price()) * info.getProductsEntity().getAddcount();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    isCheckAll = false;
                }
            }
        }
        totalPrice = price;
        // Without a listener the total is only stored in totalPrice.
        if (onTotalPriceListener != null) {
            onTotalPriceListener.onChangePrice(price);
            onTotalPriceListener.onCheckAll(isCheckAll);
        }
    }

    public void setOnTotalPriceListener(OnTotalPriceListener listener) {
        this.onTotalPriceListener = listener;
    }

    /**
     * Callbacks from the adapter: the new checked total, whether every product row is checked, and
     * a request from the plus or minus button to set an item's add count.
     */
    public interface OnTotalPriceListener {
        void onChangePrice(double price);

        void onCheckAll(boolean isCheckAll);
        
        void onSetAddcount(ShopCarItemEntity entity,int addcount);
    }

    /**
     * Header row holder: shop name text and the group checkbox.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);

            tv = (TextView) itemView.findViewById(R.id.list_shopcart_tvTypeName);
            checkBox = (CheckBox) itemView.findViewById(R.id.list_shopcart_checkBox);
        }
    }

    /**
     * Product row holder for ITEM_MIDDLE; it looks up the same view ids as ViewHolder03 in a
     * different layout.
     */
    class ViewHolder02 extends RecyclerView.ViewHolder {

        ImageView ivPicture;
        TextView tv;
        TextView tvPrice;
        CheckBox checkBox;
        ImageButton btnAdd;
        ImageButton btnDel;
        EditText etNum;

        public ViewHolder02(View itemView) {
            super(itemView);

            ivPicture = (ImageView) itemView.findViewById(R.id.list_shopcart_ivPicture);
            tv = (TextView) itemView.findViewById(R.id.list_shopcart_tvProductName);
            tvPrice = (TextView) itemView.findViewById(R.id.list_shopcart_tvPrice);
            checkBox = (CheckBox) itemView.findViewById(R.id.list_shopcart_checkBox);
            btnAdd = (ImageButton) itemView.findViewById(R.id.list_shopcart_btnAdd);
            btnDel = (ImageButton) itemView.findViewById(R.id.list_shopcart_btnDel);
            etNum = (EditText) itemView.findViewById(R.id.list_shopcart_etNum);
        }
    }

    /**
     * Product row holder for ITEM_END, with the same fields and ids as ViewHolder02.
     */
    class ViewHolder03 extends RecyclerView.ViewHolder {

        ImageView ivPicture;
        TextView tv;
        TextView tvPrice;
        CheckBox checkBox;
        ImageButton btnAdd;
        ImageButton btnDel;
        EditText etNum;

        public ViewHolder03(View itemView) {
            super(itemView);

            ivPicture = (ImageView) itemView.findViewById(R.id.list_shopcart_ivPicture);
            tv = (TextView) itemView.findViewById(R.id.list_shopcart_tvProductName);
            tvPrice = (TextView) itemView.findViewById(R.id.list_shopcart_tvPrice);
            checkBox = (CheckBox) itemView.findViewById(R.id.list_shopcart_checkBox);
            btnAdd = (ImageButton) itemView.findViewById(R.id.list_shopcart_btnAdd);
            btnDel = (ImageButton) itemView.findViewById(R.id.list_shopcart_btnDel);
            etNum = (EditText) itemView.findViewById(R.id.list_shopcart_etNum);
        }
    }
}
