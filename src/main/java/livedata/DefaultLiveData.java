package livedata;

import androidx.lifecycle.LiveData;

import com.ixvovo.mmrmbase.model.local.LoginCheckData;
import com.ixvovo.mmrmbase.model.local.RequestErrorMessage;

/**
 * The states every screen's view model reports to its screen (DefaultLiveDataObserver): whether
 * requests are loading, a request's error, the action state (0 content shown, 1 empty, 2 error)
 * and a route that asks for login.
 */
public interface DefaultLiveData {

    LiveData<Boolean> getProgressState();

    LiveData<RequestErrorMessage> getRequestError();

    LiveData<Integer> getActionState();

    LiveData<LoginCheckData> getLoginRequest();
}
