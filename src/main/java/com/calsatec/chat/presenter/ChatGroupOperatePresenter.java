/*
 * Drives the settings screen of a group chat. It loads the group record and the member grid, opens
 * the child screens (QR code, member list, contact chooser, transfer, background, rename, files,
 * database view) and runs the model calls that add or remove members, set disturb and top status,
 * and quit or destroy the group. Most work runs in RxJava 1 chains that read the database or model
 * on the computation scheduler and switch to the main thread before touching the view. Each
 * Subscription joins one CompositeSubscription, which onDestroyPresenter unsubscribes.
 * getChatGroupInfo must run first, because it fills mGroupChat, mMyTmail and mRelation, which
 * member loading, the owner checks and the quit flow read later; results the caller needs are kept
 * in fields and handed back by setResult.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.widget.Toast;

import com.email.t.message.R;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.bean.ChatSetBgEvent;
import com.calsatec.chat.bean.TCardInfo;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.chat.contract.ChatGroupMemberContract;
import com.calsatec.chat.contract.ChatGroupOperateContract;
import com.calsatec.chat.model.ChatBaseModel;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.model.ChatGroupOperateModel;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.utils.ChooseFriendTmailHelper;
import com.calsatec.chat.view.ChatChooseGroupMemberFragment;
import com.calsatec.chat.view.ChatGroupMembersFragment;
import com.calsatec.chat.view.ChatGroupQrCodeFragment;
import com.calsatec.chat.view.ChatSetBackgroundFragment;
import com.calsatec.chat.view.ChatTmailResetNameFragment;
import com.calsatec.chat.view.ChooseMemberTmailFragment;
import com.calsatec.common.SingleFragmentActivity;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.TmailModel;
import com.calsatec.module.view.TmailDBDataActivity;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.TmailAddress;
import com.calsatec.sdk.message.TmailDetail;
import com.calsatec.sdk.message.TmailRelation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatGroupOperatePresenter implements ChatGroupOperateContract.Presenter {

    private static final String TAG = ChatGroupOperatePresenter.class.getSimpleName();

    /**
     * Last background event passed to setChatBgObject; setResult returns it as a Serializable
     * extra, and it is null if no event arrived.
     */
    private ChatSetBgEvent mSetChatBg;

    /**
     * Set to null in onDestroyPresenter, so every asynchronous callback below checks it before
     * touching the view.
     */
    private ChatGroupOperateContract.View mChatOperateView;

    private ChatGroupOperateContract.Model mChatOperateModel;
    private ChatGroupMemberContract.Model mChatMemberModel;

    /**
     * Cast in the constructor, so the Activity passed in must be a SingleFragmentActivity or
     * construction throws ClassCastException; setResult relies on its onFragmentResult.
     */
    private SingleFragmentActivity mContext;

    static final String IS_FINISH_CHAT = "isFinishChat";

    /**
     * Upper bound on entries built for the member grid, placeholder entries included, and the
     * threshold for telling the view there are more members than shown.
     */
    private int SHOW_MEMBER_COUNT = 15;

    /**
     * Group record loaded by getChatGroupInfo; null until then, and also when the database has no
     * such group, in which case member loading emits null.
     */
    private TNPGroupChat mGroupChat;

    /**
     * After a member load it holds the member count plus the placeholder entries added; for
     * example, 20 members with two placeholders gives 22, which is compared with
     * SHOW_MEMBER_COUNT.
     */
    private int mGroupMemberSize;

    /**
     * Starts as the tmail passed to getChatGroupInfo but is replaced by the group's own member
     * tmail when that differs, so later calls use the tmail that belongs to this group.
     */
    private String mMyTmail;

    /**
     * Relation snapshot read once in getChatGroupInfo; bit 0x08 of its value drives the disturb
     * switch and bit 0x20 drives the top switch and the unpin step before quitting.
     */
    private TmailRelation mRelation;

    /**
     * Both flags are only set here by successful actions and are reported to the caller through
     * setResult.
     */
    private boolean mIsClearMsgs = false;
    private boolean mIsQuitGroup = false;
    private CompositeSubscription mSubscription;

    /**
     * The two models are created here and never swapped, so every query in this presenter goes
     * through these instances, except where a method makes its own ChatBaseModel, ChatModel or
     * ChatGroupMemberModel.
     */
    public ChatGroupOperatePresenter(Activity context, ChatGroupOperateContract.View view) {
        this.mContext = (SingleFragmentActivity) context;
        this.mChatOperateView = view;
        this.mChatOperateModel = new ChatGroupOperateModel();
        this.mChatMemberModel = new ChatGroupMemberModel();
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void getChatGroupInfo(String myTmail, final String talkerTmail) {
        mMyTmail = myTmail;
        // Read synchronously on the calling thread before the database query starts, so mRelation
        // is ready by the time onNext sets the disturb and top switches.
        mRelation = DataProvider.getTmailRelation(myTmail, talkerTmail);
        Subscription subscription = Observable.just(talkerTmail)
                .map(new Func1<String, TNPGroupChat>() {
                    @Override
                    public TNPGroupChat call(String feedId) {
                        // Runs on the computation scheduler; RxJava 1 lets this return null, and
                        // onNext then shows an empty address and name.
                        return mChatMemberModel.getGroupChatInfoFromDB(feedId);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNPGroupChat>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TNPGroupChat tnpFeedGroupChat) {
                        // Skipping everything when the view is gone also skips assigning
                        // mGroupChat, so a result that arrives after onDestroyPresenter leaves the
                        // presenter unchanged.
                        if (mChatOperateView != null) {
                            mGroupChat = tnpFeedGroupChat;
                            // When the stored member tmail differs from the one passed in, the
                            // view is told to switch, so its later calls pass the group's own
                            // tmail back in.
                            if (mGroupChat != null && mGroupChat.getMyMemberTmail() != null && !TextUtils.equals(mMyTmail, mGroupChat.getMyMemberTmail())) {
                                mMyTmail = mGroupChat.getMyMemberTmail();
                                mChatOperateView.changeMyTmail(mMyTmail);
                            }
                            setChatGroupDisturbStatus();
                            setChatGroupTopStatus(talkerTmail);
                            mChatOperateView.setChatGroupAddress(mGroupChat == null || TextUtils.isEmpty(mGroupChat.getGroupTmail()) ? "" : mGroupChat.getGroupTmail());
                            mChatOperateView.setChatGroupName(mGroupChat == null || TextUtils.isEmpty(mGroupChat.getGroupName()) ? "" : mGroupChat.getGroupName());
                            String creator = mGroupChat == null ? "" : mGroupChat.getCreatorTmail();
                            // Only the creator gets the exit-button variant for owners; with no
                            // group record the creator is "", which matches only an empty
                            // mMyTmail.
                            mChatOperateView.updateExitButton(TextUtils.equals(creator, mMyTmail));
                            // Chained here so member loading starts after mGroupChat is assigned,
                            // because initChatGroupMembers checks mGroupChat when it builds its
                            // chain.
                            getChatGroupMembers(mMyTmail, talkerTmail);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Builds, but does not subscribe, the chain that turns the stored member rows into the grid
     * list. It emits null when there is no group, no talker tmail or no member rows. Otherwise it
     * emits the shared members list: the creator first, then the other shown members, then a "-3"
     * entry, then a "-6" entry when the current tmail is the creator and there is more than one
     * member. For example, as creator of a 20-member group the grid gets the creator, up to 12
     * more members, "-3" and "-6".
     */
    private Observable<List<TmailDetail>> initChatGroupMembers(final String myTmail, final String talkerTmail) {
        // Shared by the later steps of the chain; placeholders go in first and the loaded details
        // are inserted in front of them at the end.
        final List<TmailDetail> members = new ArrayList<>();
        Observable<List<TmailDetail>> observable;
        if (mGroupChat == null) {
            observable = Observable.just(null);
        } else {
            if (TextUtils.isEmpty(talkerTmail)) {
                observable = Observable.just(null);
            } else {
                // A set, so the creator seeded here is not added twice when the member loop meets
                // it again.
                final Set<String> showTmails = new HashSet<>();
                String tempCreatorId = null;
                if (mGroupChat != null) {
                    tempCreatorId = mGroupChat.getCreatorTmail();
                }
                if (!TextUtils.isEmpty(tempCreatorId)) {
                    showTmails.add(tempCreatorId);
                }
                final String finalCreatorTmail = tempCreatorId;
                observable = Observable.just(talkerTmail)
                        .map(new Func1<String, List<TNPGroupChatMember>>() {
                            @Override
                            public List<TNPGroupChatMember> call(String groupTmail) {
                                return mChatOperateModel.getChatGroupMembers(groupTmail);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<List<TNPGroupChatMember>, List<TNPGroupChatMember>>() {
                            @Override
                            public List<TNPGroupChatMember> call(List<TNPGroupChatMember> memberBeans) {
                                if (memberBeans == null || memberBeans.size() == 0) {
                                    memberBeans = null;
                                } else {
                                    // Set from the raw row count here; the flatMap below then adds
                                    // the placeholder count to it.
                                    mGroupMemberSize = memberBeans.size();
                                    if (mChatOperateView != null) {
                                        // Transfer is offered only to the creator and only when
                                        // someone else is in the group, which is the same
                                        // condition used for the "-6" entry.
                                        boolean showGroupTransfer = mGroupMemberSize > 1 && TextUtils.equals(myTmail, finalCreatorTmail);
                                        mChatOperateView.showGroupTransferView(showGroupTransfer);
                                    }
                                }
                                return memberBeans;
                            }
                        })
                        .observeOn(Schedulers.computation())
                        .flatMap(new Func1<List<TNPGroupChatMember>, Observable<List<TmailDetail>>>() {
                            @Override
                            public Observable<List<TmailDetail>> call(List<TNPGroupChatMember> memberBeanList) {
                                if (memberBeanList == null || memberBeanList.size() == 0) {
                                    return Observable.just(null);
                                } else {
                                    // The "-6" entry is added first and "-3" is then put at index
                                    // 0, so after this block the list reads "-3", "-6".
                                    if (TextUtils.equals(myTmail, finalCreatorTmail) && mGroupMemberSize > 1) {
                                        TmailDetail removeMember = new TmailDetail();
                                        removeMember.setTmail("-6");
                                        members.add(removeMember);
                                    }
                                    TmailDetail addMember = new TmailDetail();
                                    addMember.setTmail("-3");
                                    members.add(0, addMember);
                                    // Adds the placeholders to the total. With 20 rows and both
                                    // placeholders this is 20 + 2 = 22, so getChatGroupMembers
                                    // later reports more members than shown.
                                    mGroupMemberSize = mGroupMemberSize + members.size();
                                    for (TNPGroupChatMember bean : memberBeanList) {
                                        showTmails.add(bean.getMemberTmail());
                                        // Stops once the set reaches SHOW_MEMBER_COUNT minus the
                                        // placeholders. With both placeholders that is 15 - 2 = 13
                                        // tmails, the creator included, so the grid never goes
                                        // past 15 entries.
                                        if (showTmails.size() >= (SHOW_MEMBER_COUNT - members.size())) {
                                            break;
                                        }
                                    }
                                    // The details come back from a HashSet order, so the next step
                                    // moves the creator to the front itself.
                                    return TmailModel.getInstance().queryTmailDetailList(new ArrayList<>(showTmails));
                                }
                            }
                        })
                        .observeOn(Schedulers.computation())
                        .flatMap(new Func1<List<TmailDetail>, Observable<List<TmailDetail>>>() {
                            @Override
                            public Observable<List<TmailDetail>> call(List<TmailDetail> displayContactList) {
                                if (displayContactList != null && displayContactList.size() > 0) {
                                    List<TmailDetail> temp = new ArrayList<>();
                                    for (TmailDetail topic : displayContactList) {
                                        if (topic != null) {
                                            TNPGroupChatMember groupChatMember = mChatMemberModel.
                                                    getGroupChatMemberByIdFromDB(mGroupChat.getGroupTmail(), topic.getTmail());
                                            if (groupChatMember != null) {
                                                topic.setCardId(groupChatMember.getMemberCardId());
                                                topic.setNickname(ChatUtils.getTmailSuffix(topic.getTmail()));
                                            }
                                            // Putting the creator at index 0 keeps the owner first
                                            // whatever order the detail query returned.
                                            if (TextUtils.equals(topic.getTmail(), finalCreatorTmail)) {
                                                temp.add(0, topic);
                                            } else {
                                                temp.add(topic);
                                            }
                                        }
                                    }
                                    // Inserted at index 0, so the placeholders end up after all
                                    // real members.
                                    members.addAll(0, temp);
                                }
                                // Emitted even when no details were found, so the grid can still
                                // show just the placeholder entries.
                                return Observable.just(members);
                            }
                        });
            }
        }
        return observable;
    }

    @Override
    public void getChatGroupMembers(String myTmail, String talkerTmail) {
        Subscription subscription = initChatGroupMembers(myTmail, talkerTmail).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TmailDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        IMLog.log_e(TAG, e, "getChatGroupMembers is failed");
                    }

                    @Override
                    public void onNext(List<TmailDetail> members) {
                        if (mChatOperateView != null) {
                            if (members != null && members.size() > 0) {
                                // The second argument tells the view that the group holds more
                                // than SHOW_MEMBER_COUNT entries once placeholders are counted,
                                // not only more than are listed.
                                mChatOperateView.setChatGroupMembers(members, mGroupMemberSize > SHOW_MEMBER_COUNT);
                            } else {
                                // Also reached when the chain emitted null (no group, no talker or
                                // no member rows), so the view clears its grid.
                                mChatOperateView.setChatGroupMembers(null, false);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void reportClickListener(String reportMyTmail, String reportTargetId, String reportSource) {
        // Passes null as the last argument; the report screen opens with only the tmails and
        // source given here.
        MessageModel.getInstance().openReportActivity(mContext, reportMyTmail, reportTargetId, reportSource, null);
    }

    @Override
    public void onGoChatGroupQrCode(String myTmail, final String talkerTmail) {
        // Both tmails are required, because the QR screen is opened for a specific member of a
        // specific group.
        if (TextUtils.isEmpty(myTmail) || TextUtils.isEmpty(talkerTmail)) {
            IMLog.log_i(TAG, "go chat group QrCode is failed,param is illegal");
        } else {
            Bundle paramMap = new Bundle();
            paramMap.putString("myTmail", myTmail);
            paramMap.putString("group_tmail", talkerTmail);
            paramMap.putString("qr_code_type", "qr_code_type_group");
            MessageModel.getInstance().openSingleFragment(mContext, "", paramMap, ChatGroupQrCodeFragment.class);
        }
    }

    @Override
    public void onGoChatGroupMember(String myTmail, String talkerTmail, int chatType, int requestCode) {
        // Only the two tmails are passed; chatType and requestCode are not used in this method.
        Bundle paramMap = new Bundle();
        paramMap.putString("myTmail", myTmail);
        paramMap.putString("talkerTmail", talkerTmail);
        MessageModel.getInstance().openSingleFragment(mContext, "", paramMap, ChatGroupMembersFragment.class);
    }

    @Override
    public void onGoFrame(String myTmail, String tmail) {
        // Only the target tmail is checked; myTmail may be empty and is passed through as it is.
        if (TextUtils.isEmpty(tmail)) {
            IMLog.log_i(TAG, "go frame is failed,param is illegal");
        } else {
            MessageModel.getInstance().openTmailDetailActivity(mContext, myTmail, tmail, "");
        }
    }

    @Override
    public void onGoToChooseContact(final String myTmail, final String groupTmail, int requestCode) {
        // Computes, off the main thread, which contacts can be invited. A contact is offered when
        // its tmail is non-empty and not already in the group, then the chooser opens in
        // multiple-selection mode with nothing preselected.
        Subscription subscription = Observable.just(groupTmail)
                .map(new Func1<String, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> call(String groupTmail) {
                        List<TNPGroupChatMember> memberBeans = mChatOperateModel.getChatGroupMembers(groupTmail);
                        Set<String> tempSet = new HashSet<>();
                        if (memberBeans != null && !memberBeans.isEmpty()) {
                            String memberTmail;
                            for (TNPGroupChatMember member : memberBeans) {
                                memberTmail = member == null ? "" : member.getMemberTmail();
                                // Skips empty tmails and the "-3" and "-6" placeholder values so
                                // they never reach the exclusion set.
                                if (!TextUtils.isEmpty(memberTmail) && !TextUtils.equals(memberTmail, "-3")
                                        && !TextUtils.equals(memberTmail, "-6")) {
                                    tempSet.add(memberTmail);
                                }
                            }
                        }
                        // The address book is read for the mMyTmail field, which getChatGroupInfo
                        // may have replaced with the group's own member tmail, not for the myTmail
                        // argument.
                        List<TmailAddress> addressList = DataProvider.getAddressList(mMyTmail);
                        ArrayList<String> friendsList = new ArrayList<>();
                        if (addressList != null) {
                            for (TmailAddress tmail : addressList) {
                                if (!TextUtils.isEmpty(tmail.getTmail()) && !tempSet.contains(tmail.getTmail())) {
                                    friendsList.add(tmail.getTmail());
                                }
                            }
                        }
                        return friendsList;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<String>>() {
                    @Override
                    public void call(ArrayList<String> friendsList) {
                        Map<String, Object> requestMap = new HashMap<>();
                        requestMap.put("my_tmail", mMyTmail);
                        // Operation type 1 is used for adding, and onGoToRemoveMember uses 2; the
                        // same helper serves both flows.
                        requestMap.put("operateType", 1);
                        requestMap.put("title", mContext.getString(R.string.chat_create_group_choose_contact));
                        requestMap.put("all_list", friendsList);
                        requestMap.put("selected_list", new ArrayList<String>());
                        requestMap.put("item_select_type", ChooseFriendTmailHelper.ITEM_SELECT_TYPE_MULTIPLE);
                        // The helper is filled before the fragment opens. Confirming sends the
                        // picked contacts to addNewMemberToGroup and then pops the chooser screen,
                        // and going back does nothing.
                        ChooseFriendTmailHelper.getInstance().initDataAndListener(requestMap, new ChooseFriendTmailHelper.ChooseFriendActionListener() {
                            @Override
                            public void onRightConfirmButtonAction(List<TmailDetail> selectList, Activity targetActivity) {
                                addNewMemberToGroup(myTmail, groupTmail, selectList);
                                targetActivity.onBackPressed();
                            }

                            @Override
                            public void onLeftBackButtonAction() {

                            }
                        });
                        MessageModel.getInstance().openSingleFragment(mContext, "", null, ChooseMemberTmailFragment.class);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onGoToRemoveMember(final String myTmail, final String groupTmailId, final int requestCode) {

        // No scheduler is set, so the database read and the chooser setup run synchronously on the
        // calling thread before this method returns.
        Subscription subscription = Observable.just(groupTmailId)
                .map(new Func1<String, List<String>>() {
                    @Override
                    public List<String> call(String talkerTmail) {
                        List<TNPGroupChatMember> memberBeans = mChatOperateModel.getChatGroupMembers(talkerTmail);
                        List<String> list = new ArrayList<>();
                        if (memberBeans != null && !memberBeans.isEmpty()) {
                            String memberTmail;
                            for (TNPGroupChatMember member : memberBeans) {
                                memberTmail = member == null ? "" : member.getMemberTmail();
                                // Unlike the invite list, the current tmail is excluded too, so a
                                // member cannot select themselves for removal.
                                if (!TextUtils.isEmpty(memberTmail) && !TextUtils.equals(memberTmail, "-3")
                                        && !TextUtils.equals(memberTmail, "-6") && !TextUtils.equals(myTmail, memberTmail)) {
                                    list.add(memberTmail);
                                }
                            }
                        }
                        return list;
                    }
                }).subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> tmailDetails) {
                        Map<String, Object> requestMap = new HashMap<>();
                        requestMap.put("my_tmail", mMyTmail);
                        requestMap.put("operateType", 2);
                        requestMap.put("title", mContext.getString(R.string.chat_group_remove_members));
                        requestMap.put("all_list", tmailDetails);
                        requestMap.put("selected_list", new ArrayList<String>());
                        requestMap.put("item_select_type", ChooseFriendTmailHelper.ITEM_SELECT_TYPE_MULTIPLE);
                        ChooseFriendTmailHelper.getInstance().initDataAndListener(requestMap, new ChooseFriendTmailHelper.ChooseFriendActionListener() {
                            @Override
                            public void onRightConfirmButtonAction(List<TmailDetail> selectList, Activity targetActivity) {
                                deleteMembers(myTmail, groupTmailId, selectList);
                                // Null-checked before going back, so a missing chooser activity
                                // does not stop the removal that has already started.
                                if(targetActivity != null){
                                    targetActivity.onBackPressed();
                                }
                            }

                            @Override
                            public void onLeftBackButtonAction() {
                            }
                        });
                        MessageModel.getInstance().openSingleFragment(mContext, "", null, ChooseMemberTmailFragment.class);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onGoToTransfer(String myTmail, String tmail, int requestCode) {
        Bundle paramMap = new Bundle();
        paramMap.putString("myTmail", myTmail);
        paramMap.putString("talkerTmail", tmail);
        // Type 1 opens the member chooser in the mode this presenter uses for transfer; the
        // onGoToRemoveMember flow uses a different screen.
        paramMap.putInt(ChatChooseGroupMemberFragment.CHAT_CHOOSE_MEMBER_TYPE, 1);
        MessageModel.getInstance().openSingleFragment(mContext, "", paramMap, ChatChooseGroupMemberFragment.class);
    }

    @Override
    public void onSetChatBackground(String tmail) {
        if (TextUtils.isEmpty(tmail)) {
            IMLog.log_i(TAG, "set chat background is failed,param is illegal");
        } else {
            Bundle paramMap = new Bundle();
            paramMap.putString("talkerTmail", tmail);
            paramMap.putInt("chatType", MsgConstants.CHAT_GROUP_MSG);
            // The action key "CHAT_BACK_GROUND_ACTION" matches the extra name setResult uses for
            // the background event.
            MessageModel.getInstance().openSingleFragment(mContext, "", "CHAT_BACK_GROUND_ACTION", paramMap, ChatSetBackgroundFragment.class);
        }
    }

    @Override
    public void onClearGroupChatMessages(String myTmail, String talkerTmail) {
        // An empty talker tmail skips clearing and shows the failure toast; the myTmail argument
        // is not used.
        if (!TextUtils.isEmpty(talkerTmail)) {
            new ChatBaseModel().clearChatMessage(null, talkerTmail, "", MsgConstants.CHAT_GROUP_MSG);
            mChatOperateView.showToast(Toast.LENGTH_LONG, mContext.getString(R.string.chat_clear_message_success));
            // Set only after the clear call returns without throwing, so setResult reports true
            // only for this path.
            mIsClearMsgs = true;
        } else {
            mChatOperateView.showToast(Toast.LENGTH_SHORT, mContext.getString(R.string.chat_clear_message_failed));
        }
    }

    @Override
    public boolean isCurrentTmailGroupOwner() {
        // Compares against mMyTmail, which may have been replaced in getChatGroupInfo, and returns
        // false until the group has been loaded.
        return null != mGroupChat && TextUtils.equals(mGroupChat.getCreatorTmail(), mMyTmail);
    }

    @Override
    public void onQuitChatGroup(String myTmail, final String talkerTmail) {
        // The dialog is shown before any branch, so every path below must end in
        // cancelOperateLoadingDialog.
        mChatOperateView.showOperateLoadingDialog(mContext.getString(R.string.message_send_request_hint));
        // When the cached relation has top bit 0x20 set, the group is unpinned first and the quit
        // or destroy runs only after that succeeds; if unpinning fails, neither runs.
        if (null != mRelation && ((mRelation.getRelationValue() & 0x00000020) == 0x00000020)) {//取消置顶聊天
            String session = ChatUtils.getSession(MsgConstants.CHAT_GROUP_MSG, myTmail, talkerTmail);
            Subscription subscription = TmailModel.getInstance()
                    .setTopStatus(myTmail, talkerTmail, session, false)
                    .subscribe(new Subscriber<Pair<TmailMetaBean, TmailRelation>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            IMLog.log_d(TAG, "cancel top is failed: " + e.getMessage());
                            if (mChatOperateView != null) {
                                mChatOperateView.cancelOperateLoadingDialog();
                                mChatOperateView.showQuitChatGroupFailDialog();
                            }
                        }

                        // The owner check runs after the unpin succeeds, using the state loaded by
                        // getChatGroupInfo.
                        @Override
                        public void onNext(Pair<TmailMetaBean, TmailRelation> metaPair) {
                            if (isCurrentTmailGroupOwner()) {//是群主
                                destroyGroupChat(talkerTmail);
                            } else {
                                quitChatGroup(talkerTmail, myTmail);
                            }
                        }
                    });
            mSubscription.add(subscription);
        } else {
            // Without a relation snapshot, or with the top bit clear, the unpin step is skipped.
            if (isCurrentTmailGroupOwner()) {//是群主
                destroyGroupChat(talkerTmail);
            } else {
                quitChatGroup(talkerTmail, myTmail);
            }
        }
    }

    /**
     * Leaves the group as a normal member. On success the flag for setResult is set and the screen
     * is closed with onBackPressed; on failure the fail dialog is shown and the loading dialog
     * dismissed.
     */
    private void quitChatGroup(final String talkerTmail, final String myTmail) {
        // The same tmail is passed as both member and owner arguments to the model call.
        String ownerTmail = myTmail;
        Subscription subscription = mChatOperateModel.quitChatGroup(talkerTmail, myTmail, ownerTmail)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<TmailMetaBean, Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        IMLog.log_e(TAG, e, "quit chat is failed");
                        if (mChatOperateView != null) {
                            mChatOperateView.showQuitChatGroupFailDialog();
                            mChatOperateView.cancelOperateLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(Pair<TmailMetaBean, Object> metaBeanObjectPair) {
                        if (mChatOperateView != null) {
                            mChatOperateView.cancelOperateLoadingDialog();
                            // Set before onBackPressed so that a result built while the screen
                            // closes already reports the quit.
                            mIsQuitGroup = true;
                            mContext.onBackPressed();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Owner path of onQuitChatGroup. It calls destroyChatGroup with only the group tmail and
     * handles the result exactly like quitChatGroup, including setting mIsQuitGroup.
     */
    private void destroyGroupChat(String tmail) {
        Subscription subscription = mChatOperateModel.destroyChatGroup(tmail)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<TmailMetaBean, Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        IMLog.log_e(TAG, e, "quit chat is failed");
                        if (mChatOperateView != null) {
                            mChatOperateView.showQuitChatGroupFailDialog();
                            mChatOperateView.cancelOperateLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(Pair<TmailMetaBean, Object> metaBeanObjectPair) {
                        if (mChatOperateView != null) {
                            mChatOperateView.cancelOperateLoadingDialog();
                            mIsQuitGroup = true;
                            mContext.onBackPressed();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void changeGroupName(String myTmail, String talkerTmail) {
        Bundle paramMap = new Bundle();
        paramMap.putString("myTmail", myTmail);
        paramMap.putString("talkerTmail", talkerTmail);
        // The action key "RESET_GROUP_NAME_ACTION" goes with the rename screen; the name itself is
        // not changed here.
        MessageModel.getInstance().openSingleFragment(mContext, "",
                "RESET_GROUP_NAME_ACTION", paramMap, ChatTmailResetNameFragment.class);
    }

    @Override
    public void setDisturbStatus(String myTmail, String talkerTmail, boolean disturb) {
        // checkChatGroupExist shows its own toast when the group is gone, so this returns without
        // further feedback.
        if (!checkChatGroupExist(talkerTmail)) {
            return;
        }

        mChatOperateView.showOperateLoadingDialog("");
        Subscription subscription = TmailModel.getInstance().setDisturbStatus(myTmail, talkerTmail, disturb)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<TmailMetaBean, TmailRelation>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        IMLog.log_e(TAG, e, "set disturb status is failed");
                        if (mChatOperateView != null) {
                            mChatOperateView.cancelOperateLoadingDialog();
                            mChatOperateView.showToast(Toast.LENGTH_SHORT, mContext.getString(R.string.setting_fail));
                        }
                    }

                    @Override
                    public void onNext(Pair<TmailMetaBean, TmailRelation> relationPair) {
                        if (mChatOperateView != null) {
                            mChatOperateView.cancelOperateLoadingDialog();
                            if (relationPair != null && relationPair.second != null) {
                                // The switch follows bit 0x08 of the relation returned by the
                                // server, not the requested value. Only the view is updated;
                                // mRelation keeps the value read in getChatGroupInfo.
                                mChatOperateView.setChatCheckStatus((relationPair.second.getRelationValue() & 0x00000008) == 0x00000008);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void backFromSingleAdd() {

    }

    @Override
    public void setTopChat(String myTmail, String talkerTmail, boolean isTop) {
        if (!checkChatGroupExist(talkerTmail)) {
            IMLog.log_i(TAG, "set top chat is failed,param is illegal");
        } else {
            mChatOperateView.showOperateLoadingDialog(null);
            String session = ChatUtils.getSession(MsgConstants.CHAT_GROUP_MSG, myTmail, talkerTmail);
            // No observeOn is applied here, so these callbacks run on whatever thread setTopStatus
            // emits on.
            Subscription subscription = TmailModel.getInstance()
                    .setTopStatus(myTmail, talkerTmail, session, isTop)
                    .subscribe(new Subscriber<Pair<TmailMetaBean, TmailRelation>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            IMLog.log_d(TAG, "cancel top is failed: " + e.getMessage());
                            if (mChatOperateView != null) {
                                mChatOperateView.cancelOperateLoadingDialog();
                                mChatOperateView.showToast(Toast.LENGTH_SHORT, mContext.getString(R.string.setting_fail));
                            }
                        }

                        @Override
                        public void onNext(Pair<TmailMetaBean, TmailRelation> relationPair) {
                            if (mChatOperateView != null) {
                                mChatOperateView.cancelOperateLoadingDialog();
                                if (relationPair != null && relationPair.second != null) {
                                    // Bit 0x20 of the returned relation is taken as the top
                                    // status, the same bit onQuitChatGroup checks before quitting.
                                    mChatOperateView.setChatTopStatus((relationPair.second.getRelationValue() & 0x00000020) == 0x00000020);
                                }
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * Adds the members, then refreshes the member rows from the model, then wraps the result in a
     * Pair whose first item is a new TmailMetaBean. Because of that, the first item is never null
     * on success, and onNext always reloads the grid through getChatGroupMembers.
     */
    private void innerAddMemberToGroup(List<TmailDetail> joinList, String myTmail, String myName, final String groupTmail) {
        Subscription subscription = mChatOperateModel.addChatGroupMembers(joinList, myTmail, myName, groupTmail)
                .flatMap(new Func1<Pair<TmailMetaBean, Object>, Observable<List<TNPGroupChatMember>>>() {
                    @Override
                    public Observable<List<TNPGroupChatMember>> call(Pair<TmailMetaBean, Object> metaBeanObjectPair) {
                        return mChatOperateModel.updateChatGroupMembers(groupTmail);
                    }
                })
                .map(new Func1<List<TNPGroupChatMember>, Pair<TmailMetaBean, Object>>() {
                    @Override
                    public Pair<TmailMetaBean, Object> call(List<TNPGroupChatMember> chatGroupMemberList) {
                        return new Pair<TmailMetaBean, Object>(new TmailMetaBean(), chatGroupMemberList);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<TmailMetaBean, Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mChatOperateView != null) {
                            mChatOperateView.cancelOperateLoadingDialog();
                            // Errors that are not RxError only dismiss the dialog; RxError shows
                            // its own message, or a generic network text when that message is
                            // empty.
                            if (e instanceof RxError) {
                                if (!TextUtils.isEmpty(((RxError) e).message)) {
                                    ToastUtil.showTextViewPrompt(((RxError) e).message);
                                } else {
                                    ToastUtil.showTextViewPrompt(R.string.network_failed_result);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(Pair<TmailMetaBean, Object> metaBeanObjectPair) {
                        if (mChatOperateView != null) {
                            mChatOperateView.cancelOperateLoadingDialog();
                            if (metaBeanObjectPair != null && metaBeanObjectPair.first != null) {
                                getChatGroupMembers(myTmail, groupTmail);
                            } else {
                                ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.option_fail));
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void addNewMemberToGroup(final String myTmail, final String groupTmail, final List<TmailDetail> joinList) {
        // A null or empty selection is logged and ignored; no dialog is shown, so nothing is left
        // to dismiss.
        if (joinList == null || joinList.size() == 0) {
            IMLog.log_i(TAG, "add new member to group is failed,param is illegal");
            return;
        }

        if (!mChatMemberModel.isChatGroupMember(myTmail, groupTmail)) {
            ToastUtil.showTextViewPrompt(mContext.getString(R.string.activity_not_in_chat_group));
        } else if (!NetworkUtils.isNetworkAvailable(mChatOperateView.getContext())) {
            ToastUtil.showTextViewPrompt(mChatOperateView.getContext().getString(R.string.message_no_net_hint));
            // The loading dialog has not been shown on this path; the cancel is just a precaution
            // and makes no visible change.
            mChatOperateView.cancelOperateLoadingDialog();
        } else {
            mChatOperateView.showOperateLoadingDialog("");
            // The inviter's own member row decides the name sent with the invite: a card id above
            // zero fetches the card title, otherwise the tmail suffix is used.
            TNPGroupChatMember groupChatMember = mChatMemberModel.getGroupChatMemberByIdFromDB(groupTmail, myTmail);
            if (groupChatMember.getMemberCardId() > 0) {
                //名字
                MessageModel.getInstance().getTCardByCardId(groupChatMember.getMemberCardId(), new Resolve<TCardInfo>() {
                    @Override
                    public void call(TCardInfo tCardInfo) {
                        String myName;
                        // Falls back to the tmail suffix when the card cannot be loaded or has an
                        // empty title, so myName is never null.
                        if (tCardInfo == null || TextUtils.isEmpty(tCardInfo.getTitle())) {
                            myName = ChatUtils.getTmailSuffix(myTmail);
                        } else {
                            myName = tCardInfo.getTitle();
                        }
                        for (TmailDetail member : joinList) {
                            // Each invitee gets a nickname from index 0 and an avatar from index 1
                            // of the array getTmailRNT returns for the pair of tmails.
                            String[] info = ChatUtils.getTmailRNT(myTmail, member.getTmail());
                            member.setNickname(info[0]);
                            member.setAvatar(info[1]);
                        }
                        innerAddMemberToGroup(joinList, myTmail, myName, groupTmail);
                    }
                });
            } else {
                String myName = ChatUtils.getTmailSuffix(myTmail);
                for (TmailDetail member : joinList) {
                    String[] info = ChatUtils.getTmailRNT(myTmail, member.getTmail());
                    member.setNickname(info[0]);
                    member.setAvatar(info[1]);
                }
                innerAddMemberToGroup(joinList, myTmail, myName, groupTmail);
            }
        }
    }

    @Override
    public void openChatFiles(String talkerTmail, String myTmail) {
        // Opens the files screen for group messages; the order of the tmail arguments matches the
        // parameters of this method.
        new ChatModel().openChatFilesActivity(mContext, talkerTmail, myTmail, MsgConstants.CHAT_GROUP_MSG);
    }

    @Override
    public void openChatDBDataActivity(String myTmail, String talkerTmail) {
        Intent intent = new Intent(mContext, TmailDBDataActivity.class);
        intent.putExtra("myTmail", myTmail);
        intent.putExtra("talkerTmail", talkerTmail);
        intent.putExtra("chatType", MsgConstants.CHAT_GROUP_MSG);
        mContext.startActivity(intent);
    }

    @Override
    public boolean isChatGroupCreate(String tmail) {
        // Same check as isCurrentTmailGroupOwner, but against a tmail the caller passes instead of
        // mMyTmail.
        return mGroupChat != null && TextUtils.equals(mGroupChat.getCreatorTmail(), tmail);
    }

    @Override
    public boolean checkChatGroupExist(String groupTmail) {
        boolean flag = false;
        // Reads the database synchronously on the calling thread, so the callers block on this
        // lookup before showing their dialogs.
        TNPGroupChat tnpFeedGroupChat = mChatMemberModel.getGroupChatInfoFromDB(groupTmail);
        if (tnpFeedGroupChat == null) {
            mChatOperateView.showToast(Toast.LENGTH_SHORT, mContext.getString(R.string.activity_not_in_chat_group));
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onDestroyPresenter() {
        // Callbacks already in flight may still arrive once these fields are cleared, which is why
        // they test mChatOperateView for null before acting.
        mChatOperateView = null;
        mChatOperateModel = null;
        mGroupChat = null;
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
            mSubscription = null;
        }
    }

    private void setChatGroupDisturbStatus() {
        if (null != mRelation) {
            // Reads the cached relation from getChatGroupInfo; without a relation, the switch
            // keeps whatever state the view had.
            mChatOperateView.setChatCheckStatus((mRelation.getRelationValue() & 0x00000008) == 0x00000008);
        }
    }

    private void setChatGroupTopStatus(String talkerTmail) {
        // An empty talker tmail only logs, so the top switch is left as it was.
        if (TextUtils.isEmpty(talkerTmail)) {
            IMLog.log_i(TAG, "set chat group top status is failed,param is illegal");
        } else if (null != mRelation) {
            mChatOperateView.setChatTopStatus((mRelation.getRelationValue() & 0x00000020) == 0x00000020);
        }
    }


    @Override
    public void deleteMembers(final String myTmail, final String groupTmail, List<TmailDetail> removeList) {
        // A null list returns silently, but an empty list still goes to the model with the
        // deleting dialog shown.
        if (TextUtils.isEmpty(myTmail) || TextUtils.isEmpty(groupTmail) ||
                removeList == null) {
            return;
        }

        // Unlike addNewMemberToGroup, the dialog is shown before the network check, so the offline
        // branch has to cancel it.
        mChatOperateView.showOperateLoadingDialog(mContext.getString(R.string.chat_tip_deleting));
        if (!NetworkUtils.isNetworkAvailable(mChatOperateView.getContext())) {
            ToastUtil.showTextViewPrompt(mChatOperateView.getContext().getString(R.string.message_no_net_hint));
            mChatOperateView.cancelOperateLoadingDialog();
        } else {
            // Uses a fresh ChatGroupMemberModel instead of mChatMemberModel for the removal call.
            Subscription subscription = new ChatGroupMemberModel()
                    .removeChatGroupMembers(removeList, myTmail, groupTmail)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Pair<TmailMetaBean, Object>>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mChatOperateView != null) {
                                mChatOperateView.cancelOperateLoadingDialog();
                                if (e instanceof RxError) {
                                    if (!TextUtils.isEmpty(((RxError) e).message)) {
                                        ToastUtil.showTextViewPrompt(((RxError) e).message);
                                    } else {
                                        ToastUtil.showTextViewPrompt(R.string.network_failed_result);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNext(Pair<TmailMetaBean, Object> metaBeanObjectPair) {
                            if (mChatOperateView != null) {
                                mChatOperateView.cancelOperateLoadingDialog();
                                ToastUtil.showTextViewPrompt(mContext.getString(R.string.chat_group_member_remove));
                                // Reloads the grid so removed members disappear and
                                // mGroupMemberSize and the transfer option are worked out again.
                                getChatGroupMembers(myTmail, groupTmail);
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void setChatBgObject(Object object) {
        // Only ChatSetBgEvent instances are stored; any other object leaves the previous event in
        // place.
        if (object instanceof ChatSetBgEvent){
            mSetChatBg = (ChatSetBgEvent) object;
        }
    }

    @Override
    public void setResult() {
        // Packs the clear and quit flags and the background event under the keys the caller reads.
        // The Serializable cast needs ChatSetBgEvent to implement Serializable whenever an event
        // is present; a null event goes through as it is.
        Intent intent =new Intent().putExtra("GROUP_OPERATE_CLEAR_ACTION",mIsClearMsgs)
                .putExtra("GROUP_OPERATE_QUIT_ACTION",mIsQuitGroup)
                .putExtra("CHAT_BACK_GROUND_ACTION", (Serializable) mSetChatBg);
        // The result is delivered under "GROUP_OPERATE_ACTION" through the hosting
        // SingleFragmentActivity, not through Activity.setResult.
        mContext.onFragmentResult("GROUP_OPERATE_ACTION",intent);
    }
}
