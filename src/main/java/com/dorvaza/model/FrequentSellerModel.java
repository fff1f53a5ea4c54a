/*
 * Plain Serializable holder for a seller record, with one getter and setter per field. Identifiers
 * and flags are ints, while company info and brands stay as raw JSON text that screens needing
 * them must parse themselves. SearchResultAdapter reads user_id and nickname from it.
 */
package com.dorvaza.model;

import java.io.Serializable;

/**
 * A seller as the seller lists answer it. com_info and brand_list hold JSON text (CompanyModel, a
 * list of CarBrand); collect_status 1 means it is among the user's frequent sellers.
 */
public class FrequentSellerModel implements Serializable {

    /**
     * An int, so callers that need a string id convert it, as SearchResultAdapter does with + "".
     */
    private int user_id;
    private String nickname;
    private String phone;
    private String addr_detail;
    /**
     * Stays as text; this class never parses it.
     */
    private String com_info;
    private String brand_list;
    private int credit;
    private int status;
    /**
     * An int flag; any value other than 1 counts as not frequent.
     */
    private int collect_status;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddr_detail() {
        return addr_detail;
    }

    public void setAddr_detail(String addr_detail) {
        this.addr_detail = addr_detail;
    }

    public String getCom_info() {
        return com_info;
    }

    public void setCom_info(String com_info) {
        this.com_info = com_info;
    }

    public String getBrand_list() {
        return brand_list;
    }

    public void setBrand_list(String brand_list) {
        this.brand_list = brand_list;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCollect_status() {
        return collect_status;
    }

    public void setCollect_status(int collect_status) {
        this.collect_status = collect_status;
    }
}
