/*
 * Holds, as string constants, the endpoint addresses that the app's network calls use. Nearly
 * every one is baseUrl joined with a path, so moving the service to another host means changing
 * baseUrl alone. upload stays a bare path, and ROOT_IMAGE names a second host. Each is a static
 * final String built only from literals, so the compiler treats it as a constant and copies its
 * value into every class that reads it. A changed value therefore reaches callers only when they
 * are recompiled too.
 */
package com.dorvaza.net;

public class UrlAddress {
    /**
     * The trailing slash is needed because each path below is appended with no leading slash;
     * without it, Login would run the host name and user_login.inf together into one word.
     */
    public static final String baseUrl = "https://www.partsapp.example/";
    /**
     * Unlike its neighbours, this is not prefixed with baseUrl, so whoever uses it must join it to
     * a root themselves; nothing in this class does that.
     */
    public static final String upload = "upload_picture.inf";
    /**
     * A separate root that also ends in a slash; no constant here is built on it, so relative
     * paths are appended by the code that reads it.
     */
    public static final String ROOT_IMAGE = "https://images.partsapp.example/";
    /**
     * From here on the names follow no single case style (Login, setpwd, getHistoryBrand,
     * GET_ORDERS); as public constants they can be read from any class, so a rename has to follow
     * to every caller, while only the path strings reach the server.
     */
    public static final String Login = baseUrl + "user_login.inf";
    public static final String Register = baseUrl + "user_register.inf";
    public static final String GetCarBrandForMain = baseUrl + "get_car_brand.inf";
    public static final String GetHotSearch = baseUrl + "get_brand_top.inf";
    public static final String GetCode = baseUrl + "get_phone_vcode.inf";
    public static final String GetExplore = baseUrl + "get_ad_by_type.inf";
    public static final String GetAd = baseUrl + "get_ad.inf";
    public static final String GetCarSeller = baseUrl + "get_car_saller.inf";
    public static final String SearchCarSeller = baseUrl + "search_car_saller.inf";
    public static final String setpwd = baseUrl + "alter_user_pwd.inf";
    public static final String UpdateInfo = baseUrl + "user_alter.inf";
    public static final String Verify = baseUrl+"user_authentication.inf";
    public static final String AddFavSeller = baseUrl+"add_user_collection.inf";
    public static final String DelFavSeller = baseUrl+"delete_user_collection.inf";
    public static final String GetMyFavSeller = baseUrl+"get_user_collection.inf";
    /**
     * These three share the visitlog suffix and differ only in the record kind named in the path
     * (brand, part, wear).
     */
    public static final String getHistoryBrand = baseUrl+"get_brand_by_visitlog.inf";
    public static final String getHistoryJubu = baseUrl+"get_part_by_visitlog.inf";
    public static final String getHistoryYisun = baseUrl+"get_wear_by_visitlog.inf";
    public static final String getbrand = baseUrl+"get_top_car_brand.inf";
    public static final String GetSellerByBrand = baseUrl+"get_seller_by_brandid.inf";//根据品牌id 获取配件商
    public static final String GetAllSeller = baseUrl+"get_all_seller.inf";
    public static final String FavSeller = baseUrl+"add_frequent_seller.inf";
    public static final String DissSeller = baseUrl+"delete_frequent_seller.inf";
    public static final String GetCarRecord = baseUrl+"get_publish_buy_info.inf";
    public static final String GetFrequentSeller = baseUrl+"get_frequent_seller.inf";
    /**
     * The chat/ segment is written inside each literal, so GetRecivedCarInfo, GetContacts,
     * getCarInfoDetail, SendCarInfo and ChatUrl all resolve one directory below baseUrl, just as
     * the logistics/ group further down does.
     */
    public static final String GetRecivedCarInfo = baseUrl+"chat/get_user_info_buy_car.inf";
    public static final String getGetHistorySeller = baseUrl + "get_seller_by_visit_type.inf";
    public static final String GetContacts = baseUrl+"chat/get_last_contact.inf";
    public static final String getCarInfoDetail = baseUrl+"chat/get_detail_by_pre_id.inf";
    public static final String SendCarInfo = baseUrl+"chat/send_publish_buy_info.inf";
    public static final String PostCarInfo = baseUrl+"publish_buy_part_info.inf";
    /**
     * These two end in .html rather than .inf, so they point at documents instead of the .inf
     * endpoints used everywhere else in the class.
     */
    public static final String TGJ_USER_IMMIGRA_AGR = baseUrl+"tgj_user_immigra_agr.html";//用户使用协议
    public static final String TGJ_APP_PRI_AGR = baseUrl+"tgj_app_pri_agr.html";//隐私协议
    public static final String ChatUrl = baseUrl+"chat/talk.inf";//消息聊天地址
    public static final String GetCityList = baseUrl+"get_address_list.inf";
    public static final String GetCityName = baseUrl+"get_address_name.inf";
    public static final String GetWuliuList = baseUrl+"get_logistics_list.inf";
    public static final String SearchWuliu = baseUrl+"search_logistics_by_name.inf";

