/*
 * Describes one order item for add_order.inf, with every field as a string. Nothing here ties
 * totalPrice to price and count.
 */
package com.dorvaza.model.shopcart;

import java.io.Serializable;

/**
 * One item of an order as add_order.inf takes it.
 */
public class CommodityOrder implements Serializable {

    private String tgj_commodity_id;
    private String price;
    private String count;
    /**
     * Set by the caller, e.g. price "12.50" and count "2" would go with "25.00"; the class
     * computes and checks nothing.
     */
    private String totalPrice;

    public String getTgj_commodity_id() {
        return tgj_commodity_id;
    }

    public void setTgj_commodity_id(String tgj_commodity_id) {
        this.tgj_commodity_id = tgj_commodity_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
