/*
 * Plain holder with a getter and setter for each of three String fields; type and time are kept as
 * text, with no parsing or checking here.
 */
package com.dorvaza.model;

/**
 * One news line: its type, text and time, all text.
 */
public class NewsModel {

    private String type;
    private String content;
    /**
     * Kept as text, so sorting by it compares strings, not points in time.
     */
    private String time;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
