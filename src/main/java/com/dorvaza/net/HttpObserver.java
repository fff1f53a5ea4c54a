/*
 * Base subscriber that turns each NextModel into onSuccess with its data when type is 1, or
 * onError with its message otherwise; onStart runs at subscription. An exception thrown by
 * onSuccess is caught and reported as onError with a fixed text. Stream errors pass their
 * Throwable message, which may be null.
 */
package com.dorvaza.net;

import com.dorvaza.AppLogger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class HttpObserver  implements Observer<NextModel> {
    public abstract void onSuccess(String dato);
    public abstract void onError(String des);
    public abstract void onStart();

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }
    @Override
    public void onNext(NextModel next) {
        AppLogger.e("--------------------------------HttpObserver   -  onNext");
        if (next.type==1){
            try {
                onSuccess(next.data);
            } catch (Exception e) {
                onError("数据有问题");
                AppLogger.e("====error===="+e.getMessage());
            }
        }else {
            onError(next.data);
        }
    }
    @Override
    public void onError(Throwable e) {
        onError(e.getMessage());
    }
    @Override
    public void onComplete() {
    }

}
