package com.ixvovo.wmaapikit.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the API clients: a Retrofit builder on the subclass's server URL, with an OkHttp client
 * from okhttpBuilder(), RxJava 2 Observables as call results and Gson bodies.
 */
public abstract class BaseApi {

    /**
     * The base URL of the endpoints; a missing trailing slash is added.
     */
    protected abstract String getServerUrl();

    /**
     * Connect, read and write timeout in milliseconds.
     */
    protected int getTimeOut() {
        return 30 * 1000;
    }

    protected boolean isHttps() {
        return getServerUrl().startsWith("https");
    }

    protected OkHttpClient.Builder okhttpBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(getTimeOut(), TimeUnit.MILLISECONDS)
                .readTimeout(getTimeOut(), TimeUnit.MILLISECONDS)
                .writeTimeout(getTimeOut(), TimeUnit.MILLISECONDS);
    }

    protected Retrofit.Builder retrofitBuilder() {
        String url = getServerUrl();
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(okhttpBuilder().build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
    }
}
