package com.dorvaza.model;

import java.io.Serializable;

/**
 * Serializable holder for one bank card. All values, including card_status and create_time, are
 * kept as unchecked strings. There is no toString override, so logging shows only the class name
 * and hash.
 */
public class BankModel implements Serializable{
    /**
     * No serialVersionUID is declared, so changing the field set alters the computed one, and
     * copies serialized earlier stop reading back.
     */
    private String bank;
    private String tgj_card_bank_id;
    private String user_id;
    private String card_bank_no;
    private String owner_name;
    private String owner_tel;
    private String card_status;
    private String create_time;

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getTgj_card_bank_id() {
        return tgj_card_bank_id;
    }

    public void setTgj_card_bank_id(String tgj_card_bank_id) {
        this.tgj_card_bank_id = tgj_card_bank_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCard_bank_no() {
        return card_bank_no;
    }

    public void setCard_bank_no(String card_bank_no) {
        this.card_bank_no = card_bank_no;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_tel() {
        return owner_tel;
    }

    public void setOwner_tel(String owner_tel) {
        this.owner_tel = owner_tel;
    }

    public String getCard_status() {
        return card_status;
    }

    public void setCard_status(String card_status) {
        this.card_status = card_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
