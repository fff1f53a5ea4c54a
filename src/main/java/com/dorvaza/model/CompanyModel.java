/*
 * Holds one company's profile as plain values: name, address and address id, business range, sold
 * brands, part and wear products, phone and a numeric business type. Every field is public and
 * also has a getter and setter that only read or write it, so both routes see the same state and
 * nothing is checked.
 */
package com.dorvaza.model;

public class CompanyModel {

   public String com_name;
   public String com_addr;
   public String com_busi_range;
   public String com_sell_brand;
   public String com_product_part;
   public String com_product_wear;
   public String com_phone;
   /**
    * The only primitive field, so it reads 0 rather than null when never set, and 0 cannot be told
    * apart from unset.
    */
   public int com_busi_type;
   /**
    * A separate string from com_addr, and neither setter touches the other, so updating one leaves
    * the other as it was.
    */
   public String com_addr_id;

   public String getCom_name() {
      return com_name;
   }

   public void setCom_name(String com_name) {
      this.com_name = com_name;
   }

   public String getCom_addr() {
      return com_addr;
   }

   public void setCom_addr(String com_addr) {
      this.com_addr = com_addr;
   }

   public String getCom_addr_id() {
      return com_addr_id;
   }

   public void setCom_addr_id(String com_addr_id) {
      this.com_addr_id = com_addr_id;
   }

   public String getCom_busi_range() {
      return com_busi_range;
   }

   public void setCom_busi_range(String com_busi_range) {
      this.com_busi_range = com_busi_range;
   }

   public String getCom_phone() {
      return com_phone;
   }

   public void setCom_phone(String com_phone) {
      this.com_phone = com_phone;
   }

   public int getCom_busi_type() {
      return com_busi_type;
   }

   public void setCom_busi_type(int com_busi_type) {
      this.com_busi_type = com_busi_type;
   }

   public String getCom_sell_brand() {
      return com_sell_brand;
   }

   public void setCom_sell_brand(String com_sell_brand) {
      this.com_sell_brand = com_sell_brand;
   }

   public String getCom_product_part() {
      return com_product_part;
   }

   public void setCom_product_part(String com_product_part) {
      this.com_product_part = com_product_part;
   }

   public String getCom_product_wear() {
      return com_product_wear;
   }

   public void setCom_product_wear(String com_product_wear) {
      this.com_product_wear = com_product_wear;
   }
}
