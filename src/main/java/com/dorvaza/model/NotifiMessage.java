/*
 * Plain holder for one notice, with a getter and setter per field. busi_type and status are ints,
 * for comparison with the numbers listed above, while both ids except user_id stay text. toString
 * gives a short debug form.
 */
package com.dorvaza.model;

/**
 * A system notice (select_messages.inf): busi_type 1 a quotation (busi_id the buy request), 2 an
 * order (busi_id the order id); status 1 unread, 0 read.
 */
public class NotifiMessage {

    private String msg_id;
    private int user_id;
    private int busi_type;
    /**
     * Text whatever busi_type it goes with, so order ids and buy request ids share this one field.
     */
    private String busi_id;
    private String title;
    private String content;
    private int status;
    /**
     * Already formatted for display; no time value is kept alongside it.
     */
    private String create_time_show;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getBusi_type() {
        return busi_type;
    }

    public void setBusi_type(int busi_type) {
        this.busi_type = busi_type;
    }

    public String getBusi_id() {
        return busi_id;
    }

    public void setBusi_id(String busi_id) {
        this.busi_id = busi_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreate_time_show() {
        return create_time_show;
    }

    public void setCreate_time_show(String create_time_show) {
        this.create_time_show = create_time_show;
    }

    @Override
    public String toString() {
        // Only msg_id, busi_type, busi_id and content appear; title, status, user_id and the time
        // are left out.
        return "NotifiMessage{msg_id=" + msg_id + ", busi_type=" + busi_type + ", busi_id=" + busi_id + ", content=" + content + "}";
    }
}
