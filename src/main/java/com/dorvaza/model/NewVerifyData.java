/*
 * Serializable holder for verification text: phones, name, id number, company name and address,
 * each null until assigned.
 */
package com.dorvaza.model;

import java.io.Serializable;

public class NewVerifyData implements Serializable {
    public String cellPhone;
    public String telephone;
    public String name;
    public String idNumber;
    public String companyName;
    public String address;
}
