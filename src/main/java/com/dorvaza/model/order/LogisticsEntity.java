/*
 * Records which carrier shipped an order, with every id kept as text; being Serializable, it can
 * be put into an Intent or Bundle.
 */
package com.dorvaza.model.order;

import java.io.Serializable;

/**
 * The carrier of a shipped order, as add_logistics.inf records it.
 */
public class LogisticsEntity implements Serializable {

    private String logistics_id;
    private String name;
    private String phone;
    /**
     * Company id as a string, the same type as UserInfo.com_id.
     */
    private String com_id;

    public String getLogistics_id() {
        return logistics_id;
    }

    public void setLogistics_id(String logistics_id) {
        this.logistics_id = logistics_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }
}
