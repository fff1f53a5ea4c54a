/*
 * Holds one order's data as returned to the app: identifiers, parties, money totals, status,
 * times, logistics, delivery address and its list of ProductsEntity commodities. It extends
 * OrderPay, and the accessors marked @Override replace that class's versions with ones backed by
 * fields declared here. Apart from plain get/set pairs it does two things. getOrderStatusString
 * maps order_status to a localized label through the given Context's resources, and toString
 * builds a debug text from the core fields. Related values are not kept in step: setting an id, an
 * object or a raw time never updates its counterpart field.
 */
package com.dorvaza.model.order;

import android.content.Context;

import com.dorvaza.R;
import com.dorvaza.model.AddressModel;
import com.dorvaza.model.shopcart.entity.ProductsEntity;
import com.dorvaza.util.Constants;

import java.util.List;

public class OrderEntity extends OrderPay {
    /**
     * An int, unlike the two double totals below; nothing in this class derives it from
     * commodities or from those totals.
     */
    private int total_amount;
    private LogisticsEntity logistics;
    /**
     * Starts null and stays so until setUser_addr is called; user_addr_id is a separate field, and
     * neither setter touches the other.
     */
    private AddressModel user_addr = null;
    private String order_id;
    private String order_no;
    private String buyer;
    private String seller;
    /**
     * Both totals are doubles, so they are set as given and never summed from commodities or
     * logistics_fee here.
     */
    private double product_amount_total;
    private double order_amount_total;
    private String order_status;
    private String create_time;//创建时间
    /**
     * Kept as text, unlike the double totals, so a caller must parse it before doing any
     * arithmetic with it.
     */
    private String logistics_fee;
    private String is_unpacking_inspection;
    /**
     * Null until set; the getter returns this same list reference, so a caller that changes the
     * list changes the order's commodities.
     */
    private List<ProductsEntity> commodities;
    private String ship_time;
    private String receipt_time;
    private String logistics_id;
    private String user_addr_id;
    private String company_name;
    private String create_time_show;
    private String ship_time_show;
    private String discounted_price;
    public int getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(int total_amount) {
        this.total_amount = total_amount;
    }

    public LogisticsEntity getLogistics() {
        return logistics;
    }

    public void setLogistics(LogisticsEntity logistics) {
        this.logistics = logistics;
    }

    public AddressModel getUser_addr() {
        return user_addr;
    }

    public void setUser_addr(AddressModel user_addr) {
        this.user_addr = user_addr;
    }

    @Override
    public String getOrder_id() {
        return order_id;
    }

    @Override
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    @Override
    public String getOrder_no() {
        return order_no;
    }

    @Override
    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    @Override
    public String getBuyer() {
        return buyer;
    }

    @Override
    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    @Override
    public String getSeller() {
        return seller;
    }

    @Override
    public void setSeller(String seller) {
        this.seller = seller;
    }

    @Override
    public double getProduct_amount_total() {
        return product_amount_total;
    }

    @Override
    public void setProduct_amount_total(double product_amount_total) {
        this.product_amount_total = product_amount_total;
    }

    @Override
    public double getOrder_amount_total() {
        return order_amount_total;
    }

    @Override
    public void setOrder_amount_total(double order_amount_total) {
        this.order_amount_total = order_amount_total;
    }

    @Override
    public String getOrder_status() {
        return order_status;
    }

    @Override
    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    @Override
    public String getCreate_time() {
        return create_time;
    }

    @Override
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    @Override
    public String getLogistics_fee() {
        return logistics_fee;
    }

    @Override
    public void setLogistics_fee(String logistics_fee) {
        this.logistics_fee = logistics_fee;
    }

    @Override
    public String getIs_unpacking_inspection() {
        return is_unpacking_inspection;
    }

    @Override
    public void setIs_unpacking_inspection(String is_unpacking_inspection) {
        this.is_unpacking_inspection = is_unpacking_inspection;
    }

