/*
 * Implements AddressProvider over several lists selected by type: cities, vehicle types for a
 * brand, car systems, factory models, and two local model lists from ConfigUtils. Network lists go
 * through getObserver, which parses the JSON array into the model class for that type and passes
 * it to the receiver. Local lists are sent at once. Only city and car system lists have a second
 * and third level, fetched from the same endpoint with the parent id. The fourth level never
 * sends.
 */
package com.dorvaza.util.addressselector;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.dorvaza.AppLogger;
import com.dorvaza.XApplication;
import com.dorvaza.model.CarSystem;
import com.dorvaza.model.CarType;
import com.dorvaza.model.Location;
import com.dorvaza.model.ProductQuality;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.util.ConfigUtils;
import com.dorvaza.util.addressselector.model.MyAddress;

import java.util.List;

public class DefaultAddressProvider implements AddressProvider {


    private Context context;
    /**
     * A value outside 0 to 5 matches no case, so provideProvinces never calls the receiver.
     */
    private int type = 0; //默认城市类型  0城市列表  1车的类型  2车系 3出厂型号  4本地型号  5易损型号
    /**
     * Read only by type 1.
     */
    private String  brand_id  = "";//汽车品牌

    public DefaultAddressProvider(Context context) {
        this.context = context;
    }

    public DefaultAddressProvider(Context context,String brand_id , int type) {
        this.context = context;
        this.brand_id = brand_id;//汽车品牌
        this.type = type;
    }

    @Override
    public void provideProvinces(final AddressReceiver<MyAddress> addressReceiver) {
        switch (type){

            case 0:  //城市
                // The empty string asks for the top level; the lower levels pass the parent id to
                // the same call.
                XApiMethod.GetCityList("")//""代表得到外层list
                        .subscribe(getObserver(addressReceiver,Location.class));
                break;
            case 1:  //车辆类型
                XApiMethod.get_car_type_by_brandId(brand_id).subscribe(getObserver(addressReceiver,CarType.class));
                break;
            case 2:  //车系列表
                XApiMethod.findCarSystem("").subscribe(getObserver(addressReceiver,CarSystem.class));
                break;
            case 3:  //出厂型号
                XApiMethod.get_product_qualitys().subscribe(getObserver(addressReceiver,ProductQuality.class));
                break;

            case 4: //本地型号
                // Local lists are sent synchronously, before provideProvinces returns.
                addressReceiver.send(ConfigUtils.getLocalModels());
                break;

            case 5: //易损型号
                addressReceiver.send(ConfigUtils.getVulnerableModels());
                break;
        }

    }

    @NonNull
    private HttpObserver getObserver(final AddressReceiver<MyAddress> addressReceiver , final Class cl) {
        return new HttpObserver() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(String data) {
                List<MyAddress> list = JSON.parseArray(data, cl);
               for (int i=0;i<list.size();i++){
                   // Logs every parsed entry before delivery.
                   AppLogger.e(list.get(i).toString());
               }

                addressReceiver.send(list); //赋值
            }
            // A failed request is shown; the receiver is not called, so the level stays as it was.
            @Override
            public void onError(String err) {
                XApplication.showToast(context, err);

            }
        };
    }

    @Override
    public void provideCitiesWith(long provinceId, final AddressReceiver<MyAddress> addressReceiver) {

        // Types other than 0 and 2 have no second level, and the receiver is not called.
        switch (type){
            case 0:  //城市
                // The id is passed as its decimal string, for example 12 becomes "12".
                XApiMethod.GetCityList(provinceId+"")
                        .subscribe(getObserver(addressReceiver,Location.class));
                break;
            case 2:  //车系
                XApiMethod.findCarSystem(provinceId+"").subscribe(getObserver(addressReceiver,CarSystem.class));
                break;

        }

    }

    @Override
    public void provideCountiesWith(long cityId, final AddressReceiver<MyAddress> addressReceiver) {
        switch (type){

            case 0:  //城市
                XApiMethod.GetCityList(cityId+"")
                        .subscribe(getObserver(addressReceiver,Location.class));
                break;
            case 2:  //车系
                XApiMethod.findCarSystem(cityId+"").subscribe(getObserver(addressReceiver,CarSystem.class));
                break;

        }
    }

    /**
     * Empty, so no type delivers a fourth level.
     */
    @Override
    public void provideStreetsWith(long countyId, AddressReceiver<MyAddress> addressReceiver) {
    }
}
