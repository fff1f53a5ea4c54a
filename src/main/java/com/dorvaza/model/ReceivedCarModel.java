package com.dorvaza.model;

/**
 * A buy request a customer sent to this seller. CarInfoDetailModel (Kotlin) extends it and declares
 * id, user_id, car_sn, addr_detail, part_pic and operate_date itself, so they are not here.
 */
public class ReceivedCarModel {

    private String pre_buy_id;
    private String nickname;
    private String phone;
    public String brand_logo;
    private String optime;

    public String getPre_buy_id() {
        return pre_buy_id;
    }

    public void setPre_buy_id(String pre_buy_id) {
        this.pre_buy_id = pre_buy_id;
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

    public String getBrand_logo() {
        return brand_logo;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }
}
