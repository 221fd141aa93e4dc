package com.ixvovo.wmaapikit.network;

import android.app.Activity;
import android.content.Context;

import com.ixvovo.wmaapikit.common.ApiException;
import com.ixvovo.wmaapikit.common.IgnoreException;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Subscribes to one request and reports it to an ApiCallback (which may be null):
 * a value goes to onRequestSuccess; an unreachable server or an HTTP error to
 * onRequestFailure(true, ...); an ApiException to onRequestFailure(false, code, message); an
 * IgnoreException to nothing. Every request then ends with onRequestDone, whose argument is the
 * callback's class name. Nothing is reported once the activity given as context is destroyed.
 */
public class ApiObserver<T> implements Observer<T> {

    private final Context context;
    private final ApiCallback<T> callback;
    private Disposable disposable;

    public ApiObserver(Context context, ApiCallback<T> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T value) {
        if (canReport()) {
            callback.onRequestSuccess(value);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (canReport()) {
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                callback.onRequestFailure(false, apiException.getCode(), apiException.getDisplayMessage());
            } else if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                callback.onRequestFailure(true, String.valueOf(httpException.code()), messageOf(e));
            } else if (e instanceof IOException) {
                callback.onRequestFailure(true, e.getClass().getSimpleName(), messageOf(e));
            } else if (!(e instanceof IgnoreException)) {
                callback.onRequestFailure(false, e.getClass().getSimpleName(), messageOf(e));
            }
        }
        done();
    }

    @Override
    public void onComplete() {
        done();
    }

    /**
     * Stops the request; the callback hears nothing more of it.
     */
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public boolean isDisposed() {
        return disposable != null && disposable.isDisposed();
    }

    protected Context getContext() {
        return context;
    }

    private void done() {
        if (canReport()) {
            callback.onRequestDone(callback.getClass().getName());
        }
    }

    private boolean canReport() {
        if (callback == null) {
            return false;
        }
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }

    private static String messageOf(Throwable e) {
        return e.getMessage() == null ? e.toString() : e.getMessage();
    }
}
