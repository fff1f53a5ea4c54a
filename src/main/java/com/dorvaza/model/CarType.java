package com.dorvaza.model;

import com.dorvaza.util.addressselector.model.MyAddress;

public class CarType extends MyAddress {

    private long tgj_car_type_id;
    private String tgj_car_brand_id;
    private String car_type_code;
    private String car_type_name;
    private String car_brand_code;
    private long id;
    private String name;

    /**
     * Returns tgj_car_type_id, not car_type_code or the id field. setId writes only id, which
     * nothing here reads. Example: setTgj_car_type_id(12) then setId(3) still gives getId() 12.
     */
    @Override
    public long getId() {
        return tgj_car_type_id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns car_type_name. setName writes only name, and toString prints neither id nor name.
     */
    @Override
    public String getName() {
        return car_type_name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public long getTgj_car_type_id() {
        return tgj_car_type_id;
    }

    /**
     * Also copies the value into id so that field matches getId. setCar_type_name does the same
     * for name.
     */
    public void setTgj_car_type_id(long tgj_car_type_id) {
        this.tgj_car_type_id = tgj_car_type_id;
        id = tgj_car_type_id;
    }

    public String getTgj_car_brand_id() {
        return tgj_car_brand_id;
    }

    public void setTgj_car_brand_id(String tgj_car_brand_id) {
        this.tgj_car_brand_id = tgj_car_brand_id;
    }

    public String getCar_type_code() {
        return car_type_code;
    }

    public void setCar_type_code(String car_type_code) {
        this.car_type_code = car_type_code;
    }

    public String getCar_type_name() {
        return car_type_name;
    }

    public void setCar_type_name(String car_type_name) {
        this.car_type_name = car_type_name;
        name = car_type_name;
    }

    public String getCar_brand_code() {
        return car_brand_code;
    }

    public void setCar_brand_code(String car_brand_code) {
        this.car_brand_code = car_brand_code;
    }

    @Override
    public String toString() {
        return "CarType{" +
                "tgj_car_type_id=" + tgj_car_type_id +
                ", tgj_car_brand_id='" + tgj_car_brand_id + '\'' +
                ", car_type_code='" + car_type_code + '\'' +
                ", car_type_name='" + car_type_name + '\'' +
                ", car_brand_code='" + car_brand_code + '\'' +
                '}';
    }

}
