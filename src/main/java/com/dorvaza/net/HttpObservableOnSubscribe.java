/*
 * Turns NetManager's callback requests into an RxJava Observable and unwraps the server's JSON
 * envelope before anything reaches subscribers. subscribe picks the NetManager method from
 * httpType and hands it an adapter Observer that forwards to the emitter. Failure models that
 * already have type 0 pass through unchanged. Bodies with type 1 are parsed as a ReturnModel,
 * whose rtn_code decides between emitting its data as a success and emitting a type 0 model with
 * an error message. A code of -5 also logs the user out, clears stored cookies and opens the login
 * screen.
 */
package com.dorvaza.net;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.dorvaza.AppLogger;
import com.dorvaza.XApplication;
import com.dorvaza.model.ReturnModel;
import com.dorvaza.ui.login.LoginActivity;
import com.dorvaza.util.LoginUtil;
import com.dorvaza.util.PreferenceUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Map;

public class HttpObservableOnSubscribe implements ObservableOnSubscribe<NextModel> {

    /**
     * Set once by the constructor and passed on to NetManager, which adds its signing fields into
     * this map for GET and file requests.
     */
    private Map params;
    private String url;
    private HttpType httpType=HttpType.get;

    public HttpObservableOnSubscribe(String url, Map params, HttpType httpType) {
        this.params = params;
        this.url = url;
        this.httpType = httpType;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
        // Any type other than get or post, including postfile, takes the multipart path.
        if (httpType==HttpType.get){
            NetManager.getInstance().getNormal(url, params, getObserver(emitter));
        }else if (httpType==HttpType.post){
            NetManager.getInstance().postNormal(url, params, getObserver(emitter));
        }else {
            NetManager.getInstance().postNormalFile(url, params, getObserver(emitter));
        }

    }

    /**
     * Returns a new adapter per subscription; it ignores onSubscribe and onComplete, so only
     * onNext and onError reach the emitter.
     */
    @NonNull
    private Observer<NextModel> getObserver(ObservableEmitter emitter) {
        return new Observer<NextModel>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                        @Override
                        public void onNext(NextModel next) {
                            AppLogger.e("--------------------------------HttpObservableOnSubscribe   -  getObserver");
                            // Only success bodies are parsed: the envelope's data replaces the raw
                            // body in the same NextModel, which keeps type 1.
                            if (next.type==1){
                                ReturnModel<String> model= JSON.parseObject(next.data, ReturnModel.class);
                                // rtn_code 1 means success; a null data field is replaced by a
                                // fixed success text, so this branch never emits null data.
                                if (model.getRtn_code()==1){
                                    if (model.getData()!=null){
                                        next.data=model.getData();
                                        emitter.onNext(next);
                                    }else{
                                        next.data="请求成功";
                                        emitter.onNext(next);
                                    }
                                }else {
                                    if (model.getRtn_code()== -5){//登录失效，清除登录状态并跳转登录页
                                        LoginUtil.user_logout();
                                        // Storing an empty set means the next
                                        // ReceivedCookiesInterceptor merge starts from no cookies.
                                        PreferenceUtil.put(PreferenceUtil.COOKIES,new HashSet<>());
                                        LoginActivity.starLoginActivity(XApplication.getInstance().getApplicationContext());
                                        AppLogger.e("--------------------------------HttpObservableOnSubscribe   -  getObserver");
                                        // The subscriber receives a failure carrying a fixed
                                        // refresh prompt rather than the server's message.
                                        next.type=0;
                                        next.data="请刷新数据";
                                        emitter.onNext(next);

                                    }else{
                                        // Any other code is a failure whose text is the envelope's
                                        // msg.
                                        next.type=0;
                                        next.data=model.getMsg();
                                        emitter.onNext(next);
                                    }

                                }
                            }else {
                                // NetManager failures already carry type 0 and their message, so
                                // they are forwarded as they are.
                                emitter.onNext(next);
                            }

                        }
                        @Override
                        public void onError(Throwable throwable) {
                            // NetManager's shown methods report failures through onNext, so this
                            // path only carries errors raised elsewhere.
                            emitter.onError(throwable);
                        }
                        @Override
                        public void onComplete() {
                        }
                    };
    }



}
