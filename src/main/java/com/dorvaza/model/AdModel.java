package com.dorvaza.model;

/**
 * One ad of the home tab: picture, title and the seller it belongs to.
 */
public class AdModel {

    private String pic_path;
    private String title;
    private String owner;

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

}
