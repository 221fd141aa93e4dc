/*
 * Backs a two-tab message inbox screen. It pages through a public or member inbox from a CMS
 * provider, keeps a local table of per-message status for each tab, and exposes the merged list,
 * selection, edit mode and loading flag as LiveData. A load sets currentAction to 1 and requests
 * pages one after another from the response callbacks. Each page is appended to loadedMessages
 * until the next offset stops advancing. When onRequestFinished runs after the last page, the
 * buffer is synced into the status table and shown, and later table emissions re-render the shown
 * list through the mediator. Messages are matched to table rows by their title followed by their
 * long datetime.
 */
package messagelist;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixletia.citylink.R;
import com.ixletia.citylink.model.backend.CredentialBody;
import com.ixletia.citylink.model.backend.UserInfoResponse;
import com.ixletia.citylink.model.local.MessageModeData;
import com.ixletia.citylink.model.local.MessagePrivateEntity;
import com.ixletia.citylink.model.local.MessagePublishEntity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxResponse;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxResponse;
import com.ixvovo.mmrmbase.model.local.LoginCheckData;
import com.ixvovo.mmrmbase.model.local.LoginCheckWithMMRMLoginRetryData;
import com.ixvovo.mmrmbase.model.local.RequestErrorMessage;
import com.ixvovo.mmrmbase.provider.BaseCMSSearchProvider;
import com.ixvovo.mmrmmessage.model.local.MessageListData;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import base.BaseViewModel;

import app.api.UserApi;

import com.annimon.stream.Stream;

import app.message.data.MessagePrivateRepository;
import app.message.data.MessagePublishRepository;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Tab types: 20 = public messages, 21 = private messages.
 * Modes: 30 = normal, 31 = edit.
 * Entity status: 0 = new, 1 = read, 2 = deleted.
 */
public class MessageListViewModel extends BaseViewModel {
    /**
     * Pages collect here until the last one arrives. The buffer is emptied by flushLoadedMessages,
     * a change of tab and each reload from the first page.
     */
    private List<MessageListData> loadedMessages;
    /**
     * Resolved once through ARouter in the constructor. When it is null, both fetch methods do
     * nothing, so no page is requested and no loading entry is started.
     */
    private BaseCMSSearchProvider cmsApiService;
    /**
     * Paging offset sent with the next inbox request. It is reset to 0 on every reload and tab
     * change, and it only moves to a larger next value taken from a response.
     */
    private int offset;
    /**
     * Set true once a response's next offset is not greater than the current offset;
     * flushLoadedMessages acts only while it is true.
     */
    private boolean endReached;
    /**
     * Member id taken from the user info response. It filters private table rows, so private sync,
     * marking, deletion and restoring only touch this member's rows. While it is empty, a private
     * load asks for user info first.
     */
    private String memberId;
    /**
     * Last started work: 1 for a message load, 2 for opening a link. onRequestFinished flushes
     * buffered pages only when it is 1.
     */
    private int currentAction;
    private MessagePublishRepository publishRepository;
    private MessagePrivateRepository privateRepository;
    /**
     * Status rows for the public tab, read through getValue by the sync, show and edit methods; a
     * null value makes those methods skip their table work.
     */
    private LiveData<List<MessagePublishEntity>> publishEntities;
    private LiveData<List<MessagePrivateEntity>> privateEntities;
    /**
     * Displayed list. The show methods write it directly, and it is also re-rendered whenever
     * either table LiveData emits.
     */
    private MediatorLiveData<List<MessageListData>> messageListLiveData;
    private MutableLiveData<Integer> tabType;
    private MutableLiveData<MessageModeData> modeLiveData;
    private MutableLiveData<Boolean> loadingState;
    private MutableLiveData<List<MessageListData>> selectedMessages;
    /**
     * Tab waiting for a login to finish, or 0 when none. It is set when the private tab is chosen
     * while logged out and is read by retryAfterLogin.
     */
    private int pendingTabType;

