package com.dorvaza.ui.message;

/**
 * What the car-info card carries, as JSON in CarInfoMessage: the buy request's id, its VIN (code),
 * first photo, brand (content) and title.
 */
public class CarInfoMessageModel {

    private int car_info_id;
    private String code;
    private String imageUrl;
    private String content;
    private String title;

    public int getCar_info_id() {
        return car_info_id;
    }

    public void setCar_info_id(int car_info_id) {
        this.car_info_id = car_info_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
