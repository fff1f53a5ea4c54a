/*
 * Serializable parameter set for a verification request: user id and type, id number and name, id
 * front and back pictures, contact name and phone, telephone, account picture, picture list and
 * business license. Fields are public and also have plain getters and setters, so either route
 * reads and writes the same values.
 */
package com.dorvaza.model;

import java.io.Serializable;

public class VerifyDataParam implements Serializable {
    /**
     * Primitive, so an unset user id is 0 rather than null.
     */
    public int user_id;
    public String id_no;
    public String id_pic_face;
    public String id_pic_back;
    public String id_name;
    public String contact_name;
    public String contact_phone;
    public String telphone;
    public String pub_acc_pic;
    /**
     * A single String, unlike the companyPics list in VerfyModel, so a list of pictures must be
     * joined into one value before it is set here.
     */
    public String au_pic_list;
    public String busi_license;
    /**
     * Also an int that defaults to 0 when never set.
     */
    public int user_type;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getId_pic_face() {
        return id_pic_face;
    }

    public void setId_pic_face(String id_pic_face) {
        this.id_pic_face = id_pic_face;
    }

    public String getId_pic_back() {
        return id_pic_back;
    }

    public void setId_pic_back(String id_pic_back) {
        this.id_pic_back = id_pic_back;
    }

    public String getId_name() {
        return id_name;
    }

    public void setId_name(String id_name) {
        this.id_name = id_name;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getAu_pic_list() {
        return au_pic_list;
    }

    public void setAu_pic_list(String au_pic_list) {
        this.au_pic_list = au_pic_list;
    }

    public String getBusi_license() {
        return busi_license;
    }

    public void setBusi_license(String busi_license) {
        this.busi_license = busi_license;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    /**
     * telphone is a separate field from contact_phone, and setting one leaves the other untouched.
     */
    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getPub_acc_pic() {
        return pub_acc_pic;
    }

    public void setPub_acc_pic(String pub_acc_pic) {
        this.pub_acc_pic = pub_acc_pic;
    }
}
