/*
 * Public-field bundle of verification input: identity data, id image paths, sales content, company
 * details, a contact friend and a list of company pictures.
 */
package com.dorvaza.model;

import java.util.List;

public class VerfyModel {

    public String name;
    public String phone;
    public String idNumber;
    public String idFacePath;
    public String idBackPath;
    public String saleContent;
    public String companyName;
    public String companyAddress;
    public String friendName;
    public String friendPhone;
    public List<String> companyPics;
}
