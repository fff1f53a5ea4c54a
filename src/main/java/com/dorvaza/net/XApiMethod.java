/*
 * Builds one request for each server endpoint the app calls and returns it as an RxJava Observable
 * of NextModel. Each method collects its arguments into a new HashMap, or passes null when it has
 * none. It then hands that map and a fixed endpoint address to HttpObservable, choosing
 * GetObservable, PostObservable or PostFileObservable. The class holds no fields, so calls do not
 * depend on one another. Many methods read the current user id from the XApplication account, and
 * a few check LoginUtil.isAccountLogined first so they can leave the id out or send a placeholder.
 * Lists of model objects are usually turned into fastjson arrays before they go into the map, and
 * uploads put File objects under numbered keys.
 */
package com.dorvaza.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorvaza.AppLogger;
import com.dorvaza.XApplication;
import com.dorvaza.model.CityModel;
import com.dorvaza.model.CompanyModel;
import com.dorvaza.model.SelectCommodity;
import com.dorvaza.model.VerifyDataParam;
import com.dorvaza.model.order.OrderPay;
import com.dorvaza.model.shopcart.AddShopcart;
import com.dorvaza.model.shopcart.CommodityOrder;
import com.dorvaza.model.shopcart.ShopCarCommoditie;
import com.dorvaza.util.Constants;
import com.dorvaza.util.LoginUtil;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static factory methods only. The only outside state they read is the XApplication account and
 * LoginUtil's login flag, and a method reads them at the moment it builds its map, not when the
 * Observable is used.
 */
public class XApiMethod {
    /**
     * Sends the user name and password through PostObservable, so they travel as POST parameters
     * rather than GET query parameters.
     */
    public static Observable<NextModel> login(String username, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        String url = "https://www.autoparts.example/user_login.inf";
        return HttpObservable.PostObservable(url, map);

    }

    /**
     * Shares the key username with login but sends the verification code under vcode instead of a
     * password, to a separate endpoint.
     */
    public static Observable<NextModel> codeLogin(String username, String v_code) {
        Map<String, Object> map = new HashMap<>();
        map.put("username", username);
        map.put("vcode", v_code);
        String url = "https://www.autoparts.example/user_login_by_Vcode.inf";
        return HttpObservable.PostObservable(url, map);

    }

    /**
     * Passes null rather than an empty map as parameters. getCarBrandForMain, GetAllSeller and
     * getCarBrandForSome do the same, while other methods without arguments pass an empty HashMap.
     */
    public static Observable<NextModel> getAd() {
        String url = "https://www.autoparts.example/get_ad.inf";
        return HttpObservable.GetObservable(url, null);

    }

    public static Observable<NextModel> getCarBrandForMain() {
        String url = "https://www.autoparts.example/get_car_brand.inf";
        return HttpObservable.GetObservable(url, null);

    }


