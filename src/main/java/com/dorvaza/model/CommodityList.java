package com.dorvaza.model;

import java.util.List;

/**
 * One page of commodities as get_commoditys answers it.
 */
public class CommodityList {

    private List<CommodityListItem> rows;

    public List<CommodityListItem> getRows() {
        return rows;
    }

    public void setRows(List<CommodityListItem> rows) {
        this.rows = rows;
    }
}