    /**
     * Wires the repositories, LiveData holders and CMS provider. The tab, mode and selection
     * holders start with no value, so methods that read them return early until setTabType and
     * setEditMode have run. The two addSource calls make any emission from either table rerun
     * refreshDisplayList over the list already shown, so mark, delete and restore reach the screen
     * without a new request.
     */
    public MessageListViewModel(Application application) {
        super(application);
        loadedMessages = new ArrayList();
        publishRepository = MessagePublishRepository.getInstance(this.getApplication());
        privateRepository = MessagePrivateRepository.getInstance(this.getApplication());
        publishEntities = publishRepository.getMessages();
        privateEntities = privateRepository.getMessages();

        messageListLiveData = new MediatorLiveData<>();
        tabType = new MutableLiveData<>();
        modeLiveData = new MutableLiveData<>();
        loadingState = new MutableLiveData<>();
        selectedMessages = new MutableLiveData<>();

        // Looks up the provider by a path stored in a string resource. The cast result may be
        // null, which both fetch methods check.
        cmsApiService = (BaseCMSSearchProvider) ARouter.getInstance()
                .build(application.getString(R.string.provider_cms))
                .navigation();

        messageListLiveData.addSource(publishEntities, list -> {
            refreshDisplayList();
        });

        messageListLiveData.addSource(privateEntities, list -> {
            refreshDisplayList();
        });
    }

    /**
     * Handles one public inbox page: it appends the page to the buffer, then either marks the end
     * or requests the next page with the advanced offset. Example: at offset 0, a response with
     * next 20 sets offset to 20 and requests again; a later response with next 20 or 0 sets
     * endReached.
     */
    private ApiCallback<PublicMessageInboxResponse> publicInboxCallback = new ApiCallback<PublicMessageInboxResponse>() {

        @Override
        public void onRequestSuccess(PublicMessageInboxResponse response) {
            // The pattern is read once per page, and a fresh formatter is built for each message.
            // The formatted time becomes the subtitle.
            String pattern = getApplication().getString(R.string.messagelist_datetimeformat);
            loadedMessages.addAll(Stream.of(response.getData())
                    .map(message -> {
                        MessageListData data = new MessageListData(message);
                        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
                        data.setMessageSubtitle(Utility.getDisplayDateFromResponse(getApplication(), message.getDatetime(), dateFormat));
                        return data;
                    })
                    .toList());

            int nextOffset = response.getNext();

            // keep requesting pages until the offset stops advancing
            if (nextOffset <= offset) {
                endReached = true;
            } else {
                endReached = false;
                offset = nextOffset;
                // Going through loadMessages sets currentAction to 1 again and, on the public tab,
                // calls fetchPublicInbox with the new offset.
                loadMessages();
            }
        }

        @Override
        public void onRequestDone(String tag) {
            // Ends the loading entry that fetchPublicInbox started under this callback's class
            // name.
            finishLoading(tag);
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String code, String message) {
            // A failed page adds nothing to the buffer and requests no further page.
            showRequestError(new RequestErrorMessage(isNetworkError, code, message));
            setActionState(2);
        }
    };

    /**
     * Pages the member inbox the same way as the public callback. The next page goes through
     * loadMessages, which finds memberId already set and calls fetchMemberInbox directly.
     */
    private ApiCallback<MemberMessageInboxResponse> memberInboxCallback = new ApiCallback<MemberMessageInboxResponse>() {

        @Override
        public void onRequestSuccess(MemberMessageInboxResponse response) {
            String pattern = getApplication().getString(R.string.messagelist_datetimeformat);
            loadedMessages.addAll(Stream.of(response.getData())
                    .map(message -> {
                        MessageListData data = new MessageListData(message);
                        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
                        data.setMessageSubtitle(Utility.getDisplayDateFromResponse(getApplication(), message.getDatetime(), dateFormat));
                        return data;
                    })
                    .toList());

            int nextOffset = response.getNext();

            // keep requesting pages until the offset stops advancing
            if (nextOffset <= offset) {
                endReached = true;
            } else {
                endReached = false;
                offset = nextOffset;
                loadMessages();
            }
        }

        @Override
        public void onRequestDone(String tag) {
            finishLoading(tag);
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String code, String message) {
            showRequestError(new RequestErrorMessage(isNetworkError, code, message));
            setActionState(2);
        }
    };

    /**
     * Fetches the member id that the private tab needs, then continues straight into the first
     * member inbox page.
     */
    private ApiCallback userInfoCallback = new ApiCallback<UserInfoResponse>() {

        @Override
        public void onRequestSuccess(UserInfoResponse response) {
            // Stored for later pages and for the member filter used by sync, mark, delete and
            // restore.
            memberId = response.getData().getMember_id();
            fetchMemberInbox();
        }

        @Override
        public void onRequestDone(String tag) {
            finishLoading(tag);
            checkRequestsFinished();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String code, String message) {
            // Only a dialog is shown on failure. memberId stays empty, so the next private load
            // requests user info again.
            Utility.showRequestFailureDialog(getApplication(), isNetworkError, message);
        }
    };

