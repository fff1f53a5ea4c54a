/*
 * Wraps one FrequentSellerModel list, which is null until setList, and the getter hands back that
 * same list reference.
 */
package com.dorvaza.model;

import java.util.List;

public class FrequentConditionModel {
    List<FrequentSellerModel> list;

    public List<FrequentSellerModel> getList() {
        return list;
    }

    public void setList(List<FrequentSellerModel> list) {
        this.list = list;
    }
}
