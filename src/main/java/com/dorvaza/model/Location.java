/*
 * Address entry whose reported id is its code. setCode stores the code and then calls the
 * overridden setId, and getId returns code rather than the id field.
 */
package com.dorvaza.model;

import com.dorvaza.util.addressselector.model.MyAddress;

public class Location extends MyAddress {
    private long id;
    private long code;
    private String name;

    @Override
    public long getId() {
        // Returns code, so a value passed only to setId never shows here and appears only in
        // toString.
        return code;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
        this.setId(code);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Location{" +
                "id=" + id +
                ", code=" + code +
                ", name='" + name + '\'' +
                '}';
    }

}