    private void requestUserInfo() {
        startLoading(userInfoCallback.getClass().getName());
        UserApi.getInstance().getVipInfo(
                new CredentialBody(getApplication()), new ApiObserver<>(getApplication(), userInfoCallback));
    }

    /**
     * Reconciles this member's private rows with the full fetched list. Messages without a row get
     * a new unread row, and rows whose key no longer appears are deleted; rows of other members
     * are neither counted nor removed. Example: rows A (read) and B plus fetched keys A and C
     * insert C as unread, delete B and leave A read. A row marked deleted whose key is still
     * fetched is kept, so that message stays hidden.
     */
    private void syncPrivateMessages(List<MessageListData> messages) {
        List<MessagePrivateEntity> existing = getPrivateEntities().getValue();
        // Without a table value nothing is inserted or deleted, but the caller still shows the
        // list.
        if (existing == null) return;

        List<String> existingIds = Stream.of(existing)
                .filter(e -> TextUtils.equals(e.getUser(), memberId))
                .map(MessagePrivateEntity::getMessage_id)
                .toList();

        // The key is the title followed by the long datetime; for example, title "Hi" with
        // datetime 42 gives "Hi42". Every lookup in this class builds the same key.
        List<MessagePrivateEntity> toCreate = Stream.of(messages)
                .filter(m -> !existingIds.contains(m.getMessageTitle() + m.getDatetimeLong()))
                .map(m -> new MessagePrivateEntity(memberId,
                        m.getMessageTitle() + m.getDatetimeLong(),
                        MessagePrivateEntity.STATUS_UNREAD))
                .toList();

        // Insert and delete are both asynchronous, and their table emissions later trigger
        // refreshDisplayList.
        privateRepository.insertMessagesAsync(toCreate);

        List<String> processedIds = Stream.of(messages)
                .map(m -> m.getMessageTitle() + m.getDatetimeLong())
                .toList();

        // Only this member's rows whose key is absent from the member's list are removed.
        List<MessagePrivateEntity> staleEntities = Stream.of(existing)
                .filter(e -> TextUtils.equals(e.getUser(), memberId) && !processedIds.contains(e.getMessage_id()))
                .toList();

        privateRepository.deleteMessagesAsync(staleEntities);
    }

    /**
     * Fetches the member profile only to store its member number through MemberHelper. Failures
     * are ignored, and the loading entry is started and finished under the helper's class name.
     */
    private void loadMemberProfile() {
        MemberReflectHelper.getInstance().getMemberProfile(getApplication(), new BaseMemberReflectHelper.GetMemberProfileListener() {
            @Override
            public void onStart() {
                startLoading(MemberReflectHelper.getInstance().getClass().getName());
            }

            @Override
            public void onSuccess(MemberProfileDataBean memberProfileDataBean) {
                MemberHelper.setMemberNo(getApplication(), memberProfileDataBean.getMember_no());
            }

            @Override
            public void onRequestDone() {
                finishLoading(MemberReflectHelper.getInstance().getClass().getName());
            }

            @Override
            public void onFailure(boolean isNetworkError, String code, String message) {
            }
        });
    }

    /**
     * Does the same reconciliation as syncPrivateMessages for the public table, but without a
     * member filter: every row whose key is not in the fetched list is deleted.
     */
    private void syncPublishMessages(List<MessageListData> messages) {
        List<MessagePublishEntity> existing = getPublishEntities().getValue();
        if (existing == null) return;

        List<String> existingIds = Stream.of(existing)
                .map(MessagePublishEntity::getMessage_id)
                .toList();

        List<MessagePublishEntity> toCreate = Stream.of(messages)
                .filter(m -> !existingIds.contains(m.getMessageTitle() + m.getDatetimeLong()))
                .map(m -> new MessagePublishEntity(
                        m.getMessageTitle() + m.getDatetimeLong(),
                        MessagePublishEntity.STATUS_UNREAD))
                .toList();

        publishRepository.insertMessagesAsync(toCreate);

        List<String> processedIds = Stream.of(messages)
                .map(m -> m.getMessageTitle() + m.getDatetimeLong())
                .toList();

        List<MessagePublishEntity> staleEntities = Stream.of(existing)
                .filter(e -> !processedIds.contains(e.getMessage_id()))
                .toList();

        publishRepository.deleteMessagesAsync(staleEntities);
    }

