/*
 * Int codes, one per kind of event, that mark messages sent through the app's RxBus. Every value
 * here is distinct, and a new code must not reuse one, since code alone tells events apart.
 */
package com.dorvaza.util.code;

/**用于Rxbus中的一些标记
 */

public class RxBusCode {
    public static final int CAR_INFO_ITEM = 10000;
    public static final int REGISTER_OK = 10001;//快速登陆成功
    public static final int SELECT_BRAND_ADD_COMMODITY = 10002;//添加/修改商品：返回（中转：商品品牌）
    public static final int REFRESH_MY_COMMODITY = 10004;//刷新我的商品列表
    public static final int UPDATE_USER_INFO = 10005;//修改用户资料
    public static final int REFRESH_SETTLEMENT_CENTER_LIST = 10006;//刷新货款结算中心列表
    public static final int WECHAT_PAY_FAIL = 10007;//微信支付失败
    public static final int WECHAT_PAY_SUCCESS = 10008;//微信支付成功
    public static final int LOGIN_OK = 10009;//登陆成功
    public static final int LOGIN_OUT = 10010;//退出登陆
    /**
     * This code is declared out of numeric order, like 10029 and 10033 below, so check the whole
     * list before picking a new value; 10014 to 10028 are unused here.
     */
    public static final int SELECT_BRAND_MY_SELECT_COMMODITY = 10003;//我的精选商品：返回（中转：商品品牌）
    public static final int MESSAGE_READ_SHOW = 10011;//消息已读状态改变：是否显示消息未读图标
    public static final int MESSAGE_READ_GONE = 10012;//消息已读状态更新：是否显示消息未读图标

    public static final int MY_RUN_OK = 10013;//机器跑完了

    public static final int REFRESH_ORDER_INFO  = 10030;//更新订单详情
    public static final int REFRESH_MY_FRAGMENT = 10035; //刷新我的fragment
    public static final int PUSH_MESSAGE        = 10029;//消息推送

    public static final int REFRESH_ORDER_LIST = 10031;//更新订单列表

    public static final int REFRESH_QUOTATION_LIST_ID = 10032;//刷新询价列表
    public static final int CLOSE_QUOTATION_LIST_ID = 10034;//关闭询价列表

    public static final int REFRESH_ROOG_MESSAGE = 10033;//刷新问题列表的页面
}
