/*
 * Holds the account's profile as plain fields with getters and setters, with defaults chosen so
 * that a freshly built instance describes a guest buyer. Being Serializable, it can be passed
 * whole between screens, along with its nested VerifyDataParam.
 */
package com.dorvaza.model;

import java.io.Serializable;

/**
 * The account. A new, empty one stands for a logged-out user (user_id 0), who is shown the buyer
 * screens as a guest: type 1 is a buyer, 0 a seller; status 1 is verified, 8 under review.
 * com_info and brand_list hold JSON text (CompanyModel, a list of CarBrand).
 */
public class UserInfo implements Serializable {

    /**
     * Stays 0 until it is set, which is the logged-out state described above, so a signed-in
     * account needs a non-zero id.
     */
    private int user_id;
    /**
     * Defaults to 1 (buyer) instead of Java's default 0 (seller), so a new empty instance sends a
     * guest to the buyer screens; setting 0 makes it a seller account.
     */
    private int type = 1;
    /**
     * Starts at 0, which is neither verified (1) nor under review (8), so an empty account counts
     * as unverified.
     */
    private int status;
    private int member_status;
    private String username;
    private String phone;
    private String nickname;
    private String head_pic;
    private String contact_no;
    /**
     * Starts as an empty string, so an account that never set an address yields "" instead of
     * null; setAddr_detail(null) can still store null.
     */
    private String addr_detail = "";
    private int credit;
    private String com_id;
    private String com_info;
    private String brand_list;
    /**
     * A nested object, unlike com_info and brand_list, which hold JSON text; it is serialized
     * along with the account.
     */
    private VerifyDataParam auth_info;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMember_status() {
        return member_status;
    }

    public void setMember_status(int member_status) {
        this.member_status = member_status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public String getAddr_detail() {
        return addr_detail;
    }

    public void setAddr_detail(String addr_detail) {
        this.addr_detail = addr_detail;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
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

    public VerifyDataParam getAuth_info() {
        return auth_info;
    }

    public void setAuth_info(VerifyDataParam auth_info) {
        this.auth_info = auth_info;
    }
}
