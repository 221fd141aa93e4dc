/*
 * Keeps a local read-status record for each server inbox message, so that newly seen messages can
 * be stored as unread. checkLocalMessage starts two chains. The first loads the stored public
 * entries, then pages through the public inbox from offset 0. The second runs only when the user
 * is logged in: it loads the stored private entries, fetches the member id with getVipInfo, then
 * pages through the member inbox. Each server message is keyed by its title joined to its datetime
 * value, and keys not found locally are inserted as unread. The local lists and mMemberId are
 * assigned in callbacks before the paging requests that read them are started.
 */
package com.ixletia.citylink.helper;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Stream;
import com.ixletia.citylink.R;
import com.ixletia.citylink.model.backend.CredentialBody;
import com.ixletia.citylink.model.backend.UserInfoResponse;
import com.ixletia.citylink.model.local.MessagePrivateEntity;
import com.ixletia.citylink.model.local.MessagePublishEntity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxResponse;
import com.ixvovo.mmrmbase.model.backend.cms.MessageInboxBean;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxResponse;
import com.ixvovo.mmrmbase.provider.BaseCMSSearchProvider;
import com.ixvovo.mmrmmessage.model.local.MessageListData;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import java.text.SimpleDateFormat;
import java.util.List;

import app.api.UserApi;
import app.message.data.MessagePrivateRepository;
import app.message.data.MessagePublishRepository;

public class CustomMessageHelper {
    public interface UnReadCountCallback {
        void unReadCount(Integer unReadCount);
    }

    public interface RefreshMessageUnreadCallback {
        void onRefresh();
    }

    /**
     * Context used for the repositories, resource strings, the login check and API calls; it is
     * whatever object the first getInstance call passed.
     */
    private Context mApplicationContext;
    private BaseCMSSearchProvider mCMSProvider;
    private MessagePublishRepository mMessagePublishRepository;
    private MessagePrivateRepository mMessagePrivateRepository;
    /**
     * Snapshot of stored public entries, assigned in the load callback before the first public
     * page is requested; later pages still compare against this snapshot, because inserts do not
     * update it.
     */
    private List<MessagePublishEntity> localMessagePublishList;
    /**
     * Snapshot of stored private entries for every user on the device; the member inbox filters it
     * by mMemberId.
     */
    private List<MessagePrivateEntity> localMessagePrivateList;
    /**
     * Member id from the latest getVipInfo reply; it tags new private entries and selects which
     * stored entries count as already known.
     */
    private String mMemberId;

    /**
     * volatile so that a thread seeing a non-null value in the unlocked check also sees the fields
     * the constructor set.
     */
    private static volatile CustomMessageHelper instance;

    private CustomMessageHelper(Application application) {
        this.mApplicationContext = application;
        mMessagePublishRepository = MessagePublishRepository.getInstance(mApplicationContext);
        mMessagePrivateRepository = MessagePrivateRepository.getInstance(mApplicationContext);
        // The CMS provider is looked up by the route in the provider_cms string; if it comes back
        // null, both inbox requests return without doing anything.
        mCMSProvider = (BaseCMSSearchProvider) ARouter.getInstance().build(mApplicationContext.getString(R.string.provider_cms)).navigation();
    }

    private CustomMessageHelper(Context context) {
        this.mApplicationContext = context;
        mMessagePublishRepository = MessagePublishRepository.getInstance(mApplicationContext);
        mMessagePrivateRepository = MessagePrivateRepository.getInstance(mApplicationContext);
        mCMSProvider = (BaseCMSSearchProvider) ARouter.getInstance().build(mApplicationContext.getString(R.string.provider_cms)).navigation();
    }

    /**
     * Double-checked locking: only the first call creates the instance, so the argument of any
     * later call is ignored. This overload and the Context one share the same field.
     */
    public static CustomMessageHelper getInstance(Application application) {
        if (instance == null) {
            synchronized (CustomMessageHelper.class) {
                if (instance == null) {
                    instance = new CustomMessageHelper(application);
                }
            }
        }
        return instance;
    }

