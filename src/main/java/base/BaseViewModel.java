/*
 * Base view model that exposes four LiveData streams for a screen to observe: progress, request
 * errors, an action state and login requests. Requests register a key through startLoading and
 * drop it through finishLoading. Progress stays true while any key is held; when the set empties,
 * it turns false and the onRequestFinished hook runs. Keys form a set, so two requests started
 * with the same key count as one, and the first finishLoading clears both.
 */
package base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.model.local.LoginCheckData;
import com.ixvovo.mmrmbase.model.local.LoginCheckWithMMRMLoginRetryData;
import com.ixvovo.mmrmbase.model.local.RequestErrorMessage;

import java.util.HashSet;
import java.util.Set;

import livedata.DefaultLiveData;

/**
 * A view model whose requests are tracked by key (the callback's class name): the progress shows
 * while any key is loading, and onRequestFinished runs when the last one finishes.
 */
public class BaseViewModel extends AndroidViewModel implements DefaultLiveData {

    /**
     * Not synchronized, and setValue must run on the main thread, so start and finish calls belong
     * there.
     */
    private final Set<String> loadingKeys = new HashSet<>();
    private final MutableLiveData<Boolean> progressState = new MutableLiveData<>(false);
    private final MutableLiveData<RequestErrorMessage> requestError = new MutableLiveData<>();
    private final MutableLiveData<Integer> actionState = new MutableLiveData<>(0);
    private final MutableLiveData<LoginCheckData> loginRequest = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void startLoading(String key) {
        loadingKeys.add(key);
        progressState.setValue(true);
    }

    public void finishLoading(String key) {
        // Removing a key that was never held still runs the check, so with nothing loading,
        // progress is set false and onRequestFinished runs again.
        loadingKeys.remove(key);
        checkRequestsFinished();
    }

    public boolean canRequest() {
        return loadingKeys.isEmpty();
    }

    public void checkRequestsFinished() {
        if (loadingKeys.isEmpty()) {
            progressState.setValue(false);
            onRequestFinished();
        }
    }

    /**
     * Empty hook for subclasses; it runs each time the key set empties.
     */
    public void onRequestFinished() {
    }

    public void showRequestError(RequestErrorMessage message) {
        requestError.setValue(message);
    }

    public void setActionState(int state) {
        actionState.setValue(state);
    }

    public void checkLoginWithRetry(LoginCheckWithMMRMLoginRetryData data) {
        LoginChecker.loginCheckWithThirdPartyCheck(getApplication(), data.getListener());
    }

    public void requestLogin(LoginCheckData data) {
        loginRequest.setValue(data);
    }

    @Override
    public LiveData<Boolean> getProgressState() {
        return progressState;
    }

    @Override
    public LiveData<RequestErrorMessage> getRequestError() {
        return requestError;
    }

    @Override
    public LiveData<Integer> getActionState() {
        return actionState;
    }

    @Override
    public LiveData<LoginCheckData> getLoginRequest() {
        return loginRequest;
    }
}
