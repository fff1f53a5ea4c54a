/*
 * Holds a cart's item list and its total amount as text so the pair can be serialized together;
 * the accessors store and return the values without any checks.
 */
package com.dorvaza.model.shopcart.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CarInfo implements Serializable{
    /**
     * 购物车实体对象
     */
    private ArrayList<CarEntity> cartInfo;
    private String totalMoney;


    public ArrayList<CarEntity> getCartInfo() {
        return cartInfo;
    }

    public void setCartInfo(ArrayList<CarEntity> cartInfo) {
        this.cartInfo = cartInfo;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}
