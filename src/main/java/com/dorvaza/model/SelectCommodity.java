/*
 * Holds one commodity selection: commodity code and name, business type, car brand, type and
 * system, product quality code, a shelf flag and a self-owned flag. Every value is a string except
 * isMyself, and the accessors only store or return fields.
 */
package com.dorvaza.model;

public class SelectCommodity {
    private String commodity_code;
    private String busi_type;
    private String car_brand;
    private String car_type; //车型
    private String car_system;
    private String commodity_name;
    /**
     * Kept as a string, whereas ProductQuality holds its code as a long, so moving a code between
     * them needs conversion.
     */
    private String product_quality_code;

    public String getProduct_quality_code() {
        return product_quality_code;
    }

    public void setProduct_quality_code(String product_quality_code) {
        this.product_quality_code = product_quality_code;
    }

    public String getCommodity_code() {
        return commodity_code;
    }

    public void setCommodity_code(String commodity_code) {
        this.commodity_code = commodity_code;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCar_system() {
        return car_system;
    }

    public void setCar_system(String car_system) {
        this.car_system = car_system;
    }

    public String getBusi_type() {
        return busi_type;
    }

    public void setBusi_type(String busi_type) {
        this.busi_type = busi_type;
    }

    /**
     * Starts at 1 rather than 0, so a new object reports 1 until setIsMyself changes it.
     */
    private int isMyself = 1;

    public int getIsMyself() {
        return isMyself;
    }

    public void setIsMyself(int isMyself) {
        this.isMyself = isMyself;
    }
    /**
     * Text flag, null until set, unlike the int isMyself.
     */
    private String is_shelf;

    public String getIs_shelf() {
        return is_shelf;
    }

    public void setIs_shelf(String is_shelf) {
        this.is_shelf = is_shelf;
    }

    public String getCommodity_name() {
        return commodity_name;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }
}
