package com.dorvaza.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * Serializable list row for one commodity. Equality rests on tgj_commodity_id alone.
 */
public class CommodityListItem implements Serializable {
    private String tgj_commodity_id;
    private String commodity_code;
    private String car_brand;
    private String commodity_name;
    private String car_model;//车型
    private String car_type;
    private String car_system;
    private String product_quality_code;
    /**
     * This is an int, so a missing value stays 0 and getNameStr then takes the car_brand +
     * car_model branch.
     */
    private int busi_type;//贸易类型

    private int in_stock;//入库
    private String commodity_origin;//产地
    private String price_from;//对外报价范围
    private String price_to;

    /**
     * Prices stay as strings, and nothing here parses or range-checks them.
     */
    private String sell_price;//货架价格
    /**
     * Starts as "" rather than null, so it is null only if set to null.
     */
    private String product_price = "";
    /**
     * Starts as "1", so an item reports "1" until setIs_shelf is called.
     */
    private String is_shelf = "1";
    private String warranty_time;//保质期
    private String create_time;

    private String car_brand_show;
    private String car_type_show;
    private String car_system_show;
    private String product_quality;


    public String getTgj_commodity_id() {
        return tgj_commodity_id;
    }

    public void setTgj_commodity_id(String tgj_commodity_id) {
        this.tgj_commodity_id = tgj_commodity_id;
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

    public String getCommodity_name() {
        return commodity_name;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    public String getCar_model() {
        return car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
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

    public String getProduct_quality_code() {
        return product_quality_code;
    }

    public void setProduct_quality_code(String product_quality_code) {
        this.product_quality_code = product_quality_code;
    }

    public int getBusi_type() {
        return busi_type;
    }

    public void setBusi_type(int busi_type) {
        this.busi_type = busi_type;
    }

    public int getIn_stock() {
        return in_stock;
    }

    public void setIn_stock(int in_stock) {
        this.in_stock = in_stock;
    }

    public String getCommodity_origin() {
        return commodity_origin;
    }

    public void setCommodity_origin(String commodity_origin) {
        this.commodity_origin = commodity_origin;
    }

    public String getPrice_from() {
        return price_from;
    }

    public void setPrice_from(String price_from) {
        this.price_from = price_from;
    }

    public String getPrice_to() {
        return price_to;
    }

    public void setPrice_to(String price_to) {
        this.price_to = price_to;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getIs_shelf() {
        return is_shelf;
    }

    public void setIs_shelf(String is_shelf) {
        this.is_shelf = is_shelf;
    }

    public String getWarranty_time() {
        return warranty_time;
    }

    public void setWarranty_time(String warranty_time) {
        this.warranty_time = warranty_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCar_brand_show() {
        return car_brand_show;
    }

    public void setCar_brand_show(String car_brand_show) {
        this.car_brand_show = car_brand_show;
    }

    public String getCar_type_show() {
        return car_type_show;
    }

    public void setCar_type_show(String car_type_show) {
        this.car_type_show = car_type_show;
    }

    public String getCar_system_show() {
        return car_system_show;
    }

    public void setCar_system_show(String car_system_show) {
        this.car_system_show = car_system_show;
    }

    public String getProduct_quality() {
        return product_quality;
    }

    public void setProduct_quality(String product_quality) {
        this.product_quality = product_quality;
    }

    /**
     * Follows the same rules as CommodityInfo.getNameStr: only non-empty parts are added, each
     * with a trailing space. Example: commodity_name "Pad", busi_type 0, car_brand "A", car_model
     * "B" gives "Pad A B ". With nothing set, it returns "".
     */
    public String getNameStr() {
        String tempName = "";

        //commodity_name
        if (!TextUtils.isEmpty(getCommodity_name())) {
            tempName += getCommodity_name() + " ";
        }

        // Compared as an int here. Keep the part order in step with CommodityInfo, which tests the
        // string "1".
        if (getBusi_type() == 1) {
            //car_brand_show + car_type_show + car_system_show + product_quality + car_model
            if (!TextUtils.isEmpty(getCar_brand_show())) {
                tempName += getCar_brand_show() + " ";
            }

            if (!TextUtils.isEmpty(getCar_type_show())) {
                tempName += getCar_type_show() + " ";
            }

            if (!TextUtils.isEmpty(getCar_system_show())) {
                tempName += getCar_system_show() + " ";
            }

            if (!TextUtils.isEmpty(getProduct_quality())) {
                tempName += getProduct_quality() + " ";
            }

            if (!TextUtils.isEmpty(getCar_model())) {
                tempName += getCar_model() + " ";
            }
        } else {
            //car_brand + car_model
            if (!TextUtils.isEmpty(getCar_brand())) {//car_brand
                tempName += getCar_brand() + " ";
            }

            if (!TextUtils.isEmpty(getCar_model())) {//car_model
                tempName += getCar_model() + " ";
            }
        }

        return tempName;
    }

    /**
     * Two items with the same tgj_commodity_id are equal whatever their other fields hold, and two
     * items with a null id are also equal. The getClass check means a subclass instance never
     * equals one of this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CommodityListItem that = (CommodityListItem) o;
        return Objects.equals(tgj_commodity_id, that.tgj_commodity_id);
    }

    /**
     * Must stay on the same single field as equals. Changing tgj_commodity_id after the item is
     * added to a HashSet or used as a HashMap key leaves it under the old hash, so lookups miss
     * it.
     */
    @Override
    public int hashCode() {
        return Objects.hash(tgj_commodity_id);
    }

    /**
     * Lists the *_show fields and product_quality first. Null fields print as 'null' inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "CommodityListItem{" +
                "car_brand_show='" + car_brand_show + '\'' +
                ", car_type_show='" + car_type_show + '\'' +
                ", car_system_show='" + car_system_show + '\'' +
                ", product_quality='" + product_quality + '\'' +
                ", tgj_commodity_id='" + tgj_commodity_id + '\'' +
                ", commodity_code='" + commodity_code + '\'' +
                ", car_brand='" + car_brand + '\'' +
                ", commodity_name='" + commodity_name + '\'' +
                ", car_model='" + car_model + '\'' +
                ", car_type='" + car_type + '\'' +
                ", car_system='" + car_system + '\'' +
                ", product_quality_code='" + product_quality_code + '\'' +
                ", busi_type=" + busi_type +
                ", in_stock=" + in_stock +
                ", commodity_origin='" + commodity_origin + '\'' +
                ", price_from='" + price_from + '\'' +
                ", price_to='" + price_to + '\'' +
                ", sell_price='" + sell_price + '\'' +
                ", product_price='" + product_price + '\'' +
                ", is_shelf='" + is_shelf + '\'' +
                ", warranty_time='" + warranty_time + '\'' +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}