    /**
     * Requests one member inbox page at the current offset. startLoading runs before the call so
     * that the callback's onRequestDone has an entry to finish.
     */
    private void fetchMemberInbox() {
        if (cmsApiService != null) {
            MemberMessageInboxBody.Params params = new MemberMessageInboxBody.Params();
            params.setOffset(offset);

            startLoading(memberInboxCallback.getClass().getName());

            cmsApiService.memberMessageInbox(params, this.memberInboxCallback);
        }
    }

    /**
     * Replaces the selection with a new empty list and refreshes the bottom bar labels.
     */
    private void resetSelection() {
        getSelectedMutable().setValue(new ArrayList<>());
        updateBottomBar();
    }

    /**
     * Requests one public inbox page at the current offset, with the loading entry tagged by the
     * callback's class name.
     */
    private void fetchPublicInbox() {
        if (cmsApiService != null) {
            PublicMessageInboxBody.Params params = new PublicMessageInboxBody.Params();
            params.setOffset(offset);

            startLoading(publicInboxCallback.getClass().getName());

            cmsApiService.publicMessageInbox(params, this.publicInboxCallback);
        }
    }

    /**
     * Matches the stored id equal to the key (on the private tab, among the current member's rows).
     * Messages without a stored row are left unmarked.
     */
    private void markMessageRead(MessageListData data) {
        Integer curTabType = getTabTypeMutable().getValue();
        if (curTabType == null) return;
        String key = data.getMessageTitle() + data.getDatetimeLong();
        switch (curTabType) {
            case 20: {
                List<MessagePublishEntity> publishEntityList = getPublishEntities().getValue();
                if (publishEntityList != null) {
                    MessagePublishEntity entity = Stream.of(publishEntityList)
                            .filter(e -> TextUtils.equals(e.getMessage_id(), key))
                            .findFirst()
                            .orElse(null);
                    if (entity != null) {
                        // The row object from the LiveData value is changed in place and then
                        // written. The resulting table emission re-renders the list with this
                        // message read.
                        entity.setStatus(MessagePublishEntity.STATUS_READ);
                        publishRepository.updateMessageAsync(entity);
                    }
                }
                break;
            }
            case 21: {
                List<MessagePrivateEntity> privateEntityList = getPrivateEntities().getValue();
                if (privateEntityList != null) {
                    MessagePrivateEntity entity = Stream.of(privateEntityList)
                            .filter(e -> TextUtils.equals(e.getUser(), memberId) && TextUtils.equals(e.getMessage_id(), key))
                            .findFirst()
                            .orElse(null);
                    if (entity != null) {
                        entity.setStatus(MessagePrivateEntity.STATUS_READ);
                        privateRepository.updateMessageAsync(entity);
                    }
                }
                break;
            }
        }
    }

    /**
     * Starts or continues a load on the current tab at the current offset, and does nothing before
     * a tab is set. The public tab needs no member and fetches at once. The private tab fetches
     * directly when memberId is known; otherwise it goes through requestUserInfo, whose success
     * fetches the first page.
     */
    private void loadMessages() {
        Integer currentTabType = getTabTypeMutable().getValue();
        if (currentTabType == null) return;
        // 1 = a message load is in progress
        currentAction = 1;
        switch (currentTabType) {
            case 20: {
                // A missing member number is fetched alongside the inbox request. On the public
                // tab this happens only when logged in; on the private tab it happens regardless
                // of login.
                if (LoginChecker.isLogin(getApplication())) {
                    if (TextUtils.isEmpty(MemberHelper.getMemberNo(getApplication()))) {
                        loadMemberProfile();
                    }
                }
                fetchPublicInbox();
                break;
            }
            case 21: {
                if (TextUtils.isEmpty(MemberHelper.getMemberNo(getApplication()))) {
                    loadMemberProfile();
                }
                if (!TextUtils.isEmpty(memberId)) {
                    fetchMemberInbox();
                } else {
                    requestUserInfo();
                }
                break;
            }
        }
    }

    /**
     * Acts only after the last page. It syncs and renders the whole buffer once, then starts a new one.
     * Later re-renders triggered by the tables read the displayed list, not this buffer, so
     * clearing it loses nothing.
     */
    private void flushLoadedMessages() {
        Integer currentTabType = getTabTypeMutable().getValue();
        if (endReached && currentTabType != null) {
            switch (currentTabType) {
                case 20: {
                    // Sync writes are asynchronous, so the show call still sees the old rows. New
                    // messages have no row yet and are shown as they are, and the later table
                    // emission re-renders them.
                    syncPublishMessages(loadedMessages);
                    showPublishList(loadedMessages);
                    break;
                }
                case 21: {
                    syncPrivateMessages(loadedMessages);
                    showPrivateList(loadedMessages);
                    break;
                }
            }
            // A new list is assigned instead of clearing, because a show method may have put this
            // very list into the displayed LiveData when no table rows existed.
            loadedMessages = new ArrayList<>();
        }
    }

