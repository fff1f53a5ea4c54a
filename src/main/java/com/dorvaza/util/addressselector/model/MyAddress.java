package com.dorvaza.util.addressselector.model;

/**
 * An item of one level of the BottomDialog picker; the models of each kind override its members.
 */
public class MyAddress {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return getName();
    }
}
