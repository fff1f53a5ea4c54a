/*
 * Array form of HttpObserver: onSuccess receives every model's data in order, but the first model
 * with type 0 ends processing with onError carrying its data. For example, models with data a and
 * bad, the second one type 0, produce onError(bad) and no onSuccess. Exceptions go through
 * onError(Throwable) to its message.
 */
package com.dorvaza.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class HttpObservers implements Observer<NextModel[]> {
    public abstract void onSuccess(String[] dato);
    public abstract void onError(String des);
    public abstract void onStart();

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }
    @Override
    public void onNext(NextModel[] models) {
        try {
            String[] string=new String[models.length];
            for (int i = 0; i < models.length; i++) {
                string[i]=models[i].data;
                if (models[i].type==0){
                    onError(models[i].data);
                    return;
                }
            }
            onSuccess(string);
        } catch (Exception e) {
            onError(e);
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
