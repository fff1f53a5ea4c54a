/*
 * A Serializable pair of a commodity id and a quantity, both kept as strings with no parsing or
 * checks.
 */
package com.dorvaza.model.shopcart;

import java.io.Serializable;

public class AddShopcart implements Serializable {
    private String tgj_commodity_id;
    private String num;

    public String getTgj_commodity_id() {
        return tgj_commodity_id;
    }

    public void setTgj_commodity_id(String tgj_commodity_id) {
        this.tgj_commodity_id = tgj_commodity_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
