package com.dorvaza.model.order;

import java.io.Serializable;
import java.util.List;

/**
 * What add_order.inf answers: the orders made (one a seller) and their total.
 */
public class OrderPayNew implements Serializable {

    private List<OrderPay> orders;
    private String total_amount;

    public List<OrderPay> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderPay> orders) {
        this.orders = orders;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }
}
