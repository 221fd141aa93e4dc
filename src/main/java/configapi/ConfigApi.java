package configapi;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmconfigapi.model.backend.BriefConfigBody;
import com.ixvovo.mmrmconfigapi.model.backend.BriefConfigResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The platform's config endpoint: the values of a set of config keys (app version, URLs,
 * copywriting).
 */
public class ConfigApi extends MMRMBase_API {

    private static volatile ConfigApi instance;

    private final Service service;

    private ConfigApi() {
        service = retrofitBuilder().build().create(Service.class);
    }

    public static ConfigApi getInstance() {
        if (instance == null) {
            synchronized (ConfigApi.class) {
                if (instance == null) {
                    instance = new ConfigApi();
                }
            }
        }
        return instance;
    }

    public void requestBriefConfig(BriefConfigBody body, ApiObserver observer) {
        subscribeRequest(service.briefConfig(body), observer);
    }

    private interface Service {
        @POST("config/brief_config")
        Observable<BriefConfigResponse> briefConfig(@Body BriefConfigBody body);
    }
}
