/*
 * Carries one company match result: score, company id, head picture, name, business type, address,
 * phone, range, sold brands, status, user id and a CarBrand list. Each private field has a plain
 * getter and setter with no checks, so values stay exactly as assigned, and object fields are null
 * until set.
 */
package com.dorvaza.model;

import java.util.List;

public class QuickMatchModel {
    /**
     * Stored as text rather than a number, so any ordering or arithmetic on it needs parsing
     * first.
     */
    private String point;
    private String com_id;
    private String head_pic;
    private String com_name;
    /**
     * This is a String, while CompanyModel keeps the field of the same name as an int, so values
     * moving between the two need conversion.
     */
    private String com_busi_type;
    private String com_addr;
    private String com_phone;
    private String com_busi_range;
    private String com_sell_brand;
    /**
     * The only primitive field, so it reads 0 rather than null when never set.
     */
    private int status;
    private String user_id;
    private List<CarBrand> brand_list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCom_sell_brand() {
        return com_sell_brand;
    }

    public void setCom_sell_brand(String com_sell_brand) {
        this.com_sell_brand = com_sell_brand;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getCom_name() {
        return com_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public String getCom_busi_type() {
        return com_busi_type;
    }

    public void setCom_busi_type(String com_busi_type) {
        this.com_busi_type = com_busi_type;
    }

    public String getCom_addr() {
        return com_addr;
    }

    public void setCom_addr(String com_addr) {
        this.com_addr = com_addr;
    }

    public String getCom_phone() {
        return com_phone;
    }

    public void setCom_phone(String com_phone) {
        this.com_phone = com_phone;
    }

    public String getCom_busi_range() {
        return com_busi_range;
    }

    public void setCom_busi_range(String com_busi_range) {
        this.com_busi_range = com_busi_range;
    }

    /**
     * Returns the stored list itself, so edits made through it change this model's brand list.
     */
    public List<CarBrand> getBrand_list() {
        return brand_list;
    }

    public void setBrand_list(List<CarBrand> brand_list) {
        this.brand_list = brand_list;
    }
}
