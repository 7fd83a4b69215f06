/*
 * Wraps the forum service's group calls for the presenters behind several forum contracts, in two
 * styles: listener methods that pass each reply through parseNetSuccResult, and Observable methods
 * that mostly hand each (meta, data) pair to ForumModelUtil.toObservable. On the listener path, a
 * reply with code 0 reaches onSuccess. Any other code first shows a prompt through handleErrorCode
 * and then reaches onFail, while transport failures go straight to onFail with no prompt. The
 * category methods fill the shared CategoryService store from the network and later rebuild
 * subscribe-category trees from it for type "2". The my-group request keeps a per-user version in
 * shared preferences and advances it only after the local database write reports success.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountInput;
import com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountOutput;
import com.syvero.content.business.listener.ToonCallback;
import com.syvero.content.business.listener.ToonModelListener;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.calsatec.common.util.errorcode.ErrorCodeUtil;
import com.syvero.content.business.tnetwork.utils.SharedPreferencesUtil;
import com.syvero.forum.bean.ForumRegisteredInfoListBean;
import com.syvero.forum.bean.GroupClassisyBean;
import com.syvero.forum.bean.GroupContentInput;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumResult;
import com.syvero.forum.bean.TNPCreateGroupInputForm;
import com.syvero.forum.bean.TNPExchangeGroupOwnerInput;
import com.syvero.forum.bean.TNPGetForumLevelSignInputFrom;
import com.syvero.forum.bean.TNPGetGroupAfficheInputForm;
import com.syvero.forum.bean.TNPGetMaxChatGroupInput;
import com.syvero.forum.bean.TNPGroupAnnouncementInput;
import com.syvero.forum.bean.TNPGroupAnnouncementOutput;
import com.syvero.forum.bean.TNPRemoveGroupContentInput;
import com.syvero.forum.bean.TNPSearchGroupMemberInput;
import com.syvero.forum.bean.TNPSearchGroupMemberOutput;
import com.syvero.forum.bean.TNPSetManagerInputForm;
import com.syvero.forum.bean.TNPSignInStatusOutput;
import com.syvero.forum.bean.TNPSpreadCategory;
import com.syvero.forum.bean.TNPSpreadSubCategory;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.bean.group.TNPAcceptJoinGroupInputForm;
import com.syvero.forum.bean.group.TNPApplyJoinGroupInputForm;
import com.syvero.forum.bean.group.TNPCreateGroupChatInput;
import com.syvero.forum.bean.group.TNPCreateGroupOutputForm;
import com.syvero.forum.bean.group.TNPCreateGroupRecommendInputForm;
import com.syvero.forum.bean.group.TNPDelGroupRecommendInputForm;
import com.syvero.forum.bean.group.TNPGetGroupByUserInput;
import com.syvero.forum.bean.group.TNPGetGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGetInterestGroupInput;
import com.syvero.forum.bean.group.TNPGetInterestGroupOutput;
import com.syvero.forum.bean.group.TNPGetListGroupInputForm;
import com.syvero.forum.bean.group.TNPGetSearchGroupInputForm;
import com.syvero.forum.bean.group.TNPGroupAcceptJoinOutputForm;
import com.syvero.forum.bean.group.TNPGroupCardByUserMapOutput;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupListOutput;
import com.syvero.forum.bean.group.TNPGroupMemberInviteOutput;
import com.syvero.forum.bean.group.TNPGroupOutput;
import com.syvero.forum.bean.group.TNPGroupTimeStampOutputForm;
import com.syvero.forum.bean.group.TNPInviteGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPQuitJoinGroupInput;
import com.syvero.forum.bean.group.TNPRemoveGroupInput;
import com.syvero.forum.bean.group.TNPSubscribeCategory;
import com.syvero.forum.bean.group.TNPSubscribeCategoryChannel;
import com.syvero.forum.bean.group.TNPUpdateGroupRecommendInputForm;
import com.syvero.forum.contract.BaseContrant;
import com.syvero.forum.contract.ForumAnnouncementContract;
import com.syvero.forum.contract.ForumAnnouncementReleaseContract;
import com.syvero.forum.contract.ForumChangeLeaderContract;
import com.syvero.forum.contract.ForumInfoContract;
import com.syvero.forum.contract.ForumJoinModeContract;
import com.syvero.forum.contract.ForumLevelContract;
import com.syvero.forum.contract.MyCreateForumContract;
import com.syvero.forum.contract.SelectForumContract;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.service.CategoryService;
import com.syvero.forum.service.TNPForumService;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.VPromise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Tnp 共享组件 接口 对应
 * */
