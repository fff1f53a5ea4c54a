package com.dorvaza.model;

import android.text.TextUtils;

/**
 * Holds one commodity plus its seller's details. All values, prices and busi_type included, are
 * strings, and unlike CommodityListItem this class is not Serializable.
 */
public class CommodityInfo {

    private String tgj_commodity_id;
    private String commodity_code;
    private String car_brand;
    private String commodity_name;
    private String car_model;
    private String car_type;
    private String car_system;
    private String product_quality_code;
    private String in_stock;
    private String commodity_origin;
    /**
     * Prices are kept as text and never parsed here, so nothing checks that they are numbers or
     * that price_from is at most price_to.
     */
    private String price_from;
    private String price_to;
    private String sell_price;
    private String product_price;
    /**
     * Unlike CommodityListItem, is_shelf and product_price start as null here, not "1" and "".
     */
    private String is_shelf;
    private String warranty_time;
    private String create_time;
    /**
     * busi_type is a String here but an int in CommodityListItem, so the same value is tested as
     * "1" here and as 1 there.
     */
    private String busi_type;

    /**
     * The *_show fields and product_quality feed getNameStr only when busi_type is "1". car_type
     * and car_system are never read by getNameStr.
     */
    private String car_brand_show;
    private String car_type_show;
    private String car_system_show;
    private String product_quality;

    /**
     * 商家基本信息
     */
    private String user_id;
    private String nickname;
    private String head_pic;
    private String branks;

    private String flag;
    private String pub_acc_pic;

    private String com_name;
    private String com_addr;
    private String com_phone;
    private String com_sell_brand;
    private String com_busi_range;
    private String com_product_part;//商户提供的产品部位
    private String com_product_wear;//商户提供的产品磨损量

    public String getPub_acc_pic() {
        return pub_acc_pic;
    }

    public void setPub_acc_pic(String pub_acc_pic) {
        this.pub_acc_pic = pub_acc_pic;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getBusi_type() {
        return busi_type;
    }

    public void setBusi_type(String busi_type) {
        this.busi_type = busi_type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getBranks() {
        return branks;
    }

    public void setBranks(String branks) {
        this.branks = branks;
    }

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

    public String getIn_stock() {
        return in_stock;
    }

    public void setIn_stock(String in_stock) {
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

    public String getCom_name() {
        return com_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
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

    public String getCom_sell_brand() {
        return com_sell_brand;
    }

    public void setCom_sell_brand(String com_sell_brand) {
        this.com_sell_brand = com_sell_brand;
    }

    public String getCom_busi_range() {
        return com_busi_range;
    }

    public void setCom_busi_range(String com_busi_range) {
        this.com_busi_range = com_busi_range;
    }

    public String getCom_product_part() {
        return com_product_part;
    }

    public void setCom_product_part(String com_product_part) {
        this.com_product_part = com_product_part;
    }

    public String getCom_product_wear() {
        return com_product_wear;
    }

    public void setCom_product_wear(String com_product_wear) {
        this.com_product_wear = com_product_wear;
    }

    /**
     * Builds a display name from the non-empty parts, each followed by one space. A non-empty
     * result therefore always ends with a space, and if every part is empty the result is "".
     * Example: commodity_name "Pad", busi_type "1", car_brand_show "A", car_model "B" gives "Pad A
     * B ".
     */
    public String getNameStr() {
        String tempName = "";

        //commodity_name
        if (!TextUtils.isEmpty(getCommodity_name())) {
            tempName += getCommodity_name() + " ";
        }

        // "1".equals is null-safe. A null busi_type, or any other value including "01" or " 1",
        // takes the car_brand + car_model branch.
        if ("1".equals(getBusi_type())) {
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
     * Leaves out user_id, nickname, head_pic, branks, flag, pub_acc_pic and busi_type. Null fields
     * print as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "CommodityInfo{" +
                "tgj_commodity_id='" + tgj_commodity_id + '\'' +
                ", commodity_code='" + commodity_code + '\'' +
                ", car_brand='" + car_brand + '\'' +
                ", commodity_name='" + commodity_name + '\'' +
                ", car_model='" + car_model + '\'' +
                ", car_type='" + car_type + '\'' +
                ", car_system='" + car_system + '\'' +
                ", product_quality_code='" + product_quality_code + '\'' +
                ", in_stock='" + in_stock + '\'' +
                ", commodity_origin='" + commodity_origin + '\'' +
                ", price_from='" + price_from + '\'' +
                ", price_to='" + price_to + '\'' +
                ", sell_price='" + sell_price + '\'' +
                ", product_price='" + product_price + '\'' +
                ", is_shelf='" + is_shelf + '\'' +
                ", warranty_time='" + warranty_time + '\'' +
                ", create_time='" + create_time + '\'' +
                ", car_brand_show='" + car_brand_show + '\'' +
                ", car_type_show='" + car_type_show + '\'' +
                ", car_system_show='" + car_system_show + '\'' +
                ", product_quality='" + product_quality + '\'' +
                ", com_name='" + com_name + '\'' +
                ", com_addr='" + com_addr + '\'' +
                ", com_phone='" + com_phone + '\'' +
                ", com_sell_brand='" + com_sell_brand + '\'' +
                ", com_busi_range='" + com_busi_range + '\'' +
                ", com_product_part='" + com_product_part + '\'' +
                ", com_product_wear='" + com_product_wear + '\'' +
                '}';
    }
}
