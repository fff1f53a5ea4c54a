package com.dorvaza.model.shopcart.entity;

import com.dorvaza.model.CommodityListItem;

/**
 * A commodity line of the cart or of an order: the commodity's own fields (name parts, price,
 * pictures) plus the quantity, addcount in the cart and count in an order.
 */
public class ProductsEntity extends CommodityListItem {

    private int addcount;
    private int count;

    public int getAddcount() {
        return addcount;
    }

    public void setAddcount(int addcount) {
        this.addcount = addcount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