    /**
     * Reads the user id straight from the application account with no login check, so it relies on
     * an account being set. GetMyFav calls the same endpoint and adds a type entry.
     */
    public static Observable<NextModel> GetFrequentSeller() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", XApplication.getInstance().getAccount().getUser_id());
        String url = "https://www.autoparts.example/get_frequent_seller.inf";
        return HttpObservable.GetObservable(url, map);

    }

    /**
     * The phone number is the only parameter, and it is sent by GET.
     */
    public static Observable<NextModel> GetCode(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        String url = "https://www.autoparts.example/get_phone_vcode.inf";
        return HttpObservable.GetObservable(url, map);
    }

    public static Observable<NextModel> GetAllSeller() {
        String url = "https://www.autoparts.example/get_all_seller.inf";
        return HttpObservable.GetObservable(url, null);
    }

    /**
     * The seller id is always sent. The user id is added only when LoginUtil reports a logged-in
     * account, so a guest call still works and just lacks that key.
     */
    public static Observable<NextModel> GetCarSeller(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("seller_id", id);
        if (LoginUtil.isAccountLogined()) {
            map.put("user_id", XApplication.getInstance().getAccount().getUser_id());
        }
        String url = "https://www.autoparts.example/get_car_saller.inf";
        return HttpObservable.GetObservable(url, map);
    }


    /**
     * type goes into the map as an Integer. A null name is still put, because HashMap accepts null
     * values, and HttpObservable decides what happens to it.
     */
    public static Observable<NextModel> SearchCarSeller(String name, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("type", type);
        String url = "https://www.autoparts.example/search_car_saller.inf";
        return HttpObservable.GetObservable(url, map);
    }

    /**
     * Same endpoint as GetFrequentSeller. The only difference in the request is the extra type
     * entry with the Integer value 0.
     */
    public static Observable<NextModel> GetMyFav() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", XApplication.getInstance().getAccount().getUser_id());
        map.put("type", 0);
        String url = "https://www.autoparts.example/get_frequent_seller.inf";
        return HttpObservable.GetObservable(url, map);
    }

    /**
     * Sends one code to the address-list endpoint. The same key, code, is used by findCarSystem
     * for a different endpoint.
     */
    public static Observable<NextModel> GetCityList(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        String url = "https://www.autoparts.example/get_address_list.inf";
        return HttpObservable.GetObservable(url, map);
    }

    public static Observable<NextModel> get_car_type_by_brandId(String brand_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("brand_id", brand_id);
        String url = "https://www.autoparts.example/get_car_type_by_brandId.inf";
        return HttpObservable.GetObservable(url, map);
    }

    public static Observable<NextModel> findCarSystem(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        String url = "https://www.autoparts.example/findCarSystem.inf";
        return HttpObservable.GetObservable(url, map);
    }

    /**
     * Builds an empty map rather than passing null. GetWuliuList below does the same.
     */
    public static Observable<NextModel> get_product_qualitys() {
        Map<String, Object> map = new HashMap<>();
        String url = "https://www.autoparts.example/get_product_qualitys.inf";
        return HttpObservable.GetObservable(url, map);
    }

    public static Observable<NextModel> GetWuliuList() {
        Map<String, Object> map = new HashMap<>();
        String url = "https://www.autoparts.example/get_logistics_list.inf";
        return HttpObservable.GetObservable(url, map);
    }


    /**
     * Registration sends type as a String, unlike SearchCarSeller and getExplore, which send an
     * int type.
     */
    public static Observable<NextModel> register(String phone, String type, String vcode, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", type);
        map.put("vcode", vcode);
        map.put("password", password);
        String url = "https://www.autoparts.example/user_register.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * num is sent as an Integer and is passed through unchanged.
     */
    public static Observable<NextModel> GetHot(int num) {
        Map<String, Object> map = new HashMap<>();
        map.put("num", num);
        String url = "https://www.autoparts.example/get_brand_top.inf";
        return HttpObservable.GetObservable(url, map);
    }

    public static Observable<NextModel> getSellerByBrand(String brandid) {
        Map<String, Object> map = new HashMap<>();
        map.put("brand_id", brandid);
        String url = "https://www.autoparts.example/get_seller_by_brandid.inf";
        return HttpObservable.GetObservable(url, map);
    }

    /**
     * Sends the brand name under the key name, while getSellerByBrand sends an id under brand_id
     * to another endpoint.
     */
    public static Observable<NextModel> getSellerByNameBrand(String brandName) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", brandName);
        String url = "https://www.autoparts.example/get_seller_by_brand_by_name.inf";
        return HttpObservable.GetObservable(url, map);
    }

    /**
     * Uploads each selected media file under a key equal to its position. For three items the keys
     * are "0", "1" and "2", each holding a File built from that item's getPath(). An empty list
     * gives an empty map that is still posted.
     */
    public static Observable<NextModel> postfile(String type, List<LocalMedia> list) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            map.put(i + "", new File(list.get(i).getPath()));
        }
        // The user id and the type are path segments, not parameters. For user 42 and type avatar,
        // the address ends with the segments 42, then avatar, then upload_picture.inf.
        String url = "https://www.autoparts.example/" + XApplication.getInstance().getAccount().getUser_id() + "/" + type + "/upload_picture.inf";
        return HttpObservable.PostFileObservable(url, map);
    }

    /**
     * Same as postfile but takes plain path strings. File objects are created from the strings
     * without checking that the files exist.
     */
    public static Observable<NextModel> postfilebypath(String type, List<String> list) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            map.put(i + "", new File(list.get(i)));
        }
        String url = "https://www.autoparts.example/" + XApplication.getInstance().getAccount().getUser_id() + "/" + type + "/upload_picture.inf";
        return HttpObservable.PostFileObservable(url, map);
    }
    /**
     * Takes the user id from the caller instead of the account, so this overload does not need
     * XApplication to hold an account.
     */
    public static Observable<NextModel> postfilebypath(String type, List<String> list,String user_id) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            map.put(i + "", new File(list.get(i)));
        }
        String url = "https://www.autoparts.example/" + user_id + "/" + type + "/upload_picture.inf";
        return HttpObservable.PostFileObservable(url, map);
    }

    /**
     * Single-file form. The file always goes under key "0", the same key the first element gets in
     * the list overloads.
     */
    public static Observable<NextModel> postfilebypath(String type, String path) {
        Map<String, Object> map = new HashMap<>();
        map.put("0", new File(path));
        String url = "https://www.autoparts.example/" + XApplication.getInstance().getAccount().getUser_id() + "/" + type + "/upload_picture.inf";
        return HttpObservable.PostFileObservable(url, map);
    }
    /**
     * Single-file form that takes the user id as an argument. Otherwise it builds the same address
     * as the overload above.
     */
    public static Observable<NextModel> postfilebypath(String type, String path,String user_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("0", new File(path));
        String url = "https://www.autoparts.example/" + user_id + "/" + type + "/upload_picture.inf";
        return HttpObservable.PostFileObservable(url, map);
    }


    /**
     * part_pic is a String that is sent as given, and the account user id is added. The three
     * other values are passed through unchanged.
     */
    public static Observable<NextModel> PostCarInfo(String brand_id, String part_pic, String car_sn) {
        Map<String, Object> map = new HashMap<>();
        map.put("brand_id", brand_id);
        map.put("part_pic", part_pic);
        map.put("car_sn", car_sn);
        map.put("user_id", XApplication.getInstance().getAccount().getUser_id());
        String url = "https://www.autoparts.example/publish_buy_part_info.inf";
        return HttpObservable.PostObservable(url, map);
    }


    /**
     * Reads the account user id with no login check, so an account must be set before calling.
     */
    public static Observable<NextModel> GetCarRecord() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", XApplication.getInstance().getAccount().getUser_id());
        String url = "https://www.autoparts.example/get_publish_buy_info.inf";
        return HttpObservable.GetObservable(url, map);
    }

    /**
     * One method covers both directions. add true selects the add endpoint and false selects the
     * delete endpoint, and the same three parameters, including weight, are sent either way.
     */
    public static Observable<NextModel> FavOrDiss(String seller_id, boolean add, int weight) {
        Map<String, Object> map = new HashMap<>();
        map.put("seller_id", seller_id);
        map.put("weight", weight);
        map.put("user_id", XApplication.getInstance().getAccount().getUser_id());
        String url;
        if (add) {
            url = "https://www.autoparts.example/add_frequent_seller.inf";

        } else {
            url = "https://www.autoparts.example/delete_frequent_seller.inf";
        }
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * The search word goes under the key name, the same key SearchCarSeller uses for its text.
     */
    public static Observable<NextModel> SearchWuliu(String word) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", word);
        String url = "https://www.autoparts.example/search_logistics_by_name.inf";
        return HttpObservable.GetObservable(url, map);
    }

    /**
     * All three values are sent even when null. The int type goes in as an Integer.
     */
    public static Observable<NextModel> getExplore(int type, String o_id, String o_name) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("o_id", o_id);
        map.put("o_name", o_name);
        String url = "https://www.autoparts.example/get_ad_by_type.inf";
        return HttpObservable.GetObservable(url, map);
    }


    /**
     * Sends a single field change. Because user_id is put after the caller's key, a key of
     * "user_id" is overwritten by the account id, and the map then holds only that one entry.
     */
    public static Observable<NextModel> UpdateInfo(String key, Object val) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, val);
        map.put("user_id", XApplication.getInstance().getAccount().getUser_id());


        String url = "https://www.autoparts.example/user_alter.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * Maps com_name to the key nickname and sends the account user id twice, under user_id and id.
     * It posts to the same endpoint as the key and value overload.
     */
    public static Observable<NextModel> UpdateInfo(String head_pic, String com_name, String addr_detail) {
        Map<String, Object> map = new HashMap<>();
        map.put("head_pic", head_pic);
        map.put("nickname", com_name);
        map.put("addr_detail", addr_detail);
        map.put("user_id", XApplication.getInstance().getAccount().getUser_id());
        map.put("id", XApplication.getInstance().getAccount().getUser_id());
        String url = "https://www.autoparts.example/user_alter.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * Sends the three business values as given, together with the account user id.
     */
    public static Observable<NextModel> set_my_business(String com_busi_type, String brand_id, String com_sell_brand) {
        Map<String, Object> map = new HashMap<>();
        map.put("com_busi_type", com_busi_type);
        map.put("brand_id", brand_id);
        map.put("com_sell_brand", com_sell_brand);
        map.put("user_id", XApplication.getInstance().getAccount().getUser_id());
        String url = "https://www.autoparts.example/set_my_business.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * Full form of adding a commodity. Every argument goes under the key of the same name, and the
     * account user id is added. The *_show values are sent alongside their codes, so both must be
     * kept in step by the caller.
     */
    public static Observable<NextModel> add_commodity(String car_brand, String car_type, String car_system, String product_quality_code, String commodity_name, String commodity_code, String car_model, String commodity_origin, String sell_price, String warranty_time, String in_stock, String product_price, String car_brand_show, String car_type_show, String car_system_show, String product_quality) {
        Map<String, Object> map = new HashMap<>();
        map.put("car_brand", car_brand);
        map.put("car_type", car_type);
        map.put("car_system", car_system);
        map.put("product_quality_code", product_quality_code);
        map.put("commodity_name", commodity_name);
        map.put("commodity_code", commodity_code);
        map.put("car_model", car_model);
        map.put("commodity_origin", commodity_origin);
        map.put("sell_price", sell_price);
        map.put("warranty_time", warranty_time);
        map.put("in_stock", in_stock);
        map.put("product_price", product_price);
        map.put("user_id", XApplication.getInstance().getAccount().getUser_id());
        map.put("car_brand_show", car_brand_show);
        map.put("car_type_show", car_type_show);
        map.put("car_system_show", car_system_show);
        map.put("product_quality", product_quality);
        String url = "https://www.autoparts.example/add_commodity.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * Same key layout as the full add_commodity, plus tgj_commodity_id, which identifies the
     * record to change.
     */
    public static Observable<NextModel> update_commodity(String tgj_commodity_id, String car_brand, String car_type, String car_system, String product_quality_code, String commodity_name, String commodity_code, String car_model, String commodity_origin, String sell_price, String warranty_time, String in_stock, String product_price, String car_brand_show, String car_type_show, String car_system_show, String product_quality) {
        Map<String, Object> map = new HashMap<>();
        map.put("tgj_commodity_id", tgj_commodity_id);
        map.put("car_brand", car_brand);
        map.put("car_type", car_type);
        map.put("car_system", car_system);
        map.put("product_quality_code", product_quality_code);
        map.put("commodity_name", commodity_name);
        map.put("commodity_code", commodity_code);
        map.put("car_model", car_model);
        map.put("commodity_origin", commodity_origin);
        map.put("sell_price", sell_price);
        map.put("warranty_time", warranty_time);
        map.put("in_stock", in_stock);
        map.put("product_price", product_price);
        map.put("user_id", XApplication.getInstance().getAccount().getUser_id());
        map.put("car_brand_show", car_brand_show);
        map.put("car_type_show", car_type_show);
        map.put("car_system_show", car_system_show);
        map.put("product_quality", product_quality);
        String url = "https://www.autoparts.example/update_commodity.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * Short update form. The argument order puts commodity_name before car_brand, unlike the full
     * form, so positional calls must follow this order. The car_type, car_system and
     * product_quality keys are absent from the map rather than sent empty.
     */
    public static Observable<NextModel> update_commodity(String tgj_commodity_id, String commodity_name, String car_brand, String commodity_code, String car_model, String sell_price, String warranty_time, String in_stock, String product_price) {
        Map<String, Object> map = new HashMap<>();
        map.put("tgj_commodity_id", tgj_commodity_id);
        map.put("car_brand", car_brand);
        map.put("commodity_name", commodity_name);
        map.put("commodity_code", commodity_code);
        map.put("car_model", car_model);
        map.put("sell_price", sell_price);
        map.put("warranty_time", warranty_time);
        map.put("in_stock", in_stock);
        map.put("product_price", product_price);
        map.put("user_id", XApplication.getInstance().getAccount().getUser_id());
        String url = "https://www.autoparts.example/update_commodity.inf";
        return HttpObservable.PostObservable(url, map);
    }


    /**
     * Short add form, using the same argument order as the short update, with commodity_name
     * first. Only eight fields and the account user id are sent.
     */
    public static Observable<NextModel> add_commodity(String commodity_name, String car_brand, String commodity_code, String car_model, String sell_price, String warranty_time, String in_stock, String product_price) {
        Map<String, Object> map = new HashMap<>();
        map.put("car_brand", car_brand);
        map.put("commodity_name", commodity_name);
        map.put("commodity_code", commodity_code);
        map.put("car_model", car_model);
        map.put("sell_price", sell_price);
        map.put("warranty_time", warranty_time);
        map.put("in_stock", in_stock);
        map.put("product_price", product_price);
        map.put("user_id", XApplication.getInstance().getAccount().getUser_id());
        String url = "https://www.autoparts.example/add_commodity.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * The filter object is converted with JSON.toJSON into a fastjson structure and placed under
     * data, next to page and rows. The same conversion is logged at error level before the map is
     * filled.
     */
    public static Observable<NextModel> get_commoditys(int page, int rows, SelectCommodity selectCommodity) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", rows);
        AppLogger.e(JSON.toJSON(selectCommodity)+"-----------------------------");
        map.put("data", JSON.toJSON(selectCommodity));
        String url = "https://www.autoparts.example/get_commoditys.inf";
        return HttpObservable.PostObservable(url, map);
    }


    /**
     * page and rows are sent under the keys from and size for this endpoint, not under page and
     * rows as in get_commoditys.
     */
    public static Observable<NextModel> search_commodity_key(int page, int rows, String key) {
        Map<String, Object> map = new HashMap<>();
        map.put("from", page);
        map.put("size", rows);
        map.put("key", key);
        String url = "https://www.autoparts.example/search_commodity_key.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * Adds the account user id only when LoginUtil reports a logged-in account. Otherwise it sends
     * the same three keys as the overload above.
     */
    public static Observable<NextModel> search_commodity_key(int page, int rows, String key,String user_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("from", page);
        map.put("size", rows);
        map.put("key", key);
        if (LoginUtil.isAccountLogined()){
            map.put("user_id",XApplication.getInstance().getAccount().getUser_id() );
        }
        String url = "https://www.autoparts.example/search_commodity_key.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * is_shelf is sent as an Integer alongside the commodity id.
     */
    public static Observable<NextModel> shelf_commodity(String tgj_commodity_id, int is_shelf) {
        Map<String, Object> map = new HashMap<>();
        map.put("tgj_commodity_id", tgj_commodity_id);
        map.put("is_shelf", is_shelf);
        String url = "https://www.autoparts.example/shelf_commodity.inf";
        return HttpObservable.PostObservable(url, map);
    }


    /**
     * The commodity id is sent under the key id, not tgj_commodity_id, even though the argument
     * carries that name.
     */
    public static Observable<NextModel> get_commodity_detail(String tgj_commodity_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", tgj_commodity_id);
        String url = "https://www.autoparts.example/get_commodity_detail.inf";
        return HttpObservable.GetObservable(url, map);
    }


    /**
     * Reads the account user id with no login check.
     */
    public static Observable<NextModel> GetContacts() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", XApplication.getInstance().getAccount().getUser_id());
        String url = "https://www.autoparts.example/chat/get_last_contact.inf";
        return HttpObservable.GetObservable(url, map);
    }

    /**
     * The account user id is sent under the key seller_id rather than user_id.
     */
    public static Observable<NextModel> GetReceivedCarInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("seller_id", XApplication.getInstance().getAccount().getUser_id());
        String url = "https://www.autoparts.example/chat/get_user_info_buy_car.inf";
        return HttpObservable.GetObservable(url, map);
    }

    /**
     * The account user id goes out as from_id and toid as to_id. id is passed through unchanged.
     */
    public static Observable<NextModel> SendCarInfo(String toid, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("from_id", XApplication.getInstance().getAccount().getUser_id());
        map.put("id", id);
        map.put("to_id", toid);
        String url = "https://www.autoparts.example/chat/send_publish_buy_info.inf";
        return HttpObservable.PostObservable(url, map);
    }


    /**
     * Sends pre_buy_id by GET to fetch one record's detail.
     */
    public static Observable<NextModel> GetCarInfoDetail(String pre_buy_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("pre_buy_id", pre_buy_id);
        String url = "https://www.autoparts.example/chat/get_detail_by_pre_id.inf";
        return HttpObservable.GetObservable(url, map);
    }


    /**
     * CompanyModel and VerifyDataParam are put into the map as objects, not converted to fastjson
     * arrays as the list-carrying methods do. The given user_id is sent under both user_id and id,
     * and the account is not read.
     */
    public static Observable<NextModel> Verify(String phone, CompanyModel companyModel, VerifyDataParam verifyDataParam, String user_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("auth_info", verifyDataParam);
        map.put("com_info", companyModel);
        map.put("user_id", user_id);

        map.put("id", user_id);

        String url = "https://www.autoparts.example/user_authentication.inf";
        return HttpObservable.PostObservable(url, map);
    }


    public static Observable<NextModel> getCarBrandForSome() {
        String url = "https://www.autoparts.example/get_top_car_brand.inf";
        return HttpObservable.GetObservable(url, null);

    }

    /**
     * Reads the account user id with no login check.
     */
    public static Observable<NextModel> getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", XApplication.getInstance().getAccount().getUser_id());
        String url = "https://www.autoparts.example/get_member_by_id.inf";
        return HttpObservable.GetObservable(url, map);
    }

    /**
     * vcode and old_pwd are optional, and a null value leaves its key out of the map. For example,
     * username u, vcode 1234, old_pwd null and password p sends only username, vcode and password.
     */
    public static Observable<NextModel> setPwd(String username, String vcode, String old_pwd, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("username", username);
        if (vcode != null) {
            map.put("vcode", vcode);
        }

        map.put("password", password);
        if (old_pwd != null) {
            map.put("old_pwd", old_pwd);
        }

        String url = "https://www.autoparts.example/alter_user_pwd.inf";
        return HttpObservable.PostObservable(url, map);
    }


    /**
     * Reads the account user id with no login check. getHistoryYisun and getHistoryJubu below have
     * the same shape for other endpoints.
     */
    public static Observable<NextModel> getHistoryBrand() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", XApplication.getInstance().getAccount().getUser_id());
        String url = "https://www.autoparts.example/get_brand_by_visitlog.inf";
        return HttpObservable.GetObservable(url, map);
    }

    public static Observable<NextModel> getHistoryYisun() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", XApplication.getInstance().getAccount().getUser_id());
        String url = "https://www.autoparts.example/get_wear_by_visitlog.inf";
        return HttpObservable.GetObservable(url, map);
    }

    public static Observable<NextModel> getHistoryJubu() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", XApplication.getInstance().getAccount().getUser_id());
        String url = "https://www.autoparts.example/get_part_by_visitlog.inf";
        return HttpObservable.GetObservable(url, map);
    }

    /**
     * Sends type and id_or_name as given, together with the account user id.
     */
    public static Observable<NextModel> getHistorySeller(String type, String id_or_name) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("id_or_name", id_or_name);
        map.put("user_id", XApplication.getInstance().getAccount().getUser_id());
        String url = "https://www.autoparts.example/get_seller_by_visit_type.inf";
        return HttpObservable.GetObservable(url, map);
    }


    /**
     * The code is sent under the camel-case key addrCode, which the logistics methods below also
     * use.
     */
    public static Observable<NextModel> getWuliuPoint(String addrCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("addrCode", addrCode);
        String url = "https://www.autoparts.example/logistics/get_all_point.inf";
        return HttpObservable.GetObservable(url, map);
    }


    // One point searches by start or end only; two points search by start and end.
    public static Observable<NextModel> getWuliuByPoint(List<CityModel> list) {
        // The one-point address is the default. A list of any size other than one or two,
        // including an empty list, keeps this address and sends an empty map.
        String url = "https://www.autoparts.example/logistics/get_by_one_point.inf";
        Map<String, Object> map = new HashMap<>();
        // Exactly one city: its name and code go under the unsuffixed keys pointName and addrCode.
        if (list.size() == 1) {
            map.put("pointName", list.get(0).getName());
            map.put("addrCode", list.get(0).getCode());
        }
        // Exactly two cities: the first is sent with the suffix 1 and the second with the suffix
        // 2, and the address switches to the two-point endpoint.
        if (list.size() == 2) {
            map.put("pointName1", list.get(0).getName());
            map.put("pointName2", list.get(1).getName());
            map.put("addrCode1", list.get(0).getCode());
            map.put("addrCode2", list.get(1).getCode());
            url = "https://www.autoparts.example/logistics/get_by_two_point.inf";
        }

        return HttpObservable.GetObservable(url, map);
    }

    /**
     * A type of 2 selects the end-point endpoint. Every other value, not only 1, selects the
     * start-point endpoint.
     */
    public static Observable<NextModel> getPoint(int type, String code) {
        String url = "https://www.autoparts.example/logistics/get_start_point.inf";
        if (type == 2) {
            url = "https://www.autoparts.example/logistics/get_end_point.inf";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("addrCode", code);
        return HttpObservable.GetObservable(url, map);
    }

    /**
     * Sends the logistics record id under the key id.
     */
    public static Observable<NextModel> getWuliuDetail(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        String url = "https://www.autoparts.example/logistics/get_info_by_id.inf";
        return HttpObservable.GetObservable(url, map);
    }

    public static Observable<NextModel> get_publish_buy_info_byid(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        String url = "https://www.autoparts.example/get_publish_buy_info_byId.inf";
        return HttpObservable.GetObservable(url, map);
    }


    /**
     * Wraps one item in a one-element list so the request has the same addShopcart shape as the
     * list overload. num is sent as a string, so 3 becomes "3".
     */
    public static Observable<NextModel> add_shopcar(String tgj_commodity_id, int num) {
        Map<String, Object> map = new HashMap<>();
        AddShopcart addShopcart = new AddShopcart();
        addShopcart.setTgj_commodity_id(tgj_commodity_id);
        addShopcart.setNum(num + "");

        List<AddShopcart> list = new ArrayList<>();
        list.add(addShopcart);

        // The list goes in as a Java List of AddShopcart beans, not as a fastjson array as in
        // set_single_shopcar.
        map.put("addShopcart", list);
        String url = "https://www.autoparts.example/add_shopcar.inf";
        return HttpObservable.PostObservable(url, map);
    }


    /**
     * Sends the caller's list under addShopcart as is. An empty list is still posted.
     */
    public static Observable<NextModel> add_shopcar(List<AddShopcart> list) {
        Map<String, Object> map = new HashMap<>();
        map.put("addShopcart", list);
        String url = "https://www.autoparts.example/add_shopcar.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * Posts an empty map. No user id is added here, unlike the account-based methods above.
     */
    public static Observable<NextModel> get_shopcar_by_userid() {
        Map<String, Object> map = new HashMap<>();
        String url = "https://www.autoparts.example/get_shopcar_by_userid.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * Wraps the single item in a one-element list under shopCarCommodities, next to the given id.
     */
    public static Observable<NextModel> set_single_shopcar(String id, ShopCarCommoditie shopCarCommoditie) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        List<ShopCarCommoditie> list = new ArrayList<>();
        list.add(shopCarCommoditie);

        // Round-trips the list through a JSON string, so the map holds a fastjson JSONArray of
        // plain JSON objects rather than the bean list.
        map.put("shopCarCommodities", JSONArray.parseArray(JSON.toJSONString(list)));

        String url = "https://www.autoparts.example/set_single_shopcar.inf";
        return HttpObservable.PostObservable(url, map);
    }

    public static Observable<NextModel> add_order(String logistics_fee, String total_sell_price, String user_addr_id, String shop_car_id, List<CommodityOrder> commodityOrders) {
        Map<String, Object> map = new HashMap<>();
        map.put("logistics_fee", logistics_fee);
        map.put("total_sell_price", total_sell_price);
        // discounted_price is always sent as the integer 0. The other amounts are passed through
        // as the caller's strings.
        map.put("discounted_price", 0);
        map.put("user_addr_id", user_addr_id);
        map.put("shop_car_id", shop_car_id);
        // The order lines are converted to a fastjson JSONArray by the same round trip through a
        // JSON string used for the cart.
        map.put("commodities", JSONArray.parseArray(JSON.toJSONString(commodityOrders)));
        String url = "https://www.autoparts.example/add_order.inf";
        return HttpObservable.PostObservable(url, map);
    }

    // The short-pay endpoint uses pay channel "01", every other one "00".
    public static Observable<NextModel> order_pay(String url, List<OrderPay> orders) {
        Map<String, Object> map = new HashMap<>();
        // url must not be null, because equals is called on it. Only an exact match of the
        // short-pay address gets channel "01", and any other string gets "00".
        map.put("pay_channel", url.equals("https://www.autoparts.example/short_pay.inf") ? "01" : "00");
        // Orders are converted to a fastjson JSONArray before posting, and the given url is used
        // as the request address.
        map.put("orders", JSONArray.parseArray(JSON.toJSONString(orders)));
        return HttpObservable.PostObservable(url, map);
    }

    public static Observable<NextModel> get_orders(int page, int rows, String order_status) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", rows);
        // The status key is left out when order_status equals Constants.ORDER_STATUS_ALL_ORDER, so
        // that value means no status filter. order_status must not be null, because equals is
        // called on it.
        if (!order_status.equals(Constants.ORDER_STATUS_ALL_ORDER)) {
            map.put("order_status", order_status);
        }
        String url = "https://www.autoparts.example/get_orders.inf";
        return HttpObservable.PostObservable(url, map);
    }

    public static Observable<NextModel> add_commodity_offer(String pre_buy_id,
                                                            String tgj_commodity_id) {
        Map<String, Object> map = new HashMap<>();
        ArrayList<String> list = new ArrayList<>();
        // The single commodity id is wrapped in a one-element list so it can be sent as an array.
        list.add(tgj_commodity_id);
        JSON.toJSONString(list);
        // Logs the serialized id list at error level. It does not change what is sent.
        AppLogger.e(JSON.toJSONString(list)+"-----------------");
        // The array goes under the key spelled commodites, so a change of spelling changes the key
        // the server receives.
        map.put("commodites", JSONArray.parseArray(JSON.toJSONString(list)));
        map.put("pre_buy_id", pre_buy_id);
        String url = "https://www.autoparts.example/add_commodity_offer.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * Sends page and rows together with quotation_list_id. No user id is added.
     */
    public static Observable<NextModel> get_commodity_offer(int page, int rows, String quotation_list_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", rows);

        map.put("quotation_list_id", quotation_list_id);
        String url = "https://www.autoparts.example/get_commodity_offer.inf";
        return HttpObservable.PostObservable(url, map);
    }

    public static Observable<NextModel> publish_quotation_list(String pre_buy_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("pre_buy_id", pre_buy_id);
        // The id is appended to an empty string so it is sent as a String, whatever type
        // getUser_id returns.
        map.put("user_id", "" + XApplication.getInstance().getAccount().getUser_id());
        String url = "https://www.autoparts.example/publish_quotation_list.inf";
        return HttpObservable.PostObservable(url, map);
    }


    public static Observable<NextModel> get_quotation_list(int page, int rows, String pre_buy_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", rows);
        map.put("pre_buy_id", pre_buy_id);

         // The id is turned into a String by concatenation, as in publish_quotation_list.
         map.put("user_id", XApplication.getInstance().getAccount().getUser_id() + "");
        String url = "https://www.autoparts.example/get_quotation_list.inf";
        return HttpObservable.PostObservable(url, map);
    }

    public static Observable<NextModel> edit_commodity_offer(String quotation_list_id, String tgj_commodity_id, int oper_code) {
        Map<String, Object> map = new HashMap<>();

        map.put("quotation_list_id", quotation_list_id);
        map.put("tgj_commodity_id", tgj_commodity_id);
        // oper_code is sent as its decimal string, so 1 becomes "1".
        map.put("oper_code", oper_code + "");

        String url = "https://www.autoparts.example/edit_commodity_offer.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * Sends the four card fields as given. No user id is put into the map.
     */
    public static Observable<NextModel> add_bank_card(String card_bank_no, String owner_name, String owner_tel, String bank) {
        Map<String, Object> map = new HashMap<>();

        map.put("card_bank_no", card_bank_no);
        map.put("owner_name", owner_name);
        map.put("owner_tel", owner_tel);
        map.put("bank", bank);

        String url = "https://www.autoparts.example/add_bank_card.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * Posts an empty map. No user id is added.
     */
    public static Observable<NextModel> get_bank_card() {
        Map<String, Object> map = new HashMap<>();

        String url = "https://www.autoparts.example/get_bank_card.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * Same four fields as add_bank_card, plus tgj_card_bank_id, which identifies the card to edit.
     */
    public static Observable<NextModel> edit_bank_card(String tgj_card_bank_id,
                                                       String card_bank_no, String owner_name, String owner_tel, String bank) {
        Map<String, Object> map = new HashMap<>();

        map.put("tgj_card_bank_id", tgj_card_bank_id);

        map.put("card_bank_no", card_bank_no);
        map.put("owner_name", owner_name);
        map.put("owner_tel", owner_tel);
        map.put("bank", bank);

        String url = "https://www.autoparts.example/edit_bank_card.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * Sends the recipient, both phone numbers and the address parts as given. No user id is added.
     */
    public static Observable<NextModel> add_addr(String reciver, String telphone, String conTelphone, String address, String addr_detail) {
        Map<String, Object> map = new HashMap<>();

        map.put("reciver", reciver);
        map.put("telphone", telphone);
        map.put("conTelphone", conTelphone);
        map.put("address", address);
        map.put("addr_detail", addr_detail);

        String url = "https://www.autoparts.example/add_addr.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * Posts an empty map, like get_bank_card.
     */
    public static Observable<NextModel> get_user_addr() {
        Map<String, Object> map = new HashMap<>();

        String url = "https://www.autoparts.example/get_user_addr.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * Sends both the new and the previous default address ids in one request.
     */
    public static Observable<NextModel> set_addr_default(String user_addr_id, String old_user_addr_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_addr_id", user_addr_id);
        map.put("old_user_addr_id", old_user_addr_id);


        String url = "https://www.autoparts.example/set_addr_default.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * Sends only the id of the address to delete.
     */
    public static Observable<NextModel> del_user_addr(String user_addr_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_addr_id", user_addr_id);


        String url = "https://www.autoparts.example/del_user_addr.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * Same fields as add_addr except conTelphone, plus user_addr_id, which identifies the address.
     */
    public static Observable<NextModel> edit_user_addr(String reciver, String user_addr_id, String telphone, String address, String addr_detail) {
        Map<String, Object> map = new HashMap<>();
        map.put("reciver", reciver);
        map.put("user_addr_id", user_addr_id);
        map.put("telphone", telphone);
        map.put("address", address);
        map.put("addr_detail", addr_detail);


        String url = "https://www.autoparts.example/edit_user_addr.inf";
        return HttpObservable.PostObservable(url, map);
    }

    public static Observable<NextModel> cancel_order(String order_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        // A fixed note text is always sent with the cancel request, and the caller cannot supply
        // another one.
        map.put("note", "正常取消");

        String url = "https://www.autoparts.example/cancel_order.inf";
        return HttpObservable.PostObservable(url, map);
    }


    /**
     * Sends only the order id.
     */
    public static Observable<NextModel> set_order_receipt(String order_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        String url = "https://www.autoparts.example/set_order_receipt.inf";
        return HttpObservable.PostObservable(url, map);
    }


    public static Observable<NextModel> add_logistics(String name, String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("phone", phone);
        // Uses the account's com_id, not user_id, and turns it into a String by concatenation.
        map.put("com_id", "" + XApplication.getInstance().getAccount().getCom_id());
        String url = "https://www.autoparts.example/add_logistics.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * Sends only the order id, by POST.
     */
    public static Observable<NextModel> get_order_details(String order_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        String url = "https://www.autoparts.example/get_order_details.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * ship_time is passed through as the caller's string, with no formatting here.
     */
    public static Observable<NextModel> set_order_ship(String order_id, String logistics_id, String ship_time) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("logistics_id", logistics_id);
        map.put("ship_time", ship_time);
        String url = "https://www.autoparts.example/set_order_ship.inf";
        return HttpObservable.PostObservable(url, map);
    }

    /**
     * Posts an empty map.
     */
    public static Observable<NextModel> get_sts_token() {
        Map<String, Object> map = new HashMap<>();
        String url = "https://www.autoparts.example/get_sts_token.inf";
        return HttpObservable.PostObservable(url, map);
    }


    /**
     * Posts an empty map, like get_sts_token.
     */
    public static Observable<NextModel> select_messages() {
        Map<String, Object> map = new HashMap<>();
        String url = "https://www.autoparts.example/select_messages.inf";
        return HttpObservable.PostObservable(url, map);
    }


    /**
     * Sends an empty map by GET rather than passing null.
     */
    public static Observable<NextModel> getAppVersion() {
        Map<String, Object> map = new HashMap<>();
        String url = "https://www.autoparts.example/get_last_version.inf";
        return HttpObservable.GetObservable(url, map);
    }

    /**
     * Takes the user id as an argument, so it can ask about a user other than the account holder.
     */
    public static Observable<NextModel> get_nick_head(String user_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        String url = "https://www.autoparts.example/get_nick_head.inf";
        return HttpObservable.PostObservable(url, map);
    }



    /**
     * Sends only the message id.
     */
    public static Observable<NextModel> del_message(String msg_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("msg_id", msg_id);
        String url = "https://www.autoparts.example/del_message.inf";
        return HttpObservable.PostObservable(url, map);
    }



    /**
     * him is passed through as given. The account user id is sent as a String by concatenation.
     */
    public static Observable<NextModel> contact_him(String him) {
        Map<String, Object> map = new HashMap<>();
        map.put("him", him);
        map.put("user_id", "" + XApplication.getInstance().getAccount().getUser_id());
        String url = "https://www.autoparts.example/contact_him.inf";
        return HttpObservable.GetObservable(url, map);
    }



    public static Observable<NextModel> get_frent_coms() {
        Map<String, Object> map = new HashMap<>();
        // Sends "-1" as user_id when nobody is logged in, so the key is always present.
        // get_frent_coms_brandid uses the same rule.
        map.put("user_id", LoginUtil.isAccountLogined() ? XApplication.getInstance().getAccount().getUser_id() : "-1");
        String url = "https://www.autoparts.example/get_frent_coms.inf";
        return HttpObservable.GetObservable(url, map);
    }


    /**
     * Same login rule for user_id as get_frent_coms, plus the brand id.
     */
    public static Observable<NextModel> get_frent_coms_brandid(String brand_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("brand_id", brand_id);
        map.put("user_id", LoginUtil.isAccountLogined() ? XApplication.getInstance().getAccount().getUser_id() : "-1");
        String url = "https://www.autoparts.example/get_frent_coms_brandId.inf";
        return HttpObservable.GetObservable(url, map);
    }


    public static Observable<NextModel> user_logout() {
        Map<String, Object> map = new HashMap<>();
        // Reads the account user id, so this must be called while the account is still set.
        map.put("user_id", XApplication.getInstance().getAccount().getUser_id());
        String url = "https://www.autoparts.example/user_logout.inf";
        return HttpObservable.GetObservable(url, map);
    }

}
