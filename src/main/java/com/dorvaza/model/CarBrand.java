/*
 * A car brand with id, name, logo and a selected flag, each with a getter and setter; it is
 * Serializable, so it can be put in an Intent or Bundle.
 */
package com.dorvaza.model;

import java.io.Serializable;

public class CarBrand implements Serializable {

    private int id;
    private String name;
    private String logo;
    /**
     * Defaults to false for any new object that never sets it.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
