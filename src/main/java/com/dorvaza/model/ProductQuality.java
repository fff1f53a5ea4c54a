/*
 * Product quality entry seen through the MyAddress interface. Its code and name setters also fill
 * private id and name fields, while getId and getName read the product_quality fields directly.
 */
package com.dorvaza.model;

import com.dorvaza.util.addressselector.model.MyAddress;

public class ProductQuality extends MyAddress{
    private long product_quality_id;
    private long product_quality_code;
    private String product_quality_name;
    private long id;
    private String name;

    public long getProduct_quality_id() {
        return product_quality_id;
    }

    public void setProduct_quality_id(long product_quality_id) {
        this.product_quality_id = product_quality_id;
    }

    public long getProduct_quality_code() {
        return product_quality_code;
    }

    public void setProduct_quality_code(long product_quality_code) {
        this.product_quality_code = product_quality_code;
        id = product_quality_code;
    }

    public String getProduct_quality_name() {
        return product_quality_name;
    }

    public void setProduct_quality_name(String product_quality_name) {
        this.product_quality_name = product_quality_name;
        name = product_quality_name;
    }

    @Override
    public long getId() {
        // Reads product_quality_code, not the id field, so setId leaves the result unchanged. For
        // example, after setProduct_quality_code(5) and then setId(9), this returns 5.
        return product_quality_code;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        // Returns product_quality_name in the same way, so setName does not change the result.
        return product_quality_name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }
}
