/*
 * Plain Serializable record with a getter and setter per field, so a whole buy request can be
 * passed between screens in an Intent or Bundle.
 */
package com.dorvaza.model;

import java.io.Serializable;

/**
 * A buy request: the brand, the VIN (car_sn) and its photos (part_pic, joined by a backtick).
 */
public class CarRecordModel implements Serializable {

    /**
     * Stays 0 when never set, as int fields default.
     */
    private int id;
    private String brand_name;
    private String brand_logo;
    private String car_sn;
    /**
     * Several photo paths in one string; splitting on the backtick yields each, so "a.jpg`b.jpg"
     * gives two.
     */
    private String part_pic;
    /**
     * Kept as the text given; no date parsing happens here.
     */
    private String operate_date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getCar_sn() {
        return car_sn;
    }

    public void setCar_sn(String car_sn) {
        this.car_sn = car_sn;
    }

    public String getPart_pic() {
        return part_pic;
    }

    public void setPart_pic(String part_pic) {
        this.part_pic = part_pic;
    }

    public String getOperate_date() {
        return operate_date;
    }

    public void setOperate_date(String operate_date) {
        this.operate_date = operate_date;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }
}
