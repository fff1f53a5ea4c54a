/*
 * Address entry that adds a numeric code to MyAddress and passes each new code on to the inherited
 * setId.
 */
package com.dorvaza.model;

import com.dorvaza.util.addressselector.model.MyAddress;

/**
 * 本地数据实体对象.
 */
public class LocalModel extends MyAddress {

    private long code;

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
        this.setId(code);
    }
}
