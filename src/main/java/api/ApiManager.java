package api;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmstoreapi.model.backend.StoreCategoryBody;
import com.ixvovo.mmrmstoreapi.model.backend.StoreCategoryResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The platform's store API: the store categories (floors, kinds) of a brand.
 */
public class ApiManager extends MMRMBase_API {

    private static volatile ApiManager instance;

    private final Service service;

    private ApiManager() {
        service = retrofitBuilder().build().create(Service.class);
    }

    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    public void getStoreCategory(StoreCategoryBody body, ApiObserver observer) {
        subscribeRequest(service.storeCategory(body), observer);
    }

    private interface Service {
        @POST("store/category")
        Observable<StoreCategoryResponse> storeCategory(@Body StoreCategoryBody body);
    }
}
