/*
 * Groups the cart by seller: one instance holds the seller's name and user id, the cart's id and
 * the list of ProductsEntity lines from that seller.
 */
package com.dorvaza.model.shopcart.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One seller's group in the cart: the seller, the cart's id and the commodities from that seller.
 */
public class CarEntity implements Serializable {

    private String companyName;
    /**
     * A long, while UserInfo.user_id is an int.
     */
    private long userId;
    private String shopCarid;
    /**
     * Declared as the concrete ArrayList type; it stays null until setCommodity is called.
     */
    private ArrayList<ProductsEntity> commodity;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getShopCarid() {
        return shopCarid;
    }

    public void setShopCarid(String shopCarid) {
        this.shopCarid = shopCarid;
    }

    public ArrayList<ProductsEntity> getCommodity() {
        return commodity;
    }

    public void setCommodity(ArrayList<ProductsEntity> commodity) {
        this.commodity = commodity;
    }
}
