/*
 * Models one order through the pay flow: the server's answer fills it, it is handed to
 * PayOrderActivity, and it is sent back in order_pay. Being Serializable is what lets it be passed
 * between screens. Ids, parties, status and time stay as text, the two totals are doubles, and the
 * fee and the inspection flag are strings.
 */
package com.dorvaza.model.order;

import java.io.Serializable;

/**
 * An order as it is paid: the orders that add_order.inf answers go to PayOrderActivity and back
 * to the server in order_pay.
 */
public class OrderPay implements Serializable {

    private String order_id;
    private String order_no;
    private String buyer;
    private String seller;
    /**
     * Held as a double, so a fractional amount such as 12.3 is stored as its nearest binary value
     * and not exactly.
     */
    private double product_amount_total;
    private double order_amount_total;
    /**
     * Status is kept as the server's text; no values are interpreted here.
     */
    private String order_status;
    private String create_time;
    /**
     * Unlike the two totals, the fee stays a string exactly as it arrives, so adding it to a total
     * requires parsing it first.
     */
    private String logistics_fee;
    /**
     * A flag carried as text, not as a boolean.
     */
    private String is_unpacking_inspection;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public double getProduct_amount_total() {
        return product_amount_total;
    }

    public void setProduct_amount_total(double product_amount_total) {
        this.product_amount_total = product_amount_total;
    }

    public double getOrder_amount_total() {
        return order_amount_total;
    }

    public void setOrder_amount_total(double order_amount_total) {
        this.order_amount_total = order_amount_total;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getLogistics_fee() {
        return logistics_fee;
    }

    public void setLogistics_fee(String logistics_fee) {
        this.logistics_fee = logistics_fee;
    }

    public String getIs_unpacking_inspection() {
        return is_unpacking_inspection;
    }

    public void setIs_unpacking_inspection(String is_unpacking_inspection) {
        this.is_unpacking_inspection = is_unpacking_inspection;
    }
}