    // 获取物流地址
    public static final String getWuliuPoint = baseUrl+"logistics/get_all_point.inf";
    // 获取物流发货地
    public static final String getWuliuStartPoint = baseUrl+"logistics/get_start_point.inf";

    public static final String getWuliuEndPoint = baseUrl+"logistics/get_end_point.inf";
    // 获取物流列表
    public static final String getWuliuByTwoPoint = baseUrl+"logistics/get_by_two_point.inf";
    //获取单个品牌物流
    public static final String getWuliuByOnePoint = baseUrl+"logistics/get_by_one_point.inf";

    //获取物流详情
    public static final String getWuliuDetail = baseUrl+"logistics/get_info_by_id.inf";
    //获取用户信息
    public static final String getUserInfo = baseUrl + "get_member_by_id.inf";


    /*      商城    */
    public static final String GET_LAST_VERSION= baseUrl + "get_last_version.inf";                      //查询最新的apk版本信息
    /**
     * Several paths in this block keep mixed case inside the file name (get_car_type_by_brandId,
     * findCarSystem, get_publish_buy_info_byId, user_login_by_Vcode); the literal is what gets
     * requested, so it must stay exactly as written even where the constant's own name is all
     * capitals.
     */
    public static final String GET_CAR_TYPE_BY_BRANDID= baseUrl + "get_car_type_by_brandId.inf";       //车类型 根据品牌id
    public static final String FINDCARSYSTEM= baseUrl + "findCarSystem.inf";                             //车型 根据车类型id
    /**
     * Distinct from GetSellerByBrand above: the path adds _by_name, so this is a separate endpoint
     * even though both notes describe fetching parts sellers by brand id.
     */
    public static final String GET_SELLER_BY_BRAND_BY_NAME= baseUrl + "get_seller_by_brand_by_name.inf";       //周围的搜索(根据品牌id 获取配件商)
    public static final String GET_FRENT_COMS_BRANDID= baseUrl + "get_frent_coms_brandId.inf";         //精选热帖(根据品牌id)
    public static final String GET_FRENT_COMS= baseUrl + "get_frent_coms.inf";                             //精选热帖
    public static final String GET_COMMODITYS= baseUrl + "get_commoditys.inf";                           //查询商品列表
    public static final String GET_COMMODITY_DETAIL= baseUrl + "get_commodity_detail.inf";             //查询商品详情
    public static final String GET_COMMODITY_OFFER= baseUrl + "get_commodity_offer.inf";                //根据商品查询所有商品报价
    public static final String UNIFIEDORDER= baseUrl + "unifiedorder.inf";                      //生成预付款单id
    public static final String GET_USER_ADDR= baseUrl + "get_user_addr.inf";                                  //查询用户地址
    public static final String ADD_ORDER= baseUrl + "add_order.inf";                            //新增订单接口
    public static final String SEARCH_COMMODITY_KEY= baseUrl + "search_commodity_key.inf";                      //商品关键字搜索
    public static final String GET_SHOPCAR_BY_USERID= baseUrl + "get_shopcar_by_userid.inf";            //通过用户id查询所有购物车
    public static final String SET_SINGLE_SHOPCAR= baseUrl + "set_single_shopcar.inf";                      //批量修改购物车
    public static final String GET_ORDERS= baseUrl + "get_orders.inf";                           //查询所有订单
    public static final String GET_ORDER_DETAILS= baseUrl + "get_order_details.inf";                                  //查询订单详情
    public static final String ADD_COMMODITY= baseUrl + "add_commodity.inf";                            // 新增商品
    public static final String UPDATE_COMMODITY= baseUrl + "update_commodity.inf";                              //修改商品
    public static final String GET_STS_TOKEN= baseUrl + "get_sts_token.inf";               //获取OSS所需密钥、endpoint、bucketname等
    public static final String DEL_USER_ADDR= baseUrl + "del_user_addr.inf";                              //删除用户地址
    public static final String SET_ADDR_DEFAULT= baseUrl + "set_addr_default.inf";
    public static final String EDIT_USER_ADDR= baseUrl + "edit_user_addr.inf";                                    //编辑用户地址
    public static final String ADD_ADDR= baseUrl + "add_addr.inf";                       //新增地址
    public static final String GET_PRODUCT_QUALITYS= baseUrl + "get_product_qualitys.inf";                      //查询商品质量等级
    public static final String SHELF_COMMODITY= baseUrl + "shelf_commodity.inf";                                  //上下架商品
    /**
     * This and GetCarRecord both point at get_publish_buy_info, but this one adds the _byId
     * suffix, so they are two distinct endpoints rather than aliases.
     */
    public static final String GET_PUBLISH_BUY_INFO_BYID= baseUrl + "get_publish_buy_info_byId.inf";
    public static final String GET_QUOTATION_LIST= baseUrl + "get_quotation_list.inf";      // 查询报价器列表
    public static final String PUBLISH_QUOTATION_LIST= baseUrl + "publish_quotation_list.inf";                //根据发布求购表id查询报价列表
    public static final String ADD_COMMODITY_OFFER= baseUrl + "add_commodity_offer.inf";                                         //新增商品报价
    public static final String EDIT_COMMODITY_OFFER= baseUrl + "edit_commodity_offer.inf";            //修改报价单
    public static final String CANCEL_ORDER= baseUrl + "cancel_order.inf";                      //取消订单
    public static final String SET_ORDER_RECEIPT= baseUrl + "set_order_receipt.inf";            //买家收货通知接口
    public static final String SHORT_PAY= baseUrl + "short_pay.inf";                             //短支付
    public static final String SET_MY_BUSINESS= baseUrl + "set_my_business.inf";                  //我要经营
    public static final String SET_ORDER_SHIP= baseUrl + "set_order_ship.inf";                          //卖家发货通知接口
    public static final String ADD_LOGISTICS= baseUrl + "add_logistics.inf";                              //新增物流分类
    public static final String GET_BANK_CARD= baseUrl + "get_bank_card.inf";                              //查询用户绑定的银行卡列表
    public static final String GET_NICK_HEAD= baseUrl + "get_nick_head.inf";                                 //绑定别人的心选码查询出领取人的手机号，头像和昵称
    public static final String SELECT_MESSAGES= baseUrl + "select_messages.inf";                               //查询所有公告列表
    public static final String ADD_SHOPCAR= baseUrl + "add_shopcar.inf";                           //加入购物车
    public static final String DEL_MESSAGE= baseUrl + "del_message.inf";                         //单个删除订单消息
    public static final String CONTACT_HIM= baseUrl + "contact_him.inf";              //联系客服
    public static final String USER_LOGIN_BY_VCODE= baseUrl + "user_login_by_Vcode.inf";                             //通过验证码登录
    public static final String USER_LOGOUT= baseUrl + "user_logout.inf";              //注销登录
    public static final String ADD_BANK_CARD= baseUrl + "add_bank_card.inf";                                          //绑定银行卡
    /**
     * New endpoints are added in the same form: a public static final String equal to baseUrl plus
     * the relative path, with no leading slash.
     */
    public static final String EDIT_BANK_CARD= baseUrl + "edit_bank_card.inf";

}