    /**
     * Re-renders the displayed list against the current table rows for the current tab. An unset
     * list goes through the show method as empty, which sets action state 1.
     */
    private void refreshDisplayList() {
        Integer currentTabType = getTabTypeMutable().getValue();
        List<MessageListData> toShow = getMessageListMutable().getValue();
        if (toShow == null)
            toShow = new ArrayList<>();
        if (currentTabType == null) return;

        switch (currentTabType) {
            case 20: {
                showPublishList(toShow);
                break;
            }
            case 21: {
                showPrivateList(toShow);
                break;
            }
        }
    }

    /**
     * Merges messages with this member's rows. A read or unread row sets the message's read flag,
     * a message without a row is kept unchanged, and a row in any other status drops the message.
     * When there are no rows at all, the messages are shown exactly as given. Example: messages A,
     * B and C with rows A unread and B deleted show A as unread, plus C. The read flag is set on
     * the passed objects themselves.
     */
    private void showPrivateList(List<MessageListData> messages) {
        List<MessageListData> toShow = new ArrayList<>();
        List<MessagePrivateEntity> privateEntities = getPrivateEntities().getValue();
        if (!messages.isEmpty() && privateEntities != null && !privateEntities.isEmpty()) {
            Stream.of(messages).forEach(message -> {
                String key = message.getMessageTitle() + message.getDatetimeLong();
                Stream.of(privateEntities)
                        .filter(e -> TextUtils.equals(e.getMessage_id(), key) && TextUtils.equals(e.getUser(), memberId))
                        .findFirst()
                        .ifPresentOrElse(entity -> {
                            // deleted messages are left out
                            if (entity.getStatus() == MessagePrivateEntity.STATUS_UNREAD) {
                                message.setRead(false);
                            } else if (entity.getStatus() == MessagePrivateEntity.STATUS_READ) {
                                message.setRead(true);
                            } else {
                                // Returning from the lambda skips the add for this message only;
                                // forEach goes on with the next message.
                                return;
                            }
                            toShow.add(message);
                        }, () -> {
                            toShow.add(message);
                        });
            });
            // If every message was dropped, the list becomes empty with action state 1, the same
            // result as an empty input.
            if (!toShow.isEmpty()) {
                setActionState(0);
                getMessageListMutable().setValue(toShow);
            } else {
                getMessageListMutable().setValue(new ArrayList<>());
                setActionState(1);
            }
        } else if (!messages.isEmpty()) {
            setActionState(0);
            getMessageListMutable().setValue(messages);
        } else {
            getMessageListMutable().setValue(new ArrayList<>());
            setActionState(1);
        }
        // The list size may have changed, so the edit-mode bar is recomputed.
        updateBottomBar();
    }

    /**
     * Performs the same merge as showPrivateList, but matches rows by key alone without a member
     * filter.
     */
    private void showPublishList(List<MessageListData> messages) {
        List<MessageListData> toShow = new ArrayList<>();
        List<MessagePublishEntity> publishEntities = getPublishEntities().getValue();
        if (!messages.isEmpty() && publishEntities != null && !publishEntities.isEmpty()) {
            Stream.of(messages).forEach(message -> {
                String key = message.getMessageTitle() + message.getDatetimeLong();
                Stream.of(publishEntities)
                        .filter(e -> TextUtils.equals(e.getMessage_id(), key))
                        .findFirst()
                        .ifPresentOrElse(entity -> {
                            // deleted messages are left out
                            if (entity.getStatus() == MessagePublishEntity.STATUS_UNREAD) {
                                message.setRead(false);
                            } else if (entity.getStatus() == MessagePublishEntity.STATUS_READ) {
                                message.setRead(true);
                            } else {
                                return;
                            }
                            toShow.add(message);
                        }, () -> {
                            toShow.add(message);
                        });
            });
            if (!toShow.isEmpty()) {
                setActionState(0);
                getMessageListMutable().setValue(toShow);
            } else {
                getMessageListMutable().setValue(new ArrayList<>());
                setActionState(1);
            }
        } else if (!messages.isEmpty()) {
            setActionState(0);
            getMessageListMutable().setValue(messages);
        } else {
            getMessageListMutable().setValue(new ArrayList<>());
            setActionState(1);
        }
        updateBottomBar();
    }