    public List<ProductsEntity> getCommodities() {
        return commodities;
    }

    public void setCommodities(List<ProductsEntity> commodities) {
        this.commodities = commodities;
    }


    /**
     * Resolves each known status constant to a string resource through context.getResources(), and
     * returns null for any status it does not list.
     */
    public String getOrderStatusString(Context context) {
        String strContent = null;
        // order_status must be non-null, because a switch on a null String throws
        // NullPointerException; the case labels require each Constants.ORDER_STATUS_* value to be
        // a compile-time String constant.
        switch (order_status) {
            case Constants.ORDER_STATUS_ALL_ORDER:
                strContent = context.getResources().getString(R.string.all_order);
                break;
            case Constants.ORDER_STATUS_NOT_PAY:
                // Example: when order_status equals Constants.ORDER_STATUS_NOT_PAY, the result is
                // the current locale's text for R.string.wait_pay.
                strContent = context.getResources().getString(R.string.wait_pay);
                break;
            case Constants.ORDER_STATUS_WAIT_DELIVERY:
                strContent = context.getResources().getString(R.string.wait_send);
                break;
            case Constants.ORDER_STATUS_ALREADY_DELIVERY:
                strContent = context.getResources().getString(R.string.wait_receive);
                break;
            case Constants.ORDER_STATUS_COMPLETE:
                strContent = context.getResources().getString(R.string.already_complete);
                break;
            case Constants.ORDER_STATUS_CLOSE:
                strContent = context.getResources().getString(R.string.already_close);
                break;
        }
        // Stays null when no case matched, so callers must handle a null label for an unknown
        // status.
        return strContent;
    }

    @Override
    public String toString() {
        // Lists only the core fields and commodities, the latter rendered by the list's own
        // toString. Ship, receipt and display times, address, logistics, company, discount and
        // total_amount are left out, and the double totals appear inside quotes.
        return "OrderEntity{" +
                "order_id='" + order_id + '\'' +
                ", order_no='" + order_no + '\'' +
                ", buyer='" + buyer + '\'' +
                ", seller='" + seller + '\'' +
                ", product_amount_total='" + product_amount_total + '\'' +
                ", order_amount_total='" + order_amount_total + '\'' +
                ", order_status='" + order_status + '\'' +
                ", create_time='" + create_time + '\'' +
                ", logistics_fee='" + logistics_fee + '\'' +
                ", is_unpacking_inspection='" + is_unpacking_inspection + '\'' +
                ", commodities=" + commodities +
                '}';
    }

    /**
     * The *_show fields have plain accessors only; nothing here formats them from create_time or
     * ship_time.
     */
    public String getShip_time_show() {
        return ship_time_show;
    }

    public void setShip_time_show(String ship_time_show) {
        this.ship_time_show = ship_time_show;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCreate_time_show() {
        return create_time_show;
    }

    public void setCreate_time_show(String create_time_show) {
        this.create_time_show = create_time_show;
    }

    public String getShip_time() {
        return ship_time;
    }

    public void setShip_time(String ship_time) {
        this.ship_time = ship_time;
    }

    public String getReceipt_time() {
        return receipt_time;
    }

    public void setReceipt_time(String receipt_time) {
        this.receipt_time = receipt_time;
    }

    public String getUser_addr_id() {
        return user_addr_id;
    }

    public void setUser_addr_id(String user_addr_id) {
        this.user_addr_id = user_addr_id;
    }

    /**
     * Independent of the logistics object: setLogistics leaves this id unchanged, and setting the
     * id does not load or clear logistics.
     */
    public String getLogistics_id() {
        return logistics_id;
    }

    public void setLogistics_id(String logistics_id) {
        this.logistics_id = logistics_id;
    }

    public String getDiscounted_price() {
        return discounted_price;
    }

    public void setDiscounted_price(String discounted_price) {
        this.discounted_price = discounted_price;
    }
}
