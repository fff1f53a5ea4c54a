package com.dorvaza.model;

/**
 * One String extra for IntentUtil.startActivity: key is the extra name, value its text (may be
 * null).
 */
public class IntentInfo {

    private String key;
    private String value;

    public IntentInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
