package com.ixvovo.mmrmnetwork.network;

import android.content.Context;

import com.ixvovo.mmrmnetwork.helper.BaseNetworkReflectHelper;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmnetwork.helper.TimeStampGetter;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.wmaapikit.common.ApiException;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.BaseApi;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Base of the platform API clients. Each request carries the app's identity (headers app-id,
 * app-package, app-version, device-uuid), a time stamp and a signature: the HMAC-SHA256 under the
 * app's body key of the time stamp followed by the body. Each answer passes the response code
 * handler on the io thread; the observer hears the result on the main thread.
 */
public abstract class MMRMApi extends BaseApi {

    public static final String HEADER_APP_ID = "app-id";
    public static final String HEADER_APP_PACKAGE = "app-package";
    public static final String HEADER_APP_VERSION = "app-version";
    public static final String HEADER_DEVICE_UUID = "device-uuid";
    public static final String HEADER_TIMESTAMP = "timestamp";
    public static final String HEADER_SIGNATURE = "signature";

    private final Context context;

    protected MMRMApi(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    protected Context getContext() {
        return context;
    }

    /**
     * The handler that checks each answer's result code; by default only "1" passes, and any
     * other code reaches the observer as ApiException(rc, rm).
     */
    protected ResponseCodeHandler getResponseCodeHandler() {
        return MMRMApi::checkSuccess;
    }

    public static void checkSuccess(BaseResponse<?> response) throws Exception {
        if (!response.isSuccess()) {
            throw new ApiException(response.getRc(), response.getRm());
        }
    }

    @Override
    protected OkHttpClient.Builder okhttpBuilder() {
        return super.okhttpBuilder().addInterceptor(chain -> chain.proceed(sign(chain.request())));
    }

    private Request sign(Request request) throws IOException {
        BaseNetworkReflectHelper helper = BaseNetworkReflectHelper.getInstance(context);
        String timestamp = TimeStampGetter.getTimeStamp();
        String body = "";
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            body = buffer.readUtf8();
        }
        return request.newBuilder()
                .header(HEADER_APP_ID, nonNull(helper.getAppId()))
                .header(HEADER_APP_PACKAGE, nonNull(helper.getApplicationID()))
                .header(HEADER_APP_VERSION, nonNull(helper.getApplicationVersion()))
                .header(HEADER_DEVICE_UUID, nonNull(helper.getDeviceUUID()))
                .header(HEADER_TIMESTAMP, timestamp)
                .header(HEADER_SIGNATURE, EncryptHelper.hmacSha256Hex(nonNull(helper.getBodyKey()), timestamp + body))
                .build();
    }

    /**
     * Runs the request on the io scheduler, checks its result code there, and reports to the
     * observer on the main thread.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected <T extends BaseResponse<?>> void subscribeRequest(Observable<T> observable, ApiObserver observer) {
        ResponseCodeHandler handler = getResponseCodeHandler();
        observable.subscribeOn(Schedulers.io())
                .map(response -> {
                    handler.handleResponseCode(response);
                    return response;
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
