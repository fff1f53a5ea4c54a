/*
 * Plain holder for one app version record: codes, name, download address, a force_update flag and
 * a description, each with a getter and setter.
 */
package com.dorvaza.model;

public class AppVersionVO {

    /**
     * The version code is text here, so comparing it with an int version code needs a parse first.
     */
    private String version_code;
    private String version_name;
    private String downloadurl;
    /**
     * An int, not a boolean; this class does not interpret its values.
     */
    private int force_update;
    private String description;

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public int getForce_update() {
        return force_update;
    }

    public void setForce_update(int force_update) {
        this.force_update = force_update;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