    public static CustomMessageHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CustomMessageHelper.class) {
                if (instance == null) {
                    instance = new CustomMessageHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Starts both sync chains and returns at once; all further work happens in asynchronous
     * callbacks.
     */
    public void checkLocalMessage() {
        //公開訊息
        mMessagePublishRepository.loadMessagesAsync(list -> {
            localMessagePublishList = list;
            // Paging starts only here, after the field is set, so the diff in the response handler
            // reads this load's result rather than an unassigned field.
            performPublicMessageInboxRequest(0);
        });
        //個人訊息
        if (LoginChecker.isLogin(mApplicationContext)) {
            mMessagePrivateRepository.loadMessagesAsync(list -> {
                localMessagePrivateList = list;
                // The member id has to be fetched before the member inbox is read, because private
                // entries are stored and matched per user.
                performGetMemberInfo();
            });
        }
    }

    private void performGetMemberInfo() {
        CredentialBody body = new CredentialBody(mApplicationContext);
        ApiObserver<UserInfoResponse> request = new ApiObserver<>(
                mApplicationContext,
                new ApiCallback<UserInfoResponse>() {
                    @Override
                    public void onRequestSuccess(UserInfoResponse response) {
                        // Stores the id first, since the member inbox callback reads mMemberId
                        // when it filters stored entries and builds new ones.
                        mMemberId = response.getData().getMember_id();
                        performMemberMessageInboxRequest(0);
                    }
                    @Override
                    public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                    }
                    @Override
                    public void onRequestDone(String requestTag) {
                    }
                }
        );
        UserApi.getInstance().getVipInfo(body, request);
    }

    private void performPublicMessageInboxRequest(int offset) {
        if (mCMSProvider != null) {
            PublicMessageInboxBody.Params params = new PublicMessageInboxBody.Params();
            params.setOffset(offset);
            mCMSProvider.publicMessageInbox(
                    params,
                    new ApiCallback<PublicMessageInboxResponse>() {
                        @Override
                        public void onRequestSuccess(PublicMessageInboxResponse response) {
                            //打這次api帶回來的歷史列表訊息
                            List<MessageInboxBean> messageInboxBeanList = response.getData();
                            // Each bean becomes a MessageListData whose subtitle is the display
                            // date, formatted with a new SimpleDateFormat built from the
                            // messagelist_datetimeformat pattern for every item. The subtitle
                            // plays no part in matching; the key is getMessageTitle() joined to
                            // getDatetimeLong().
                            List<MessageListData> messageListDataList = Stream.of(messageInboxBeanList)
                                    .map(messageInboxBean -> {
                                        MessageListData messageListData = new MessageListData(messageInboxBean);
                                        SimpleDateFormat sdf = new SimpleDateFormat(mApplicationContext.getString(R.string.messagelist_datetimeformat));
                                        messageListData.setMessageSubtitle(
                                                Utility.getDisplayDateFromResponse(
                                                        mApplicationContext,
                                                        messageInboxBean.getDatetime(),
                                                        sdf
                                                )
                                        );
                                        return messageListData;
                                    })
                                    .toList();
                            //本地列表id
                            List<String> messagePublishIdList = Stream.of(localMessagePublishList)
                                    .map(MessagePublishEntity::getMessage_id)
                                    .toList();
                            //歷史列表 - 本地列表 = 需要新增的歷史消息
                            List<MessagePublishEntity> addMessageList = Stream.of(messageListDataList)
                                    .filter(messageListData -> !messagePublishIdList.contains(messageListData.getMessageTitle() + messageListData.getDatetimeLong()))
                                    .map(messageListData -> new MessagePublishEntity(
                                            messageListData.getMessageTitle() + messageListData.getDatetimeLong(),
                                            MessagePublishEntity.STATUS_UNREAD))
                                    .toList();
                            // Worked example: a page of three messages where two keys are already
                            // stored yields one new unread entity, so nextPageExist becomes true.
                            // A page whose keys are all stored yields an empty list and leaves it
                            // false.
                            boolean nextPageExist = false;
                            if (addMessageList.size() > 0) {
                                // Insertion runs asynchronously and does not change
                                // localMessagePublishList.
                                mMessagePublishRepository.insertMessagesAsync(addMessageList);
                                nextPageExist = true;
                            }
                            // Another page is requested only when this page added something and
                            // the server's next offset moves forward. With offset 0 and next 20,
                            // page 20 is fetched; if page 20 again reports next 20, paging stops.
                            // Paging also stops at the first page that holds no new keys.
                            if (nextPageExist && response.getNext() > offset) {
                                //還有下一頁
                                performPublicMessageInboxRequest(response.getNext());
                            }
                        }
                        @Override
                        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                        }
                        @Override
                        public void onRequestDone(String requestTag) {
                        }
                    }
            );
        }
    }

    private void performMemberMessageInboxRequest(int offset) {
        if (mCMSProvider != null) {
            MemberMessageInboxBody.Params params = new MemberMessageInboxBody.Params();
            params.setOffset(offset);
            mCMSProvider.memberMessageInbox(
                    params,
                    new ApiCallback<MemberMessageInboxResponse>() {
                        @Override
                        public void onRequestSuccess(MemberMessageInboxResponse response) {
                            //打這次api帶回來的歷史列表訊息
                            List<MessageInboxBean> messageInboxBeanList = response.getData();
                            // Same conversion as for the public inbox: a fresh date format for
                            // each item's subtitle, and the title-plus-datetime key for matching.
                            List<MessageListData> messageListDataList = Stream.of(messageInboxBeanList)
                                    .map(messageInboxBean -> {
                                        MessageListData messageListData = new MessageListData(messageInboxBean);
                                        SimpleDateFormat sdf = new SimpleDateFormat(mApplicationContext.getString(R.string.messagelist_datetimeformat));
                                        messageListData.setMessageSubtitle(
                                                Utility.getDisplayDateFromResponse(
                                                        mApplicationContext,
                                                        messageInboxBean.getDatetime(),
                                                        sdf
                                                )
                                        );
                                        return messageListData;
                                    })
                                    .toList();
                            //本地列表id
                            List<String> messagePrivateIdList = Stream.of(localMessagePrivateList)
                                    .filter(messageModel -> TextUtils.equals(mMemberId, messageModel.getUser()))
                                    .map(MessagePrivateEntity::getMessage_id)
                                    .toList();
                            //歷史列表 - 本地列表 = 需要新增的歷史消息
                            List<MessagePrivateEntity> addMessageList = Stream.of(messageListDataList)
                                    .filter(messageListData -> !messagePrivateIdList.contains(messageListData.getMessageTitle() + messageListData.getDatetimeLong()))
                                    .map(messageListData -> new MessagePrivateEntity(
                                            mMemberId,
                                            messageListData.getMessageTitle() + messageListData.getDatetimeLong(),
                                            MessagePrivateEntity.STATUS_UNREAD))
                                    .toList();
                            // Stored ids are limited to entries whose user equals mMemberId
                            // (compared with TextUtils.equals), so entries saved for another
                            // member on the same device do not hide this member's messages; new
                            // entities are tagged with mMemberId.
                            boolean nextPageExist = false;
                            if (addMessageList.size() > 0) {
                                // Asynchronous insert; localMessagePrivateList stays as it was
                                // loaded.
                                mMessagePrivateRepository.insertMessagesAsync(addMessageList);
                                nextPageExist = true;
                            }
                            // Same paging rule as the public inbox: continue only when something
                            // new was added and next is greater than the current offset.
                            if (nextPageExist && response.getNext() > offset) {
                                //還有下一頁
                                performMemberMessageInboxRequest(response.getNext());
                            }
                        }
                        @Override
                        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                        }
                        @Override
                        public void onRequestDone(String requestTag) {
                        }
                    }
            );
        }
    }

}
