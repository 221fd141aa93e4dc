/*
 * Sends member term requests to three platform endpoints over Retrofit. Each request method passes
 * the service's Observable to the base class's subscribeRequest, which delivers the outcome to the
 * given ApiObserver. A single lazily built instance holds the Retrofit service, so callers take
 * getInstance and then call one of the request methods, each of which posts its body to one path.
 */
package termapi;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmtermapi.model.BriefTermBody;
import com.ixvovo.mmrmtermapi.model.BriefTermResponse;
import com.ixvovo.mmrmtermapi.model.MyReadTermBody;
import com.ixvovo.mmrmtermapi.model.MyReadTermResponse;
import com.ixvovo.mmrmtermapi.model.ReadTermBody;
import com.ixvovo.wmaapikit.network.ApiObserver;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The platform's term endpoints: the current terms by type, the terms a member has read, and
 * recording that a member read terms.
 */
public class TermApi extends MMRMBase_API {

    /**
     * volatile lets the double-checked locking in getInstance hand out a fully constructed
     * instance to any thread.
     */
    private static volatile TermApi instance;

    private final Service service;

    private TermApi() {
        service = retrofitBuilder().build().create(Service.class);
    }

    public static TermApi getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (TermApi.class) {
                if (instance == null) {
                    instance = new TermApi();
                }
            }
        }
        return instance;
    }

    public void requestBriefTerm(BriefTermBody body, ApiObserver observer) {
        subscribeRequest(service.briefTerm(body), observer);
    }

    public void requestMyReadTerm(MyReadTermBody body, ApiObserver observer) {
        subscribeRequest(service.myReadTerm(body), observer);
    }

    public void readTerm(ReadTermBody body, ApiObserver observer) {
        subscribeRequest(service.readTerm(body), observer);
    }

    private interface Service {
        @POST("term/brief_term")
        Observable<BriefTermResponse> briefTerm(@Body BriefTermBody body);

        @POST("term/my_read_term")
        Observable<MyReadTermResponse> myReadTerm(@Body MyReadTermBody body);

        @POST("term/read_term")
        Observable<EmptyResultResponse> readTerm(@Body ReadTermBody body);
    }
}
