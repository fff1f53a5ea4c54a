/*
 * Builds Observables for GET, JSON POST and multipart POST requests, each wrapping a new
 * HttpObservableOnSubscribe. Subscribing runs its subscribe on the IO scheduler, where it only
 * enqueues the OkHttp call, and results are delivered on the Android main thread.
 */
package com.dorvaza.net;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class HttpObservable  {



    public static Observable<NextModel> GetObservable(String url, Map params){
        return getObservable(url,params,HttpType.get);
    }

    public static Observable<NextModel> PostObservable(String url, Map params) {
        return getObservable(url,params,HttpType.post);
    }
    public static Observable<NextModel> PostFileObservable(String url, Map params) {
        return getObservable(url,params,HttpType.postfile);
    }

    /**
     * Observable.create runs the subscribe body once per subscriber, so each subscription sends a
     * new request.
     */
    private static Observable<NextModel> getObservable(String url, Map params,HttpType httpType) {
        return Observable.create(new HttpObservableOnSubscribe(url, params, httpType)).subscribeOn(Schedulers.io()) //指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread()); //指定 Subscriber 的回调发生在主线程
    }


}
