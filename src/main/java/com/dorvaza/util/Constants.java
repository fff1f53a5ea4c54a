/*
 * Holds shared codes for several things: cart item status, payment method, order status, offer
 * type, order type, delivery method, news detail kind and news publishing mode. There is no
 * behaviour, only values that callers compare against.
 */
package com.dorvaza.util;

/**
 配置
 */

public class Constants {


    /**
     * Cart item states run 0 to 3 in the order normal, low stock, taken down, deleted.
     */
    public static final int SHOP_CAR_PRODUCT_STATUS_NORMAL = 0;

    public static final int SHOP_CAR_PRODUCT_STATUS_LOW_STOCKS = 1;

    public static final int SHOP_CAR_PRODUCT_STATUS_DOWN = 2;

    public static final int SHOP_CAR_PRODUCT_STATUS_ALREADY_DEL = 3;

    /**
     * In this payment numbering 2 is Alipay and 3 is WeChat, with points at 1.
     */
    public static final int ALI_PAY = 2;

    public static final int WECHAT_PAY = 3;

    public static final int INTEGRAL_PAY = 1;


    /**
     * 待付款
     */
    public static final String ORDER_STATUS_NOT_PAY = "00";
    /**
     * 待发货
     */
    public static final String ORDER_STATUS_WAIT_DELIVERY = "01";
    /**
     * 待收货
     */
    public static final String ORDER_STATUS_ALREADY_DELIVERY = "02";
    /**
     * 已完成
     */
    public static final String ORDER_STATUS_COMPLETE = "03";
    /**
     * 已关闭
     */
    public static final String ORDER_STATUS_CLOSE = "04";

    /**
     * 全部订单
     */
    public static final String ORDER_STATUS_ALL_ORDER = " 1000";



   // 优品类型
    public static final int PRODUCT_TYPE_HUNTER = 0;
    public static final int PRODUCT_TYPE_ASSOCIATION = 1;


    //订单类型 0定金 1全款 2协会
    public static final int ORDER_TYPE_DEPOSIT = 0;
    public static final int ORDER_TYPE_FULL = 1;
    public static final int ORDER_TYPE_ASSOCIATION = 2;

    //配送方式 0物流配送 1自提
    public static final int SEND_TYPE_LOGISTICS = 0;
    public static final int SEND_TYPE_MYSELF = 1;



    //输入的资讯 1文字2图片3优品
    public static final int INPUT_NEWS_DETAIL_TYPE_TEXT = 1;
    public static final int INPUT_NEWS_DETAIL_TYPE_IMG = 2;
    public static final int INPUT_NEWS_DETAIL_TYPE_PRODUCT = 3;


    //支付方式 1银行卡2微信3支付宝
    public static final int PAYED_BY_CARD = 1;
    /**
     * The reverse of ALI_PAY and WECHAT_PAY above: here 2 is WeChat and 3 is Alipay. A value must
     * be read against the group it came from, or the two methods swap.
     */
    public static final int PAYED_BY_WECHAT = 2;
    public static final int PAYED_BY_ALI = 3;
    //发布资讯方式
    public static final int PUBLISH_NEWS_SUBMIT_BY_AUDITING = 0;
    public static final int PUBLISH_NEWS_SUBMIT_BY_NOTE = 1;


}
