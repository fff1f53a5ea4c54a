/*
 * Serializable quotation record: a list of commodity items plus quotation id, user id, price and
 * creation time, with every field except the list kept as a string.
 */
package com.dorvaza.model;

import java.io.Serializable;
import java.util.List;

public class QuotationModel implements Serializable {

    /**
     * Java serialization writes this list along with the model, so the list and each
     * CommodityListItem in it must be serializable or writing fails with NotSerializableException.
     */
    private List<CommodityListItem> commodities;
    /**
     * 报价单ID
     */
    private String quotation_list_id;
    /**
     * 用户ID
     */
    private String user_id;
    /**
     * 报价
     */
    private String list_price;
    /**
     * 创建时间
     */
    private String create_time;

    public List<CommodityListItem> getCommodities() {
        return commodities;
    }

    public void setCommodities(List<CommodityListItem> commodities) {
        this.commodities = commodities;
    }


    public String getQuotation_list_id() {
        return quotation_list_id;
    }

    public void setQuotation_list_id(String quotation_list_id) {
        this.quotation_list_id = quotation_list_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getList_price() {
        // Returns the raw string that was set, so adding or comparing prices needs parsing first.
        return list_price;
    }

    public void setList_price(String list_price) {
        this.list_price = list_price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    @Override
    public String toString() {
        // Renders commodities through the list's own toString, so each item's text depends on
        // CommodityListItem.
        return "QuotationModel{" +
                "commodities=" + commodities +
                ", quotation_list_id='" + quotation_list_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", list_price='" + list_price + '\'' +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}