    /**
     * Acts as a toggle. When every shown message is already selected, the selection is cleared;
     * otherwise it becomes a copy of the shown list. With an empty or unset list, isAllSelected is
     * true, so the selection is simply cleared.
     */
    public void selectAll() {
        if (isAllSelected()) {
            getSelectedMutable().setValue(new ArrayList<>());
        } else {
            List<MessageListData> messages = getMessageListMutable().getValue();
            if (messages == null) messages = new ArrayList<>();
            // A copy is used so that toggleSelection, which edits the selection list in place,
            // does not change the displayed list.
            getSelectedMutable().setValue(new ArrayList<>(messages));
        }
        updateBottomBar();
    }

    /**
     * Deletion is a status change, not a row removal. Matching rows are set to deleted and
     * updated, so the show methods drop them and sync does not recreate them as unread. On the
     * private tab only this member's rows match, and selected messages without a row are left
     * untouched. A missing tab, selection or table value returns before the selection is reset.
     */
    public void deleteSelected() {
        Integer tabType = getTabTypeMutable().getValue();
        if (tabType == null) return;
        List<MessageListData> selected = getSelectedMutable().getValue();
        switch (tabType) {
            case 20: {
                List<MessagePublishEntity> entities = getPublishEntities().getValue();
                if (selected == null || entities == null) return;
                List<String> keys = Stream.of(selected)
                        .map(data -> data.getMessageTitle() + data.getDatetimeLong())
                        .toList();
                List<MessagePublishEntity> toDelete = Stream.of(entities)
                        .filter(e -> keys.contains(e.getMessage_id()))
                        .toList();
                Stream.of(toDelete).forEach(e -> e.setStatus(MessagePublishEntity.STATUS_DELETED));
                publishRepository.updateMessagesAsync(toDelete);
                break;
            }
            case 21: {
                List<MessagePrivateEntity> entities = getPrivateEntities().getValue();
                if (selected == null || entities == null) return;
                List<String> keys = Stream.of(selected)
                        .map(data -> data.getMessageTitle() + data.getDatetimeLong())
                        .toList();
                List<MessagePrivateEntity> toDelete = Stream.of(entities)
                        .filter(e -> keys.contains(e.getMessage_id()) && TextUtils.equals(e.getUser(), memberId))
                        .toList();
                Stream.of(toDelete).forEach(e -> e.setStatus(MessagePrivateEntity.STATUS_DELETED));
                privateRepository.updateMessagesAsync(toDelete);
                break;
            }
            default:
                return;
        }
        resetSelection();
    }

    /**
     * Sets matching rows to read whatever their previous status, including unread rows. It uses
     * the same member filter and the same early returns as deleteSelected.
     */
    public void restoreSelected() {
        Integer tabType = getTabTypeMutable().getValue();
        if (tabType == null) return;
        List<MessageListData> selected = getSelectedMutable().getValue();
        switch (tabType) {
            case 20: {
                List<MessagePublishEntity> entities = getPublishEntities().getValue();
                if (selected == null || entities == null) return;
                List<String> keys = Stream.of(selected)
                        .map(data -> data.getMessageTitle() + data.getDatetimeLong())
                        .toList();
                List<MessagePublishEntity> toUpdate = Stream.of(entities)
                        .filter(e -> keys.contains(e.getMessage_id()))
                        .toList();
                Stream.of(toUpdate).forEach(e -> e.setStatus(MessagePublishEntity.STATUS_READ));
                publishRepository.updateMessagesAsync(toUpdate);
                break;
            }
            case 21: {
                List<MessagePrivateEntity> entities = getPrivateEntities().getValue();
                if (selected == null || entities == null) return;
                List<String> keys = Stream.of(selected)
                        .map(data -> data.getMessageTitle() + data.getDatetimeLong())
                        .toList();
                List<MessagePrivateEntity> toUpdate = Stream.of(entities)
                        .filter(e -> keys.contains(e.getMessage_id()) && TextUtils.equals(e.getUser(), memberId))
                        .toList();
                Stream.of(toUpdate).forEach(e -> e.setStatus(MessagePrivateEntity.STATUS_READ));
                privateRepository.updateMessagesAsync(toUpdate);
                break;
            }
            default:
                return;
        }
        resetSelection();
    }

