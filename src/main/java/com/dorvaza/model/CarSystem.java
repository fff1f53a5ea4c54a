package com.dorvaza.model;

import com.dorvaza.util.addressselector.model.MyAddress;

public class CarSystem extends MyAddress {
    private long tgj_car_system_id;
    private long car_system_code;
    private String car_system_name;
    private long id;
    private String name;

    public long getTgj_car_system_id() {
        return tgj_car_system_id;
    }

    public void setTgj_car_system_id(long tgj_car_system_id) {
        this.tgj_car_system_id = tgj_car_system_id;
    }

    public long getCar_system_code() {
        return car_system_code;
    }

    public void setCar_system_code(long car_system_code) {
        this.car_system_code = car_system_code;
        id = car_system_code;
    }

    public String getCar_system_name() {
        return car_system_name;
    }

    public void setCar_system_name(String car_system_name) {
        this.car_system_name = car_system_name;
        name = car_system_name;
    }

    /**
     * Reads car_system_code, not id. setCar_system_code keeps both in step, but setId changes only
     * id. Example: setCar_system_code(5) then setId(9) gives getId() 5, while toString shows id=9.
     */
    @Override
    public long getId() {
        return this.car_system_code;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    /**
     * The name splits the same way: this returns car_system_name, so setName changes only what
     * toString prints as name.
     */
    @Override
    public String getName() {
        return car_system_name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "CarSystem{" +
                "tgj_car_system_id=" + tgj_car_system_id +
                ", car_system_code=" + car_system_code +
                ", car_system_name='" + car_system_name + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
