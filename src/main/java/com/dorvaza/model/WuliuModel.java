/*
 * Describes a logistics company with plain getters and setters. The route and time fields hold raw
 * backtick-separated text, so any code that needs the separate entries must split them itself.
 */
package com.dorvaza.model;

/**
 * A logistics company. log_start_point, log_point and orderTime are backtick-separated lists.
 */
public class WuliuModel {
    private int id;
    private String name;
    private String phone;
    private String addr_detail;
    /**
     * Several starting points share one string, e.g. two points A and B arrive as "A`B"; nothing
     * here splits or checks them.
     */
    private String log_start_point;
    private String log_point;
    private String orderTime;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getAddr_detail() { return addr_detail; }
    public void setAddr_detail(String addr_detail) { this.addr_detail = addr_detail; }
    public String getLog_start_point() { return log_start_point; }
    public void setLog_start_point(String log_start_point) { this.log_start_point = log_start_point; }
    public String getLog_point() { return log_point; }
    public void setLog_point(String log_point) { this.log_point = log_point; }
    public String getOrderTime() { return orderTime; }
    public void setOrderTime(String orderTime) { this.orderTime = orderTime; }
}
