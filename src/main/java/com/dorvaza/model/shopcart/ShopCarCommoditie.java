/*
 * A plain holder of four strings, isdelete, tgj_commodity_id, addcount and oldcount, stored
 * exactly as set with no defaults or checks. Unlike AddShopcart it is not Serializable, so Java
 * serialization of it throws NotSerializableException.
 */
package com.dorvaza.model.shopcart;

public class ShopCarCommoditie {

    private String isdelete;
    private String tgj_commodity_id;
    private String addcount;
    private String oldcount;

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getTgj_commodity_id() {
        return tgj_commodity_id;
    }

    public void setTgj_commodity_id(String tgj_commodity_id) {
        this.tgj_commodity_id = tgj_commodity_id;
    }

    public String getAddcount() {
        return addcount;
    }

    public void setAddcount(String addcount) {
        this.addcount = addcount;
    }

    public String getOldcount() {
        return oldcount;
    }

    public void setOldcount(String oldcount) {
        this.oldcount = oldcount;
    }
}
