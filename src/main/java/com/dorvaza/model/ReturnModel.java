package com.dorvaza.model;

/**
 * The envelope of every server answer. data is kept as text: an object or array arrives as its JSON.
 */
public class ReturnModel<T> {

    private int rtn_code;
    private String msg;
    private String data;

    public int getRtn_code() {
        return rtn_code;
    }

    public void setRtn_code(int rtn_code) {
        this.rtn_code = rtn_code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
