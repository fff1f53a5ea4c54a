package com.dorvaza.model;

import java.io.Serializable;

/**
 * Holds one address. Every field, including status and create_time, stays a string, and no setter
 * checks or trims its input.
 */
public class AddressModel implements Serializable {

    /**
     * No serialVersionUID is declared, so adding, removing or retyping a field changes the
     * computed one, and copies serialized earlier no longer read back.
     */
    private String user_addr_id;
    private String reciver;
    private String user_id;
    private String telphone;
    private String address;
    private String addr_detail;
    private String status;
    private String create_time;

    /**
     * Null fields render as the text null between the quotes, for example reciver='null', because
     * string concatenation turns null into "null".
     */
    @Override
    public String toString() {
        return "AddressModel{" +
                "user_addr_id='" + user_addr_id + '\'' +
                ", reciver='" + reciver + '\'' +
                ", user_id='" + user_id + '\'' +
                ", telphone='" + telphone + '\'' +
                ", address='" + address + '\'' +
                ", addr_detail='" + addr_detail + '\'' +
                ", status='" + status + '\'' +
                ", create_time='" + create_time + '\'' +
                '}';
    }

    public String getUser_addr_id() {
        return user_addr_id;
    }

    public void setUser_addr_id(String user_addr_id) {
        this.user_addr_id = user_addr_id;
    }

    public String getReciver() {
        return reciver;
    }

    public void setReciver(String reciver) {
        this.reciver = reciver;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddr_detail() {
        return addr_detail;
    }

    public void setAddr_detail(String addr_detail) {
        this.addr_detail = addr_detail;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
