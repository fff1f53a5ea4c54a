package com.dorvaza.model;

/**
 * One word typed into the seller search, kept in the search history.
 */
public class SearchWordModel {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
