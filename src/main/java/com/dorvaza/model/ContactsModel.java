/*
 * Plain record of a contact: user id, name, phone and unread count, with unset ints reading as 0.
 */
package com.dorvaza.model;

public class ContactsModel {
    public int user_id;
    public String name;
    public String phone;
    public int unread_count;
}