public class GroupModel implements BaseContrant.Model,ForumLevelContract.Model
        ,ForumInfoContract.Model,ForumJoinModeContract.Model
        ,SelectForumContract.Model, MyCreateForumContract.Model, ForumChangeLeaderContract.Model
        , ForumAnnouncementContract.Model, ForumAnnouncementReleaseContract.Model {
    /**
     * Relative path of the my-group request, where %1$s is the positional slot that getMyForumList
     * fills with the stored version; a stored "17" gives "/user/getMyGroup?version=17".
     */
    private static final String url_getmyforum = "/user/getMyGroup?version=%1$s";

    /**
     * Turns a delivered reply into one listener call based on the meta code: 0 calls onSuccess
     * with the meta and data as received, even when data is null, and anything else shows a prompt
     * and then calls onFail with that code. When meta is null, neither listener method is called,
     * so the caller hears nothing for that reply.
     */
    private <T> void parseNetSuccResult(ToonModelListener<T> modelListener, PhenixMeta meta, T data) {
        if (meta != null){
            int code = meta.getCode();
            if (code == 0){
                modelListener.onSuccess(meta,data);
            }else {
                // The prompt is shown before onFail runs, and the listener receives only the
                // numeric code, not the prompt text.
                handleErrorCode(meta.getCode());
                modelListener.onFail(meta.getCode());
            }
        }
    }
    /**
     * Maps a non-zero server code to a user prompt. Codes 3000 through 3007 have fixed texts in
     * this switch; for example, 3004 shows the server-exception text and 3007 the
     * requested-data-not-found text. Any other code shows the userMessage that
     * ErrorCodeUtil.getMessage returns for it.
     */
    private void handleErrorCode(int code){
        switch(code){
            case 3000:
                ToastUtil.showTextViewPrompt("参数错误");
                break;
            case 3001:
                ToastUtil.showTextViewPrompt("参数格式错误");
                break;
            case 3002:
                ToastUtil.showTextViewPrompt("参数匹配错误");
                break;
            case 3003:
                ToastUtil.showTextViewPrompt("参数解析错误");
                break;
            case 3004:
                ToastUtil.showTextViewPrompt("服务器异常");
                break;
            case 3005:
                ToastUtil.showTextViewPrompt("操作失败");
                break;
            case 3006:
                ToastUtil.showTextViewPrompt("消息队列异常");
                break;
            case 3007:
                ToastUtil.showTextViewPrompt("请求数据不存在");
                break;
            default:
                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(code).userMessage);
                break;

        }
    }

    /**
     * Fetches a group list. The service emits (meta, output) pairs and ForumModelUtil.toObservable
     * decides what the subscriber receives, the same shape used by most Observable methods below.
     */
    @Override
    public Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm input) {
        return TNPForumService.getListGroup(input).flatMap(new Func1<Pair<PhenixMeta, TNPGroupOutput>, Observable<TNPGroupOutput>>() {
            @Override
            public Observable<TNPGroupOutput> call(Pair<PhenixMeta, TNPGroupOutput> metaBeanTNPGroupOutputPair) {
                return ForumModelUtil.toObservable(metaBeanTNPGroupOutputPair);
            }
        });
    }

    /**
     * Updates a group and yields the same output form type that createGroup returns, through the
     * same toObservable step.
     */
    @Override
    public Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm from) {
        return TNPForumService.updateGroup(from).flatMap(new Func1<Pair<PhenixMeta, TNPCreateGroupOutputForm>, Observable<TNPCreateGroupOutputForm>>() {
            @Override
            public Observable<TNPCreateGroupOutputForm> call(Pair<PhenixMeta, TNPCreateGroupOutputForm> metaBeanTNPCreateGroupOutputFormPair) {
                return ForumModelUtil.toObservable(metaBeanTNPCreateGroupOutputFormPair);
            }
        });
    }


    /**
     * Listener form of group creation. Server codes go through parseNetSuccResult, so a non-zero
     * code shows a prompt before onFail.
     */
    public void createGroup(TNPCreateGroupInputForm input,final ToonModelListener<TNPCreateGroupOutputForm> modelListener){
        ToonCallback<TNPCreateGroupOutputForm> listener = new ToonCallback<TNPCreateGroupOutputForm>() {
            @Override
            public void onSuccess(PhenixMeta meta, TNPCreateGroupOutputForm data) {
                parseNetSuccResult(modelListener,meta,data);
            }

            @Override
            public void onFail(int code) {
                 // A transport failure is forwarded as is, without handleErrorCode, so no prompt
                 // appears for it.
                 modelListener.onFail(code);
            }
        };
        TNPForumService.createGroup(input, listener);
    }
    /**
     * Observable form of group creation. It shares no state with the listener form, and this path
     * does not call handleErrorCode in this class.
     */
    public Observable<TNPCreateGroupOutputForm> createGroup(TNPCreateGroupInputForm input){
       return  TNPForumService.createGroup(input).flatMap(new Func1<Pair<PhenixMeta, TNPCreateGroupOutputForm>, Observable<TNPCreateGroupOutputForm>>() {
             @Override
            public Observable<TNPCreateGroupOutputForm> call(Pair<PhenixMeta, TNPCreateGroupOutputForm> metaBeanTNPCreateGroupOutputFormPair) {
               return ForumModelUtil.toObservable(metaBeanTNPCreateGroupOutputFormPair);
             }
         });
    }



    /**
     * Listener overload of the group card list request; the Observable overload below takes the
     * same input type.
     */
    @Override
    public void getListGroupCard(TNPGetGroupMemberInputForm form, final ToonModelListener<TNPGroupCardListOutput> modelListener) {
        ToonCallback<TNPGroupCardListOutput> listener = new ToonCallback<TNPGroupCardListOutput>() {
            @Override
            public void onSuccess(PhenixMeta meta, TNPGroupCardListOutput data) {
                parseNetSuccResult(modelListener,meta,data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPForumService.getListGroupCard(form, listener);
    }

    /**
     * Observable overload of the card list, with the same request type; the reply pair goes
     * through toObservable.
     */
    @Override
    public Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm input) {
       return TNPForumService.getListGroupCard(input).flatMap(new Func1<Pair<PhenixMeta, TNPGroupCardListOutput>, Observable<TNPGroupCardListOutput>>() {
           @Override
           public Observable<TNPGroupCardListOutput> call(Pair<PhenixMeta, TNPGroupCardListOutput> metaBeanTNPGroupCardListOutputPair) {
               return ForumModelUtil.toObservable(metaBeanTNPGroupCardListOutputPair);
           }
       });
    }

    /**
     * Member search by key. The payload is a List, and the pair is converted like the other pairs.
     */
    @Override
    public Observable<List<TNPSearchGroupMemberOutput>> searchGroupMemberByKey(TNPSearchGroupMemberInput input) {
        return TNPForumService.searchGroupMemberByKey(input).flatMap(new Func1<Pair<PhenixMeta, List<TNPSearchGroupMemberOutput>>, Observable<List<TNPSearchGroupMemberOutput>>>() {
            @Override
            public Observable<List<TNPSearchGroupMemberOutput>> call(Pair<PhenixMeta, List<TNPSearchGroupMemberOutput>> metaBeanTNPSearchGroupMember) {
                return ForumModelUtil.toObservable(metaBeanTNPSearchGroupMember);
            }
        });
    }
    /**
     * Returns ForumRegisteredInfoListBean for the max chat group input, with the same conversion
     * as the other Observable methods.
     */
    @Override
    public Observable<ForumRegisteredInfoListBean> getMaxChatGroup(TNPGetMaxChatGroupInput input) {
        return TNPForumService.getMaxChatGroup(input).flatMap(new Func1<Pair<PhenixMeta, ForumRegisteredInfoListBean>, Observable<ForumRegisteredInfoListBean>>() {
            @Override
            public Observable<ForumRegisteredInfoListBean> call(Pair<PhenixMeta, ForumRegisteredInfoListBean> metaBeanTNPSearchGroupMember) {
                return ForumModelUtil.toObservable(metaBeanTNPSearchGroupMember);
            }
        });
    }

    /**
     * Loads the group announcement list. Deleting an announcement goes through the removeGroup
     * overload that takes TNPRemoveGroupContentInput.
     */
    @Override
    public Observable<TNPGroupAnnouncementOutput> getListGroupAnnouncement(TNPGetGroupAfficheInputForm inputForm) {
       return TNPForumService.getListGroupAnnouncement(inputForm).flatMap(new Func1<Pair<PhenixMeta, TNPGroupAnnouncementOutput>, Observable<TNPGroupAnnouncementOutput>>() {
           @Override
           public Observable<TNPGroupAnnouncementOutput> call(Pair<PhenixMeta, TNPGroupAnnouncementOutput> metaBeanTNPGroupAfficheOutputPair) {
               return ForumModelUtil.toObservable(metaBeanTNPGroupAfficheOutputPair);
           }
       });
    }

    /**
     * Accepts a pending join request. The payload is an untyped Object, so on code 0 the listener
     * receives whatever the service delivered.
     */
    public void acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm input, final ToonModelListener<Object> modelListener){
        ToonCallback<Object> listener = new ToonCallback<Object>() {
            @Override
            public void onSuccess(PhenixMeta meta, Object data) {
                parseNetSuccResult(modelListener,meta,data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPForumService.acceptJoinGroupRequest(input, listener);
    }
    /**
     * Listener overload for removing members, whose result is a TNPGroupTimeStampOutputForm passed
     * through parseNetSuccResult.
     */
    @Override
    public void removeGroupMember(TNPGetGroupInputForm inputForm, final ToonModelListener<TNPGroupTimeStampOutputForm> modelListener) {
        ToonCallback<TNPGroupTimeStampOutputForm> listener = new ToonCallback<TNPGroupTimeStampOutputForm>() {
            @Override
            public void onSuccess(PhenixMeta meta, TNPGroupTimeStampOutputForm data) {
                parseNetSuccResult(modelListener,meta,data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPForumService.removeGroupMember(inputForm, listener);
    }
    /**
     * Observable overload of member removal, with the same input and output types as the listener
     * form.
     */
    @Override
    public Observable<TNPGroupTimeStampOutputForm> removeGroupMember(TNPGetGroupInputForm input)  {
        return TNPForumService.removeGroupMember(input).flatMap(new Func1<Pair<PhenixMeta, TNPGroupTimeStampOutputForm>, Observable<TNPGroupTimeStampOutputForm>>() {
            @Override
            public Observable<TNPGroupTimeStampOutputForm> call(Pair<PhenixMeta, TNPGroupTimeStampOutputForm> metaBeanTNPGroupTimeStampOutputFormPair) {
                return ForumModelUtil.toObservable(metaBeanTNPGroupTimeStampOutputFormPair);
            }
        });
    }
    /**
     * Sets or cancels a manager in one call; which of the two happens is carried by the input
     * form, not chosen here.
     */
    @Override
    public Observable<Object> setOrCancelManager(TNPSetManagerInputForm input) {
        return TNPForumService.setOrCancelManager(input).flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                return ForumModelUtil.toObservable(metaBeanObjectPair);
            }
        });
    }


    /**
     * Member count through a listener, with the usual code check in parseNetSuccResult.
     */
    @Override
    public void getGroupMemberCount(TNPGetGroupMemberCountInput inputForm, final ToonModelListener<TNPGetGroupMemberCountOutput> modelListener){
        ToonCallback<TNPGetGroupMemberCountOutput> listener = new ToonCallback<TNPGetGroupMemberCountOutput>() {
            @Override
            public void onSuccess(PhenixMeta meta, TNPGetGroupMemberCountOutput data) {
                parseNetSuccResult(modelListener,meta,data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPForumService.getGroupMemberCount(inputForm, listener);
    }

    /**
     * Unlike its neighbours, this returns the service Observable directly. The service already
     * emits the output type rather than a (meta, data) pair, so no toObservable step is applied.
     */
    @Override
    public Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput inputForm) {
        return TNPForumService.getGroupMemberCount(inputForm);
    }


    /**
     * Adds a recommendation through a listener, reporting the untyped result through
     * parseNetSuccResult.
     */
    @Override
    public void addGroupRecommendation(TNPCreateGroupRecommendInputForm input, final ToonModelListener<Object> modelListener){
        ToonCallback<Object> listener = new ToonCallback<Object>() {
            @Override
            public void onSuccess(PhenixMeta meta, Object data) {
                parseNetSuccResult(modelListener,meta,data);
            }

            @Override
            public void onFail(int code) {
                 modelListener.onFail(code);
            }
        };
        TNPForumService.addGroupRecommendation(input, listener);
    }

    /**
     * Observable overload. Its Func1 returns Observable<?>, and flatMap's type inference gives the
     * Observable<Object> this method declares.
     */
    @Override
    public Observable<Object> addGroupRecommendation(TNPCreateGroupRecommendInputForm input) {
        return TNPForumService.addGroupRecommendation(input).flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<?>>() {
            @Override
            public Observable<?> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                return ForumModelUtil.toObservable(metaBeanObjectPair);
            }
        });
    }

    /**
     * Group search by the criteria in the input form, reported through parseNetSuccResult.
     */
    public void searchGroup(TNPGetSearchGroupInputForm inputForm, final ToonModelListener<TNPGroupListOutput> modelListener) {
        ToonCallback<TNPGroupListOutput> listener = new ToonCallback<TNPGroupListOutput>() {
            @Override
            public void onSuccess(PhenixMeta meta, TNPGroupListOutput data) {
                parseNetSuccResult(modelListener,meta,data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPForumService.searchGroup(inputForm, listener);
    }

    /**
     * Creates a group chat; on code 0 the listener gets the untyped Object the service delivered.
     */
    public void createGroupChat(TNPCreateGroupChatInput inputForm, final ToonModelListener<Object> modelListener){
        ToonCallback<Object> listener = new ToonCallback<Object>() {
            @Override
            public void onSuccess(PhenixMeta meta, Object data) {
                parseNetSuccResult(modelListener,meta,data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPForumService.createGroupChat(inputForm, listener);
    }

    /**
     * Removes a whole group. The overload below with TNPRemoveGroupContentInput removes an
     * announcement instead, so the argument's static type alone selects the endpoint.
     */
    @Override
    public Observable<Object> removeGroup(TNPRemoveGroupInput input) {
        return TNPForumService.removeGroup(input).flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                return ForumModelUtil.toObservable(metaBeanObjectPair);
            }
        });
    }


     /**
      * Although it is named removeGroup, this overload calls removeGroupAnnouncement. Passing the
      * other input type sends the request to the group-removal endpoint instead.
      */
     @Override
    public Observable<Object> removeGroup(TNPRemoveGroupContentInput input) {
       return TNPForumService.removeGroupAnnouncement(input).flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
           @Override
           public Observable<Object> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
               return ForumModelUtil.toObservable(metaBeanObjectPair);
           }
       });
    }

    /**
     * Marked deprecated; the String overload below builds its request from the logged-in user
     * instead of a prepared form.
     */
    @Deprecated
    public void applyJoinGroup(TNPApplyJoinGroupInputForm input, final ToonModelListener<TNPGroupAcceptJoinOutputForm> modelListener){
        ToonCallback<TNPGroupAcceptJoinOutputForm> listener = new ToonCallback<TNPGroupAcceptJoinOutputForm>() {
            @Override
            public void onSuccess(PhenixMeta meta, TNPGroupAcceptJoinOutputForm data) {
                parseNetSuccResult(modelListener,meta,data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPForumService.applyJoinGroup(input, listener);
    }

    /**
     * Builds the join request from the logged-in user: author holds the avatar, the title and a
     * null subTitle, cardFeedId and cardUserId both take the user id, cardName takes the title,
     * and feedId takes the target forum id. The filter passes only pairs whose meta code is 0. A
     * null pair, null meta or any other code is dropped, so the subscriber sees completion with no
     * item and no prompt.
     */
    public Observable<Pair<PhenixMeta, Object>> applyJoinGroup(String forumId){
        HashMap<String,Object> input = new HashMap<String,Object>();
        HashMap<String,String> author = new HashMap<String,String>();
        author.put("avatar", LoginUtils.getInstance().getAvatar());
        // subTitle is stored as an explicit null entry, which HashMap allows.
        author.put("subTitle",null);
        author.put("title",LoginUtils.getInstance().getTitle());
        input.put("author",author);
        input.put("cardFeedId",LoginUtils.getInstance().getId());
        input.put("cardName",LoginUtils.getInstance().getTitle());
        input.put("cardUserId",LoginUtils.getInstance().getId());
        input.put("feedId",forumId);
        return TNPForumService.applyJoinGroup(input)
                .filter(new Func1<Pair<PhenixMeta, Object>, Boolean>() {
                    @Override
                    public Boolean call(Pair<PhenixMeta, Object> phenixMetaObjectPair) {
                        Boolean b = false;
                        if( phenixMetaObjectPair != null && phenixMetaObjectPair.first != null && phenixMetaObjectPair.first.getCode() == 0){
                            // This side effect inside filter runs for each successful emission,
                            // before the subscriber receives that pair.
                            new ForumProvider().forumIncrement(null);
                            b = true;
                        }
                        return b;
                    }
                });
    }

    /**
     * Fetches group cards for the user described by the input and reports the map output through
     * parseNetSuccResult.
     */
    public void getGroupCardByUser(TNPGetGroupByUserInput inputForm, final ToonModelListener<TNPGroupCardByUserMapOutput> modelListener){
        ToonCallback<TNPGroupCardByUserMapOutput> listener = new ToonCallback<TNPGroupCardByUserMapOutput>() {
            @Override
            public void onSuccess(PhenixMeta meta, TNPGroupCardByUserMapOutput data) {
                parseNetSuccResult(modelListener,meta,data);
            }

            @Override
            public void onFail(int code) {
                 modelListener.onFail(code);
            }
        };
        TNPForumService.getGroupCardByUser(inputForm, listener);
    }
    /**
     * Invites members; on code 0 the invite output form is passed to the listener unchanged.
     */
    public void inviteGroupMember(TNPInviteGroupMemberInputForm inputForm, final ToonModelListener<TNPGroupMemberInviteOutput> modelListener){
        ToonCallback<TNPGroupMemberInviteOutput> listener = new ToonCallback<TNPGroupMemberInviteOutput>() {
            @Override
            public void onSuccess(PhenixMeta meta, TNPGroupMemberInviteOutput data) {
                parseNetSuccResult(modelListener,meta,data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPForumService.inviteGroupMember(inputForm, listener);
    }

    /**
     * Leaves a group, reusing TNPGetGroupInputForm, the same input type as removeGroupMember.
     */
    @Override
    public void quitGroup(TNPGetGroupInputForm inputForm, final ToonModelListener<Object> modelListener) {
        ToonCallback<Object> listener = new ToonCallback<Object>() {
            @Override
            public void onSuccess(PhenixMeta meta, Object data) {
                parseNetSuccResult(modelListener,meta,data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPForumService.quitGroup(inputForm, listener);
    }


    /**
     * Deletes a recommendation, offered both as this listener method and as the Observable
     * overload below.
     */
    public void removeGroupRecommendation(TNPDelGroupRecommendInputForm inputForm, final ToonModelListener<Object> modelListener){
        ToonCallback<Object> listener = new ToonCallback<Object>() {
            @Override
            public void onSuccess(PhenixMeta meta, Object data) {
                parseNetSuccResult(modelListener,meta,data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPForumService.removeGroupRecommendation(inputForm, listener);
    }
    /**
     * Observable overload of recommendation removal, converting the pair through toObservable.
     */
    public Observable<Object> removeGroupRecommendation(TNPDelGroupRecommendInputForm inputForm){
        return TNPForumService.removeGroupRecommendation(inputForm).flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                return ForumModelUtil.toObservable(metaBeanObjectPair);
            }
        });
    }

    /**
     * Updates a recommendation through a listener, with the usual code check.
     */
    public void updateGroupRecommendation(TNPUpdateGroupRecommendInputForm inputForm, final ToonModelListener<Object> modelListener){
        ToonCallback<Object> listener = new ToonCallback<Object>() {
            @Override
            public void onSuccess(PhenixMeta meta, Object data) {
                parseNetSuccResult(modelListener,meta,data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPForumService.updateGroupRecommendation(inputForm,listener);
    }


    /**
     * Loads the classify categories, passing null as the service input, and refreshes the shared
     * CategoryService store before resolving the promise. The store work is queued on ThreadPool,
     * so the promise resolves on a pool thread. A null payload resolves with an empty
     * GroupClassisyBean and leaves the store unchanged. A failure rejects with a plain Exception
     * that does not carry the code.
     */
    public void obtainGroupClassifyCategory(final VPromise promise) {
        ToonCallback<GroupClassisyBean> callback = new ToonCallback<GroupClassisyBean>() {
            @Override
            public void onSuccess(PhenixMeta meta,final GroupClassisyBean data) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null){
                            List<TNPSpreadCategory> list = data.getList();
                            if (list != null){
                                // clearCategorys runs before addOrUpdateCategoryClassify. A null
                                // list skips both calls, so the previous store contents stay in
                                // place while the promise still resolves with the reply.
                                CategoryService.getCategoryService().clearCategorys();
                                CategoryService.getCategoryService().addOrUpdateCategoryClassify(list);
                            }
                            promise.resolve(data);
                        }else {
                            promise.resolve(new GroupClassisyBean());
                        }
                    }
                });

            }

            @Override
            public void onFail(int code) {
                promise.reject(new Exception());
            }
        };

        TNPForumService.getGroupClassifyCategory(null,callback);
    }
    /**
     * Builds subscribe categories from the local CategoryService store, which
     * obtainGroupClassifyCategory fills, not from the network. For each type "2" category it
     * copies id, name, times and status, and attaches channels made from that category's type "2"
     * sub-categories. It returns null when the store returns null, and an empty list when the
     * store returns an empty one.
     */
    public List<TNPSubscribeCategory> obtainGroupBroadcastType() {
        List<TNPSpreadCategory> categoryList   =
                CategoryService.getCategoryService().getCategorysByType("2");
        if (categoryList != null){
            List<TNPSubscribeCategory> categoryList1 = new ArrayList<>();
            for (int i = 0; i < categoryList.size();i++){
                TNPSpreadCategory tnpGroupCategoryBean = categoryList.get(i);
                TNPSubscribeCategory tnpSubscribeCategory = new TNPSubscribeCategory();
                tnpSubscribeCategory.setCategoryId(tnpGroupCategoryBean.getCategoryId());
                tnpSubscribeCategory.setCategoryName(tnpGroupCategoryBean.getName());
                // The channel list is set before filling, so the getChannelList().add calls below
                // have a list to add to, and a category with no sub-categories still ends up with
                // an empty list.
                tnpSubscribeCategory.setChannelList(new ArrayList<TNPSubscribeCategoryChannel>());
                List<TNPSpreadSubCategory> subscribeCategoryChannelList =
                        CategoryService.getCategoryService().getCategorySubsByIdAndType(tnpGroupCategoryBean.getCategoryId(),
                                "2");
                // A null sub-category list skips the loop and leaves the empty channel list in
                // place.
                if (subscribeCategoryChannelList != null && categoryList.size() > 0){
                    for (int j = 0; j < subscribeCategoryChannelList.size(); j++){
                        TNPSpreadSubCategory groupCategoryChannelBeanLocal = subscribeCategoryChannelList.get(j);
                        TNPSubscribeCategoryChannel tnpSubscribeCategoryChannel = new TNPSubscribeCategoryChannel();
                        // Sub-category id and name become channel id and name; for example, a
                        // sub-category with subCategoryId "9" becomes a channel with channelId
                        // "9".
                        tnpSubscribeCategoryChannel.setChannelId(groupCategoryChannelBeanLocal.getSubCategoryId());
                        tnpSubscribeCategoryChannel.setChannelName(groupCategoryChannelBeanLocal.getSubName());
                        tnpSubscribeCategoryChannel.setCreateTime(groupCategoryChannelBeanLocal.getCreateTime());
                        tnpSubscribeCategoryChannel.setUpdateTime(groupCategoryChannelBeanLocal.getUpdateTime());
                        tnpSubscribeCategoryChannel.setStatus(groupCategoryChannelBeanLocal.getStatus());
                        tnpSubscribeCategoryChannel.setRecommendStatus(groupCategoryChannelBeanLocal.getRecommendStatus());
                        tnpSubscribeCategory.getChannelList().add(tnpSubscribeCategoryChannel);
                    }

                }
                tnpSubscribeCategory.setCreateTime(tnpGroupCategoryBean.getCreateTime());
                tnpSubscribeCategory.setUpdateTime(tnpGroupCategoryBean.getUpdateTime());
                tnpSubscribeCategory.setStatus(tnpGroupCategoryBean.getStatus());
                categoryList1.add(tnpSubscribeCategory);
            }
            return categoryList1;

        }
        return null;
    }


    /**
     * Builds the same tree as obtainGroupBroadcastType, but the top-level categories come from
     * getCategoryClassifiesByType. The channels still come from getCategorySubsByIdAndType with
     * type "2", and null from the store again yields null.
     */
    public List<TNPSubscribeCategory> obtainGroupClassifyList() {
        List<TNPSpreadCategory> categoryList   =
                CategoryService.getCategoryService().getCategoryClassifiesByType("2");
        if (categoryList != null){
            List<TNPSubscribeCategory> categoryList1 = new ArrayList<>();
            for (int i = 0; i < categoryList.size();i++){
                TNPSpreadCategory tnpGroupCategoryBean = categoryList.get(i);
                TNPSubscribeCategory tnpSubscribeCategory = new TNPSubscribeCategory();
                tnpSubscribeCategory.setCategoryId(tnpGroupCategoryBean.getCategoryId());
                tnpSubscribeCategory.setCategoryName(tnpGroupCategoryBean.getName());
                // iconUrl is the one field this method copies that the broadcast variant does not.
                tnpSubscribeCategory.setIconUrl(tnpGroupCategoryBean.getIconUrl());
                tnpSubscribeCategory.setChannelList(new ArrayList<TNPSubscribeCategoryChannel>());
                List<TNPSpreadSubCategory> subscribeCategoryChannelList =
                        CategoryService.getCategoryService().getCategorySubsByIdAndType(tnpGroupCategoryBean.getCategoryId(),
                                "2");
                if (subscribeCategoryChannelList != null && categoryList.size() > 0){
                    for (int j = 0; j < subscribeCategoryChannelList.size(); j++){
                        TNPSpreadSubCategory groupCategoryChannelBeanLocal = subscribeCategoryChannelList.get(j);
                        TNPSubscribeCategoryChannel tnpSubscribeCategoryChannel = new TNPSubscribeCategoryChannel();
                        tnpSubscribeCategoryChannel.setChannelId(groupCategoryChannelBeanLocal.getSubCategoryId());
                        tnpSubscribeCategoryChannel.setChannelName(groupCategoryChannelBeanLocal.getSubName());
                        tnpSubscribeCategoryChannel.setCreateTime(groupCategoryChannelBeanLocal.getCreateTime());
                        tnpSubscribeCategoryChannel.setUpdateTime(groupCategoryChannelBeanLocal.getUpdateTime());
                        tnpSubscribeCategoryChannel.setStatus(groupCategoryChannelBeanLocal.getStatus());
                        tnpSubscribeCategoryChannel.setRecommendStatus(groupCategoryChannelBeanLocal.getRecommendStatus());
                        tnpSubscribeCategory.getChannelList().add(tnpSubscribeCategoryChannel);
                    }

                }
                tnpSubscribeCategory.setCreateTime(tnpGroupCategoryBean.getCreateTime());
                tnpSubscribeCategory.setUpdateTime(tnpGroupCategoryBean.getUpdateTime());
                tnpSubscribeCategory.setStatus(tnpGroupCategoryBean.getStatus());
                categoryList1.add(tnpSubscribeCategory);
            }
            return categoryList1;

        }
        return null;
    }
    /**
     * Listener form of quitting a join; the Observable overload below takes the same input type.
     */
    public void quitJoinGroup(TNPQuitJoinGroupInput inputForm, final ToonModelListener<Object> modelListener){
        ToonCallback<Object> listener = new ToonCallback<Object>() {
            @Override
            public void onSuccess(PhenixMeta meta, Object data) {
                parseNetSuccResult(modelListener,meta,data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPForumService.quitJoinGroup(inputForm, listener);
    }

    /**
     * Observable overload of quitJoinGroup, converting the pair through toObservable.
     */
    public Observable<Object> quitJoinGroup(TNPQuitJoinGroupInput inputForm){
        return TNPForumService.quitJoinGroup(inputForm).flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                return ForumModelUtil.toObservable(metaBeanObjectPair);
            }
        });
    }

    /**
     * Fetches interest groups through a listener, with the usual code check.
     */
    public void getInterestGroup(TNPGetInterestGroupInput inputForm, final ToonModelListener<TNPGetInterestGroupOutput> modelListener){
        ToonCallback<TNPGetInterestGroupOutput> listener = new ToonCallback<TNPGetInterestGroupOutput>() {
            @Override
            public void onSuccess(PhenixMeta meta, TNPGetInterestGroupOutput data) {
                parseNetSuccResult(modelListener,meta,data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPForumService.getInterestGroup(inputForm, listener);
    }


    /**
     * Returns the my-group result. Parsing, local storage and the version update all happen inside
     * getMyForumList before toObservable sees the pair.
     */
    @Override
    public Observable<MyForumResult> getMyForum() {
        return getMyForumList().flatMap(new Func1<Pair<PhenixMeta, MyForumResult>, Observable<MyForumResult>>() {
            @Override
            public Observable<MyForumResult> call(Pair<PhenixMeta, MyForumResult> metaBeanStringPair) {
                return ForumModelUtil.toObservable(metaBeanStringPair);
            }
        });
    }
    /**
     * Incremental fetch keyed by user. The version is read from the key "forum_version" plus the
     * user id, so user "42" reads "forum_version42". The reply's second element is parsed as
     * MyForumResult with Gson, each item's cardFeedId is set from its userId, and the list is
     * written to MyForumDB. The version is saved only if that write reports success, so after a
     * failed write the next call asks again from the old version.
     */
    private Observable<Pair<PhenixMeta,MyForumResult>> getMyForumList(){
        String forum_version = "forum_version" + LoginUtils.getInstance().getId();
        String timeStamp = SharedPreferencesUtil.getInstance().getString(forum_version);
        // TextUtils.isEmpty covers both null and empty, so a user's first request asks from
        // version 0.
        String url = String.format(url_getmyforum, TextUtils.isEmpty(timeStamp) ? "0" : timeStamp);
       return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), url, null).
                map(new Func1<Pair<PhenixMeta,Object>,Pair<PhenixMeta,MyForumResult>>() {
                    @Override
                    public Pair<PhenixMeta, MyForumResult> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        // second is turned into a string and parsed as JSON. A null second makes
                        // toString throw inside map, which RxJava delivers to the subscriber as
                        // onError.
                        MyForumResult myForumResult = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<MyForumResult>() {}.getType());
                        if (myForumResult != null){
                            List<MyForumBean> list = myForumResult.getMyGroupList();
                            // A null list is replaced by an empty one so the loop runs zero times,
                            // and null items are skipped.
                            for (MyForumBean item : list != null ? list : new ArrayList<MyForumBean>()){
                                if (item != null){
                                    item.setCardFeedId(item.getUserId());
                                }
                            }
                            // The list taken from the result, which may be null, is what gets
                            // stored, not the empty list used by the loop.
                            boolean isSuccess = MyForumDB.getInstance().addOrUpdateMyForum(myForumResult.getMyGroupList());// 添加本地数据库
                            if (isSuccess){// 添加本地数据库成功，则更新本地版本号
                                // The version is written as a string; for example, version 18
                                // becomes "18", which the next request puts into the URL.
                                SharedPreferencesUtil.getInstance().setString(forum_version,"" + myForumResult.getVersion());
                            }
                        }
                        // The pair keeps the reply's meta so toObservable in getMyForum can still
                        // judge the code; if Gson returned null, the pair carries null data.
                        return new Pair<PhenixMeta, MyForumResult>(metaBeanObjectPair.first, myForumResult);
                    }
                });
    }

    /**
     * Daily sign-in, whose untyped payload goes through toObservable.
     */
    @Override
    public Observable<Object> signInEveryDay(TNPGetForumLevelSignInputFrom inputFrom) {
        return TNPForumService.signInEveryDay(inputFrom).flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                return ForumModelUtil.toObservable(metaBeanObjectPair);
            }
        });
    }

    /**
     * Reads sign-in status using the same input type that signInEveryDay takes.
     */
    @Override
    public Observable<TNPSignInStatusOutput> getSignInStatus(final TNPGetForumLevelSignInputFrom inputFrom) {
        return TNPForumService.getSignInStatus(inputFrom).flatMap(new Func1<Pair<PhenixMeta, TNPSignInStatusOutput>, Observable<TNPSignInStatusOutput>>() {
            @Override
            public Observable<TNPSignInStatusOutput> call(Pair<PhenixMeta, TNPSignInStatusOutput> metaBeanObjectPair) {
                return ForumModelUtil.toObservable(metaBeanObjectPair);
            }
        });
    }

    /**
     * Posts group content and converts the reply pair like the other Observable methods.
     */
    public Observable<Object> addGroupContent(GroupContentInput inputForm) {
        return TNPForumService.addGroupContent(inputForm).flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                return ForumModelUtil.toObservable(metaBeanObjectPair);
            }
        });
    }

    /**
     * Transfers group ownership as described by the input, converting the reply through
     * toObservable.
     */
    @Override
    public Observable<Object> exchangeGroupOwner(TNPExchangeGroupOwnerInput input) {
        return TNPForumService.exchangeGroupOwner(input).flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<PhenixMeta, Object> pair) {
                return ForumModelUtil.toObservable(pair);
            }
        });
    }

    /**
     * Publishes an announcement. Listing goes through getListGroupAnnouncement and deletion
     * through the removeGroup overload that takes TNPRemoveGroupContentInput.
     */
    @Override
    public Observable<Object> createGroupAnnouncement(TNPGroupAnnouncementInput input) {
       return TNPForumService.createGroupAnnouncement(input).flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
           @Override
           public Observable<Object> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
               return ForumModelUtil.toObservable(metaBeanObjectPair);
           }
       });
    }

    /**
     * Resolves the group API host through HttpDns.firstIp on each call, and getMyForumList uses
     * the result as the domain of its GET request; this class keeps no cached copy.
     */
    private String getGroupDomin(){
        return HttpDns.firstIp("api.group.example");
    }
}