    /**
     * Does nothing unless a tab is waiting for login. A logged-in result opens the waiting tab,
     * and a logged-out one falls back to the public tab. pendingTabType is reset to 0 after either.
     */
    public void retryAfterLogin() {
        if (pendingTabType != 0) {
            checkLoginWithRetry(new LoginCheckWithMMRMLoginRetryData(new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
                @Override
                public void onStateLogin() {
                    // The tab is set before loadMessages because loadMessages reads it. Offset and
                    // buffer were already reset by setTabType before the login check.
                    getTabTypeMutable().setValue(pendingTabType);
                    loadMessages();
                    pendingTabType = 0;
                }

                @Override
                public void onStateNonLogin() {
                    getTabTypeMutable().setValue(20);
                    loadMessages();
                    pendingTabType = 0;
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            }));
        }
    }

    /**
     * Adjusts the current mode object in place and posts it back. Normal mode hides the bar. Edit
     * mode shows the bar only over a non-empty list, and labels the all button for cancelling when
     * everything is selected. Nothing happens before both a mode and a list are set.
     */
    public void updateBottomBar() {
        MessageModeData curModeData = getModeMutable().getValue();
        List<MessageListData> messages = getMessageListMutable().getValue();
        if (curModeData == null || messages == null) return;
        switch (curModeData.getMode()) {
            case 30:
                curModeData.setShowBottomBar(false);
                break;
            case 31:
                if (!messages.isEmpty()) {
                    if (isAllSelected()) {
                        curModeData.setBtnAllText(getApplication().getString(R.string.messagelist_cancelall));
                    } else {
                        curModeData.setBtnAllText(getApplication().getString(R.string.messagelist_b_all));
                    }
                    curModeData.setShowBottomBar(true);
                } else {
                    curModeData.setShowBottomBar(false);
                }
                break;
        }
        getModeMutable().postValue(curModeData);
    }

    /**
     * Switches between normal and edit mode through setEditMode, which also clears the selection;
     * an unset mode does nothing.
     */
    public void toggleEditMode() {
        MessageModeData curModeData = getModeMutable().getValue();
        if (curModeData == null) return;
        switch (curModeData.getMode()) {
            case 30: {
                setEditMode(31);
                break;
            }

            case 31: {
                setEditMode(30);
                break;
            }
        }
    }

    /**
     * Returns true when the selection contains every displayed message, using containsAll; an
     * empty displayed list always yields true. Example: shown [A, B] with selected [B, A] gives
     * true, while selected [A] gives false.
     */
    public boolean isAllSelected() {
        List<MessageListData> selected = getSelectedMutable().getValue();
        List<MessageListData> messages = getMessageListMutable().getValue();
        if (selected == null) selected = new ArrayList<>();
        if (messages == null) messages = new ArrayList<>();
        return selected.containsAll(messages);
    }

    /**
     * Resets paging and the buffer (pages kept from a load that failed part way) but keeps the
     * displayed list, unlike clearAndReload. Runs only when canRequest allows.
     */
    public void reloadFirstPage() {
        if (canRequest()) {
            offset = 0;
            endReached = false;
            loadedMessages.clear();
            loadMessages();
        }
    }

    /**
     * Performs the same steps as reloadFirstPage: it resets paging and the buffer, keeps the
     * displayed list, and loads when canRequest allows.
     */
    public void restartLoading() {
        if (canRequest()) {
            offset = 0;
            endReached = false;
            loadedMessages.clear();
            loadMessages();
        }
    }

    /**
     * Adds or removes one message in the existing selection list, which is edited in place. It
     * then sets the same list again so observers are notified. Membership is tested with the
     * message's equals.
     */
    public void toggleSelection(MessageListData message) {
        List<MessageListData> selected = getSelectedMutable().getValue();
        if (selected == null) {
            selected = new ArrayList<>();
        }
        if (selected.contains(message)) {
            selected.remove(message);
        } else {
            selected.add(message);
        }
        getSelectedMutable().setValue(selected);
        updateBottomBar();
    }

    public MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    /**
     * Every mode change clears the selection. A mode other than 30 or 31 yields a mode object with
     * defaults.
     */
    public void setEditMode(int mode) {
        getSelectedMutable().setValue(new ArrayList<>());

        MessageModeData modeData = new MessageModeData();
        switch (mode) {
            case 30: {
                modeData.setMode(30);
                modeData.setNavRightText(getApplication().getString(R.string.messagelist_b_edit));
                modeData.setShowBottomBar(false);
                break;
            }

            case 31: {
                modeData.setMode(31);
                modeData.setNavRightText(getApplication().getString(R.string.messagelist_ok));
                modeData.setShowBottomBar(true);
                modeData.setBtnAllText(getApplication().getString(R.string.messagelist_b_all));
                break;
            }
        }

        // The new mode is set before updateBottomBar, which reads it and hides the bar over an
        // empty list.
        getModeMutable().setValue(modeData);
        updateBottomBar();
    }

