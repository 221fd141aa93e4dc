/*
 * Wraps four POST endpoints of the brand and store API behind one process-wide instance. The
 * Retrofit service is created once from the base class's retrofitBuilder. Each public method
 * builds its endpoint's Observable and hands it, with the caller's ApiObserver, to
 * subscribeRequest, so results and errors reach the caller through the observer and never as
 * return values.
 */
package api;

import com.google.gson.JsonObject;
import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBody;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationResponse;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreBody;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreResponse;
import com.ixvovo.mmrmstoreapi.model.backend.StoreCategoryBody;
import com.ixvovo.mmrmstoreapi.model.backend.StoreCategoryResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The platform's brand and store API: brands, their stores and store categories (floors, kinds).
 */
public class ApiManager extends MMRMBase_API {

    /**
     * volatile so that the double-checked locking in getInstance gives other threads a fully
     * constructed instance.
     */
    private static volatile ApiManager instance;

    private final Service service;

    private ApiManager() {
        service = retrofitBuilder().build().create(Service.class);
    }

    /**
     * The first check skips the lock once the instance exists, and the second, inside the lock,
     * stops two threads racing on first use from each creating a manager.
     */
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

    public void searchBrand(ApiObserver observer) {
        // The endpoint takes no filters, so an empty JSON object is sent as the body.
        subscribeRequest(service.searchBrand(new JsonObject()), observer);
    }

    public void brandInformation(BrandInformationBody body, ApiObserver observer) {
        subscribeRequest(service.brandInformation(body), observer);
    }

    public void searchStore(SearchStoreBody body, ApiObserver observer) {
        subscribeRequest(service.searchStore(body), observer);
    }

    /**
     * Retrofit builds the implementation, and the relative paths resolve against the base URL of
     * the builder from retrofitBuilder.
     */
    private interface Service {
        @POST("store/category")
        Observable<StoreCategoryResponse> storeCategory(@Body StoreCategoryBody body);

        @POST("brand/search")
        Observable<SearchBrandResponse> searchBrand(@Body JsonObject body);

        @POST("brand/information")
        Observable<BrandInformationResponse> brandInformation(@Body BrandInformationBody body);

        @POST("store/search")
        Observable<SearchStoreResponse> searchStore(@Body SearchStoreBody body);
    }
}
