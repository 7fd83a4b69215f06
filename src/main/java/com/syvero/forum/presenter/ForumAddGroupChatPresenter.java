/*
 * Lets a user pick chat groups they belong to and link them to a forum, up to a maximum count.
 * loadData starts a chain of requests: the cap is fetched first, then the user's own chats, then
 * the chats already linked to the forum, whose ids are removed from the user's list before it is
 * shown. A chat counts as selected when its checked value is "2". filterSelectedData reads that
 * value both for the cap check and for the batch registration sent by the right button. A chat
 * created through the contact chooser comes back through onActivityResult and is put at the top of
 * the list. Every Rx request is held in one CompositeSubscription, which onDestroyPresenter
 * cancels.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.dependencies.interfaces.IBaseView;
import com.calsatec.common.util.errorcode.ErrorCodeUtil;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.forum.R;
import com.syvero.forum.bean.ContactHeadBean;
import com.syvero.forum.bean.ForumRegisteredInfoListBean;
import com.syvero.forum.bean.GroupChatListBean;
import com.syvero.forum.bean.TNPAddRegisterAppOutput;
import com.syvero.forum.bean.TNPAddRegisteredAppList;
import com.syvero.forum.bean.TNPFeedGroupChat;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.forum.bean.TNPGetMaxChatGroupInput;
import com.syvero.forum.bean.TNPRegisterAppInput;
import com.syvero.forum.configs.ForumConfigs;
import com.syvero.forum.contract.ForumAddGroupChatContract;
import com.syvero.forum.contract.ForumChangeLeaderContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.router.ContactModuleRouter;
import com.syvero.forum.router.MessageModuleRouter;
import com.syvero.forum.utils.ForumBuriedPointUtil;
import com.syvero.forum.utils.UriBuilder;
import com.syvero.forum.utils.UriParams;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumAddGroupChatPresenter implements ForumAddGroupChatContract.Presenter {

    /**
     * Set to null on destroy, so each asynchronous callback checks it before touching the view.
     */
    private ForumAddGroupChatContract.View mView;
    /**
     * Replaced wholesale by getMyChatGroupData, pruned of already linked chats by getNotLinkData,
     * and given new chats at index 0 by addNewChatGroupData.
     */
    private List<TNPFeedGroupChat> groupChatList;
    /**
     * cardId is sent as myFeedId and used to fetch the user's chats. groupId is the forum feed id
     * used for the cap, the link list and each registration.
     */
    private String cardId, groupId, groupName;
    private CompositeSubscription mSubscription;
    /**
     * Fallback cap. It is kept when the cap request fails, because onError still carries on with
     * the load chain.
     */
    private int maxChatGroup = 20;
    private MessageModuleRouter messageModuleRouter;
    private AppModuleRouter mAppProvider;

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing first stops pending Rx requests from delivering results to the fields
        // cleared below.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        messageModuleRouter = null;
        mAppProvider = null;
        if (groupChatList != null) {
            groupChatList.clear();
            groupChatList = null;
        }
    }

    /**
     * The view must implement ForumAddGroupChatContract.View, or this cast throws a
     * ClassCastException during construction.
     */
    public ForumAddGroupChatPresenter(IBaseView view) {
        mView = (ForumAddGroupChatContract.View) view;
        groupChatList = new ArrayList<>();
        mSubscription = new CompositeSubscription();
        messageModuleRouter = new MessageModuleRouter();
        mAppProvider = new AppModuleRouter();
    }

    @Override
    public void initData(String cardId, String groupId, String groupName) {
        this.cardId = cardId;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    @Override
    public void loadData() {
        getMaxChatGroup();
    }


    /**
     * Number of chats already linked to the forum. It is set by getGroupChatLinkData and added to
     * the selected count in isGroupChatMax.
     */
    private int mChatLinkCount = 0;

    /**
     * 获取群组已关联的群聊
     */
    public void getGroupChatLinkData() {
        // The dialog is closed only in onCompleted or onError, not in onNext.
        mView.showLoadingDialog(true);
        Subscription subscription = mAppProvider.getRegisteredAppList(groupId, null, 0, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Server errors show their mapped user message, and any other failure
                            // shows a generic string.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            } else {
                                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
                            }
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListRegisterAppOutput> data) {
                        if (mView != null) {
                            if (data != null) {
                                List<GroupChatListBean> chatLinkList = new ArrayList<>();
                                for (TNPGetListRegisterAppOutput output : data) {
                                    // Keeps only entries with a real app id and link type 1, the
                                    // same link type that assembleTNPRegisterAppInput sends when
                                    // it registers a chat.
                                    if (output.getAppId() != -1 && output.getLinkType() == 1) {
                                        GroupChatListBean listBean = new GroupChatListBean();
                                        listBean.setChatName(output.getSfTitle());
                                        listBean.setImageUrl(output.getSfIcon());
                                        listBean.setAppId(String.valueOf(output.getAppId()));
                                        listBean.setAppRegisterId(String.valueOf(output.getAppRegisterId()));
                                        listBean.setCompanyId(output.getCompanyId() == null ? "" : output.getCompanyId());
                                        listBean.setConsoleUrl(output.getConsoleUrl());
                                        chatLinkList.add(listBean);
                                    }
                                }
                                // Counted before any pruning, so the cap includes every linked
                                // chat, not only the ones in the user's own list.
                                mChatLinkCount = chatLinkList.size();
                                getNotLinkData(chatLinkList);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Drops from groupChatList each chat whose id appears in a linked entry's console URL, then
     * shows the list or hides its header. With an empty cardId it returns without updating the
     * view at all.
     */
    private void getNotLinkData(List<GroupChatListBean> chatLinkList) {
        if (TextUtils.isEmpty(cardId)) {
            return;
        }
        if (chatLinkList != null && !chatLinkList.isEmpty()) {
            HashMap<String, String> addMap = new HashMap<>();
            for (GroupChatListBean bean : chatLinkList) {
                // An entry with an empty console URL is skipped. It hides no chat from the list.
                if (TextUtils.isEmpty(bean.getConsoleUrl())) {
                    continue;
                }
                String urlDecode = null;
                try {
                    // Console URLs are decoded before Uri.parse reads the groupChatId parameter
                    // written by assembleTNPRegisterAppInput. If decoding throws, the value stays
                    // null and the entry is skipped.
                    urlDecode = URLDecoder.decode(bean.getConsoleUrl(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(urlDecode)) {
                    Uri uri = Uri.parse(urlDecode);
                    String groupId = new UriParams(uri).getString("groupChatId");
                    // The map is used as a set of ids, so duplicate links collapse into one key.
                    addMap.put(groupId, groupId);
                }
            }
            if (groupChatList != null && !groupChatList.isEmpty()) {
                // Walks backwards so that removing index i does not shift the entries still to be
                // checked. For example, removing index 3 of 5 leaves indexes 0 to 2 where they
                // were.
                for (int i = groupChatList.size() - 1; i >= 0; i--) {
                    if (addMap.containsKey(groupChatList.get(i).getGroupId())) {
                        groupChatList.remove(i);
                    }
                }
            }
            judgeData(groupChatList);
        } else {
            judgeData(groupChatList);
        }
    }

    /**
     * 判断是否有数据
     */
    private void judgeData(List<TNPFeedGroupChat> list) {
        // A non-empty list is shown together with the my-group header text. A null or empty list
        // only hides that text.
        if (list != null && list.size() > 0) {
            mView.showData(list);
            mView.showMyGroupText();
        } else {
            mView.hideMyGroupText();
        }
    }

    /**
     * 过滤出选中的群聊
     */
    private List<TNPFeedGroupChat> filterSelectedData(List<TNPFeedGroupChat> list) {
        // The list must not be null, because its size is read directly.
        List<TNPFeedGroupChat> chatList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // A checked value of "2" marks a selected chat, which is the same value
            // addNewChatGroupData sets.
            if (TextUtils.equals(list.get(i).getChecked(), "2")) {
                chatList.add(list.get(i));
            }
        }
        return chatList;
    }

    @Override
    public void onRightButtonPressed() {
        AddGroupChatToForum();
    }

    /**
     * 装载获取群聊的信息
     */
    private TNPRegisterAppInput assembleTNPRegisterAppInput(TNPFeedGroupChat groupChat) {
        // Builds one registration that links a chat to the forum. The chat's name, head image and
        // built URL each fill all four matching title, icon and URL slots.
        TNPRegisterAppInput input = new TNPRegisterAppInput();
        input.setFeedId(groupId);// 注册 参数
        input.setRegisterType("2"); //注册 参数
        input.setLinkType("1");//注册参数
        input.setPubStatus("2");//注册参数
        input.setAfTitle(groupChat.getGroupName());
        input.setFfTitle(groupChat.getGroupName());
        input.setSfTitle(groupChat.getGroupName());
        input.setConsoleTitle(groupChat.getGroupName());
        input.setAfIcon(groupChat.getGroupHeadImage());
        input.setFfIcon(groupChat.getGroupHeadImage());
        input.setSfIcon(groupChat.getGroupHeadImage());
        input.setConsoleIcon(groupChat.getGroupHeadImage());
        UriBuilder uriBuilder = new UriBuilder();
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupChatId", groupChat.getGroupId());
        map.put("myFeedId",cardId);
        // The URL carries the chat id and the card id. getNotLinkData later reads groupChatId back
        // out of it to spot chats that are already linked.
        String groupChatUri = uriBuilder.build("groupChat", "", map);
        input.setAfUrl(groupChatUri);
        input.setFfUrl(groupChatUri);
        input.setSfUrl(groupChatUri);
        input.setConsoleUrl(groupChatUri);
        return input;
    }

    @Override
    public boolean isGroupChatMax() {
        // True once linked plus selected chats reach the cap. For example, a cap of 20 with 18
        // linked and 2 selected gives 20 >= 20, so the result is true.
        List<TNPFeedGroupChat> chatBean = filterSelectedData(groupChatList);
        int size = chatBean.size();
        return mChatLinkCount + size >= maxChatGroup;
    }

    /**
     * 添加群聊到论坛
     */
    private void AddGroupChatToForum() {
        // All selected chats are sent to the server in one batch request.
        List<TNPFeedGroupChat> chatBean = filterSelectedData(groupChatList);
        int size = chatBean.size();
        //注册信息
        TNPAddRegisteredAppList applist = new TNPAddRegisteredAppList();
        List<TNPRegisterAppInput> inputs = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            TNPRegisterAppInput input = assembleTNPRegisterAppInput(chatBean.get(i));
            inputs.add(input);
        }
        applist.setRegisteredAppList(inputs);

        Subscription subscription = mAppProvider.addRegisteredAppList(applist)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPAddRegisterAppOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {//失败
                        if (mView != null) {
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                            // Re-enables the button after a failure so the user can try again.
                            // Errors that are not RxError show no toast.
                            mView.setButtonEnable();
                        }
                    }

                    @Override
                    public void onNext(List<TNPAddRegisterAppOutput> tnpAddRegisterAppOutput) {
                        if (mView != null) {
                            // On success the caller gets RESULT_OK and the screen closes, which
                            // requires the view's context to be an Activity.
                            ToastUtil.showOkToast(AppContextUtils.getAppContext().getString(R.string.forum_add_group_chat_success));
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                            ((Activity) mView.getContext()).finish();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void openCreateGroupChat() {
        try {
            // Sends a tracking event with the forum id and name before the contact chooser opens.
            JSONObject json = new JSONObject();
            json.put("group_id", groupId);
            json.put("group_name", groupName);
            ForumBuriedPointUtil.track("GroupGroupChatNew", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ContactModuleRouter contactModuleRouter = new ContactModuleRouter();
        contactModuleRouter.openContactChoosePeopleOld((Activity) mView.getContext(), getOperateType(), cardId, groupId, 0, 8);
    }

    @Override
    public int getOperateType() {
        return 9;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted here. A RESULT_OK with data is read as a contact list under
        // ForumConfigs.CONTACT_FEED_LIST and turned into a new chat group.
        if (resultCode == Activity.RESULT_OK && data != null) {

            List<ContactHeadBean> list = (List<ContactHeadBean>) data.getSerializableExtra(ForumConfigs.CONTACT_FEED_LIST);
            new MessageModuleRouter().obtainCreateChatGroup(list, new Resolve<TNPFeedGroupChat>() {
                @Override
                public void call(TNPFeedGroupChat result) {
                    addNewChatGroupData(result);
                }
            }, new Reject() {
                @Override
                public void call(Exception e) {
                    if (mView != null) {
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        } else {
                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
                        }
                    }

                }
            });

        }
    }

    /**
     * The cap check runs before the chat is added, so the new chat is pre-selected only while
     * linked plus selected is still below the cap. For example, 18 linked and 1 selected under a
     * cap of 20 selects it, bringing the total to 20. Either way the chat is inserted at the top.
     */
    private void addNewChatGroupData(TNPFeedGroupChat result) {
        if (result != null && mView != null && groupChatList != null) {
            if (!isGroupChatMax()) {
                result.setChecked("2");
                mView.setRightBtnEnable(true);
            }
            groupChatList.add(0, result);
            judgeData(groupChatList);
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.forum_create_success));
        }
    }

    /**
     * 获取我自己在群里的群聊
     */
    private void getMyChatGroupData() {
        messageModuleRouter.getChatGroupDesByMyFeedId(cardId).call(new Resolve<List<TNPFeedGroupChat>>() {
            @Override
            public void call(List<TNPFeedGroupChat> result) {
                // The result replaces groupChatList instead of merging into it.
                groupChatList = result;
                getGroupChatLinkData();
            }
        });
    }

    /**
     * 获取最大群聊数量
     */
    private void getMaxChatGroup() {
        // Only the response's total count is read. Page 1 with a page size of Integer.MAX_VALUE
        // asks for everything in a single page.
        TNPGetMaxChatGroupInput form = new TNPGetMaxChatGroupInput();
        form.setFeedId(groupId);
        form.setPageNum("1");
        form.setPageSize(Integer.MAX_VALUE + "");
        form.setreturnType("0");
        ForumChangeLeaderContract.Model model = new GroupModel();
        Subscription subscription = model.getMaxChatGroup(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ForumRegisteredInfoListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                            // The chain carries on after a failure, keeping the current cap.
                            getMyChatGroupData();
                        }
                    }

                    @Override
                    public void onNext(ForumRegisteredInfoListBean data) {
                        // The returned total replaces the cap that isGroupChatMax compares
                        // against.
                        maxChatGroup = Integer.valueOf(data.getTotalCount());
                        getMyChatGroupData();
                    }
                });
        mSubscription.add(subscription);
    }
}