    public LiveData<List<MessagePrivateEntity>> getPrivateEntities() {
        return privateEntities;
    }

    /**
     * The selection is cleared even when the tab does not change. Only a different tab clears the
     * list and reloads from the first page.
     */
    public void setTabType(int type) {
        resetSelection();
        Integer curType = getTabTypeLive().getValue();
        if (curType != null) {
            if (curType.equals(type)) return;
        }
        // postValue applies later on the main thread, while paging state and buffer are reset
        // right away.
        getMessageListMutable().postValue(new ArrayList<>());
        offset = 0;
        endReached = false;
        loadedMessages.clear();
        switch (type) {
            case 20: {
                // The tab is set before loadMessages because loadMessages reads it.
                getTabTypeMutable().setValue(type);
                loadMessages();
                break;
            }
            case 21: {
                // the private tab needs a logged-in member
                checkLoginWithRetry(new LoginCheckWithMMRMLoginRetryData(new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
                    @Override
                    public void onStateLogin() {
                        getTabTypeMutable().setValue(type);
                        loadMessages();
                    }

                    @Override
                    public void onStateNonLogin() {
                        // The tab value stays unchanged while logged out, and the requested tab is
                        // kept for retryAfterLogin.
                        pendingTabType = type;
                        requestLogin(new LoginCheckData("", null, null));
                    }

                    @Override
                    public void onStart() {
                        startLoading(LoginChecker.class.getName());
                    }

                    @Override
                    public void onFinish() {
                        finishLoading(LoginChecker.class.getName());
                    }
                }));
                break;
            }
        }
    }

    public LiveData<List<MessagePublishEntity>> getPublishEntities() {
        return publishEntities;
    }

    public LiveData<List<MessageListData>> getMessageList() {
        return messageListLiveData;
    }

    /**
     * Reloads fully from the first page. It resets paging and the buffer, empties the displayed
     * list and raises the loading flag, which onRequestFinished lowers.
     */
    public void clearAndReload() {
        if (canRequest()) {
            offset = 0;
            endReached = false;
            loadedMessages.clear();
            getMessageListMutable().postValue(new ArrayList<>());
            getLoadingState().postValue(true);
            loadMessages();
        }
    }

    /**
     * Returns the mediator itself as a mutable holder; the show methods write the displayed list
     * through it.
     */
    public MutableLiveData<List<MessageListData>> getMessageListMutable() {
        return messageListLiveData;
    }

    public LiveData<List<MessageListData>> getSelectedLive() {
        return selectedMessages;
    }

    public MutableLiveData<List<MessageListData>> getSelectedMutable() {
        return selectedMessages;
    }

    public LiveData<MessageModeData> getModeLive() {
        return modeLiveData;
    }

    public MutableLiveData<MessageModeData> getModeMutable() {
        return modeLiveData;
    }

    public LiveData<Integer> getTabTypeLive() {
        return tabType;
    }

    public MutableLiveData<Integer> getTabTypeMutable() {
        return tabType;
    }

    public LiveData<Boolean> getLoadingStateLive() {
        return loadingState;
    }

    /**
     * Marks the message read first, whether or not it has links. Only a message with links opens
     * them through LinkBlockHelper, with loading tracked under that helper's class name.
     */
    public void openMessageLink(Context context, MessageListData data) {
        markMessageRead(data);
        if (!data.getMessageLinkBlock().getLinks().isEmpty()) {
            // 2 = another screen or action is being opened
            currentAction = 2;
            LinkBlockHelper.linkBlock(context, data.getMessageLinkBlock(), new LinkBlockHelper.LinkBlockLoadListener() {
                @Override
                public void onStartLoad() {
                    startLoading(LinkBlockHelper.class.getName());
                }

                @Override
                public void onFinishLoad() {
                    finishLoading(LinkBlockHelper.class.getName());
                }
            });
        }
    }

    /**
     * The loading flag is cleared on every call. Buffered pages are flushed only when the last
     * started work was a message load (currentAction 1) and the action state is present and not 3.
     * This keeps link loading (currentAction 2) from flushing.
     */
    @Override
    public void onRequestFinished() {
        getLoadingState().postValue(false);
        if (currentAction == 1) {
            Integer actionState = getActionState().getValue();
            if (actionState != null) {
                if (actionState == 3) return;
                flushLoadedMessages();
            }
        }
    }

}
