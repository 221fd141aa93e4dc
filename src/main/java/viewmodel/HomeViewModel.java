/*
 * Exposes two unread counts from the message repositories as LiveData for the home screen. The
 * public count is fixed when the view model is built. The member count switches to a new
 * repository query each time setMemberId sets an id.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.message.data.MessagePrivateRepository;
import app.message.data.MessagePublishRepository;
import base.BaseViewModel;

/**
 * The home screen's counts from the local message tables: the unread public messages, and the
 * unread messages of the member whose id setMemberId is given.
 */
public class HomeViewModel extends BaseViewModel {

    private final MutableLiveData<String> memberId = new MutableLiveData<>();
    private final LiveData<Integer> memberUnread;
    private final LiveData<Integer> publicUnread;

    public HomeViewModel(@NonNull Application application) {
        super(application);
        MessagePrivateRepository privateRepository = MessagePrivateRepository.getInstance(application);
        // switchMap drops the previous member's query when a new id arrives; until setMemberId is
        // first called, this LiveData emits nothing.
        memberUnread = Transformations.switchMap(memberId, privateRepository::getUnreadCount);
        publicUnread = MessagePublishRepository.getInstance(application).getUnreadCount();
    }

    public void setMemberId(String memberID) {
        // setValue must be called on the main thread.
        memberId.setValue(memberID);
    }

    public LiveData<Integer> getMemberUnreadCountLiveData() {
        return memberUnread;
    }

    public LiveData<Integer> getUnreadCountLiveData() {
        return publicUnread;
    }
}
