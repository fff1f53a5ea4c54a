package com.dorvaza.model;

/**
 * Holds one company entry. Every field, including point and com_busi_type, is a string, and unlike
 * AddressModel and BankModel this class is not Serializable.
 */
public class CommonlyUsedModel {

    private String user_id;
    /**
     * point is text, so comparing by it compares characters: "10" sorts before "9".
     */
    private String point;
    /**
     * com_id and user_id are separate strings, and nothing here ties one to the other.
     */
    private String com_id;
    private String com_name;
    private String com_busi_type;
    private String com_addr;
    private String com_phone;
    private String com_busi_range;
    private String com_sell_brand;
    private String head_pic;

    /**
     * Prints every field. A null one appears as 'null' inside the quotes, for example
     * head_pic='null'.
     */
    @Override
    public String toString() {
        return "CommonlyUsedModel{" +
                "user_id='" + user_id + '\'' +
                ", point='" + point + '\'' +
                ", com_id='" + com_id + '\'' +
                ", com_name='" + com_name + '\'' +
                ", com_busi_type='" + com_busi_type + '\'' +
                ", com_addr='" + com_addr + '\'' +
                ", com_phone='" + com_phone + '\'' +
                ", com_busi_range='" + com_busi_range + '\'' +
                ", com_sell_brand='" + com_sell_brand + '\'' +
                ", head_pic='" + head_pic + '\'' +
                '}';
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

    public String getCom_sell_brand() {
        return com_sell_brand;
    }

    public void setCom_sell_brand(String com_sell_brand) {
        this.com_sell_brand = com_sell_brand;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }
}
