/*
 * A static client for group and forum requests. Each method sends a form either as a JSON POST or
 * as a GET to a fixed path. The response payload is parsed into a bean and paired with the
 * PhenixMeta that came back alongside it. Callback-style methods go through
 * ToonService.getInstance(): they call onSuccess from inside their map step, and they subscribe
 * through toCallback so that errors become onFail codes. Observable-style methods go through
 * PhenixRxWrapper and return the stream unsubscribed, and some of them are flattened through
 * ForumModelUtil.toObservable. The class holds only constants, and each call builds its own
 * parser, so calls share no mutable state.
 */
package com.syvero.forum.service;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountInput;
import com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountOutput;
import com.syvero.content.business.listener.ToonCallback;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.content.business.tnetwork.ToonService;
import com.syvero.forum.bean.CheckIfMemberInput;
import com.syvero.forum.bean.CheckIfMemberOutput;
import com.syvero.forum.bean.ForumRegisteredInfoListBean;
import com.syvero.forum.bean.GroupClassisyBean;
import com.syvero.forum.bean.GroupContentInput;
import com.syvero.forum.bean.GroupLinkDelInput;
import com.syvero.forum.bean.GroupLinkListInput;
import com.syvero.forum.bean.GroupLinkListOutput;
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
import com.syvero.forum.bean.group.TNPUpdateGroupRecommendInputForm;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tutils.JsonConversionUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Every member is static except the Observable overload of getGroupClassifyCategory, which can
 * only be reached through an instance. The callback overload of the same name is static. Both
 * request the same path.
 */
public class TNPForumService {
    /**
     * The url_ paths are relative. Each one is joined to a domain argument, usually the value
     * getGroupDomin() returns, when it is passed to ToonService or PhenixRxWrapper.
     */
    private static final String url_createGroup ="/user/createGroup";
    private static final String url_getListGroup ="/user/getListGroup";
    private static final String url_getListGroupCard ="/user/getListGroupCard";
    private static final String url_inviteGroupMember ="/user/inviteGroupMember";
    private static final String url_quitGroup = "/user/quitGroup";
    private static final String url_removeGroupMember ="/user/removeGroupMember";
    private static final String url_searchGroup ="/user/searchGroup";
    private static final String url_updateGroup ="/user/updateGroup";
    private static final String url_applyJoinGroup ="/user/applyJoinGroup";
    private static final String url_addGroupRecommendation ="/user/addGroupRecommendation";
    private static final String url_removeGroupRecommendation ="/user/removeGroupRecommendation";
    private static final String url_updateGroupRecommendation ="/user/updateGroupRecommendation";
    private static final String url_acceptJoinGroupRequest ="/user/acceptJoinGroupRequest";
    private static final String url_getGroupMemberCount ="/user/getGroupMemberCount";
    /**
     * Used only by getMaxChatGroup. That method passes this host through HttpDns.firstIp itself
     * rather than going through getGroupDomin, so its requests go to a host different from the
     * other group calls.
     */
    private static final String domain_MaxGroup = "api.app.forum.example";
    private static final String url_getMaxChatGroup = "/user/getGroupRegisteredInfo";
    private static final String url_createGroupChat ="/user/createGroupChat";
    private static final String url_removeGroup ="/user/removeGroup";
    private static final String url_removeGroupAnnouncement ="/user/removeGroupAnnouncement";
    private static final String url_getListGroupAnnouncement ="/user/getListGroupAnnouncement";
    private static final String url_createGroupAnnouncement ="/user/createGroupAnnouncement";
    private static final String url_groupMemberByKey = "/search/groupMember";  //群成员搜索
    /**
     * Used only by searchGroupMemberByKey. Unlike the other hosts in this class, it is passed to
     * PhenixRxWrapper directly, without going through HttpDns.firstIp.
     */
    private static final String domain_search = "esclient.forum.example";
    private static final String url_quitJoinGroup ="/user/quitJoinGroup";
    private static final String url_getInterestGroup = "/user/getInterestGroup";
    private static final String url_signInEveryDay = "/user/signIn";
    private static final String url_SignInStatus = "/user/getSignInStatus";
    private static final String url_getForumLevelData = "/user/forumIntegral/getForumIntegralInfo";
    private static final String url_clearContribution = "/user/cardContribution/clearContribution";
    private static final String url_exchangeGroupOwner = "/user/exchangeGroupOwner";
    /**
     * These two path constants are public, unlike the url_ paths, so other classes can read them.
     * Inside this class they are used only by delLink and queryLink.
     */
    public static final String FORUM_PATH_DEL_LINK = "/user/deleteGroupLinker";
    public static final String FORUM_PATH_QUERY_LINK = "/user/queryGroupLinkerByGroupId";
    private static final String url_getGroupCardByUser = "/user/getGroupCardByUser";
    private static final String url_getGroupClassifyCategory = "/user/getBbsCategory";//获取群分类三级联动接口
    private static final String url_addGroupContent= "/user/addGroupContent";//统一添加群资源到群
    private static final String url_checkIfMember = "/user/checkIfMember";//检查用户是否是群成员
    /**
     * This path already ends in a query key, so getForumBeanByFeedId appends the feed id straight
     * after it. For a feed id of "f1", the path becomes /user/getMyGroup?cardFeedId=f1.
     */
    private static final String url_getMyForumByFeedId = "/user/getMyGroup?cardFeedId=";//调用该接口, 获取自己在这群中对应的信息
    private static final String url_setOrCancelManager = "/user/updateGroupCardPerm";//设置或取消群管理员
    /**
     * 创建群
     */
    @Deprecated
    public static void createGroup(TNPCreateGroupInputForm input, final ToonCallback<TNPCreateGroupOutputForm> callback){
        // Callback form. The map step parses the payload and calls onSuccess itself, and
        // toCallback handles only the error path. Because subscribe is called here, this method
        // consumes the request itself and the caller gets nothing back to subscribe to. The false
        // flag is passed to ToonService unchanged.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(), url_createGroup, input,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPCreateGroupOutputForm>>() {
            @Override
            public Pair<PhenixMeta, TNPCreateGroupOutputForm> call(Pair<PhenixMeta, Object> object) {
                // Skips parsing when there is no callback to receive the result or no pair
                // arrived. In either case the stream still emits the null returned below.
                if (callback != null && object != null) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass captures the target type for Gson. For a
                    // plain class like this one, that target is the same as passing the class
                    // itself.
                    Type type = new TypeToken<TNPCreateGroupOutputForm>() {
                    }.getType();
                    // Parses whatever second.toString() returns as JSON text. A null second throws
                    // here; the exception travels down the stream as an error, and toCallback
                    // turns it into onFail(-1).
                    TNPCreateGroupOutputForm result = gson.fromJson(object.second.toString(), type);
                    // onSuccess runs on the thread that runs this map step. No scheduler is set
                    // anywhere in this method.
                    callback.onSuccess(object.first, result);
                }
                // The returned value is never used. The toCallback subscriber ignores onNext, so
                // returning null only ends this step.
                return null;
            }
        }).subscribe(toCallback(callback));
    }

    /**
     * Observable form of createGroup. It returns the parsed pair without subscribing, so nothing
     * in this method starts or observes the request. The caller's subscriber receives both the
     * PhenixMeta and the bean, and it handles errors itself.
     */
    public static Observable<Pair<PhenixMeta,TNPCreateGroupOutputForm>> createGroup(TNPCreateGroupInputForm input) {
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_createGroup, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPCreateGroupOutputForm>>() {
                    @Override
                    public Pair<PhenixMeta, TNPCreateGroupOutputForm> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<TNPCreateGroupOutputForm>() {}.getType();
                        // No null check exists here, unlike in the callback form. A null pair or a
                        // null second throws inside map and reaches the caller's onError.
                        TNPCreateGroupOutputForm result = gson.fromJson(metaBeanObjectPair.second.toString(), type);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 更改群主人
     */
    public static Observable<Pair<PhenixMeta,Object>> exchangeGroupOwner(TNPExchangeGroupOwnerInput input) {
        // The payload is parsed into a plain Object, so Gson builds generic JSON values. For
        // example, the text {"ok":true,"n":3} becomes a map with ok mapped to Boolean true and n
        // mapped to Double 3.0.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_exchangeGroupOwner, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
                    @Override
                    public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<Object>() {}.getType();
                        Object result = gson.fromJson(metaBeanObjectPair.second.toString(), type);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 获取群名片列表
     */
    public static void getGroupCardByUser(TNPGetGroupByUserInput inputForm,final ToonCallback<TNPGroupCardByUserMapOutput> callback){
        // A GET request rather than a POST. The input form is handed to addGetStringRequest, which
        // decides how it is sent. The parse and callback steps match the other callback-form
        // methods.
        ToonService.getInstance().addGetStringRequest(getGroupDomin(), url_getGroupCardByUser, inputForm,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupCardByUserMapOutput>>() {
            @Override
            public Pair<PhenixMeta, TNPGroupCardByUserMapOutput> call(Pair<PhenixMeta, Object> object) {
                if (callback != null && object != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<TNPGroupCardByUserMapOutput>() {
                    }.getType();
                    TNPGroupCardByUserMapOutput  result = gson.fromJson(object.second.toString(), type);
                    callback.onSuccess(object.first, result);
                }
                return null;
            }
        }).subscribe(toCallback(callback));
    }

    /**
     * 获取群分类三级联动列表
     */
    public static void getGroupClassifyCategory(Object input, final ToonCallback<GroupClassisyBean> callback){
        // The input is typed as Object and passed through untouched to the GET request. The parsed
        // GroupClassisyBean reaches only the callback, never the stream.
        ToonService.getInstance().addGetStringRequest(getGroupDomin(), url_getGroupClassifyCategory, input,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, GroupClassisyBean>>() {
            @Override
            public Pair<PhenixMeta, GroupClassisyBean> call(Pair<PhenixMeta, Object> object) {
                if (callback != null && object != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<GroupClassisyBean>() {
                    }.getType();
                    GroupClassisyBean result = gson.fromJson(object.second.toString(), type);
                    callback.onSuccess(object.first, result);
                }
                return null;
            }
        }).subscribe(toCallback(callback));
    }

    /**
     * Instance-method counterpart of the static callback overload. It parses with
     * JsonConversionUtil and then flatMaps the pair through ForumModelUtil.toObservable.
     * Subscribers therefore receive whatever that utility emits, not the pair.
     */
    public Observable<GroupClassisyBean> getGroupClassifyCategory(Object inputForm){
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), url_getGroupClassifyCategory, inputForm)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, GroupClassisyBean>>() {

                    @Override
                    public Pair<PhenixMeta, GroupClassisyBean> call(Pair<PhenixMeta, Object> data) {
                        // Parsed with JsonConversionUtil against the class object. This method
                        // needs no TypeToken because the target type is not generic.
                        GroupClassisyBean groupClassisyBean =
                                JsonConversionUtil.fromJson(data.second.toString(), GroupClassisyBean.class);
                        return new Pair<>(data.first, groupClassisyBean);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, GroupClassisyBean>, Observable<GroupClassisyBean>>() {
                    @Override
                    public Observable<GroupClassisyBean> call(Pair<PhenixMeta, GroupClassisyBean> data) {
                        // flatMap subscribes to the Observable returned here and forwards its
                        // items and errors downstream. That Observable, not the PhenixMeta,
                        // decides what reaches the subscriber.
                        return ForumModelUtil.toObservable(data);
                    }
                });

    }

    /**
     * 获取群列表
     */
    public static Observable<Pair<PhenixMeta, TNPGroupOutput>> getListGroup(TNPGetListGroupInputForm input) {
        // A POST with a JSON body that returns the meta and the TNPGroupOutput together. The
        // caller must subscribe for the request's result to be delivered.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_getListGroup, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupOutput>>() {
                    @Override
                    public Pair<PhenixMeta, TNPGroupOutput> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<TNPGroupOutput>() {}.getType();
                        TNPGroupOutput result = gson.fromJson(metaBeanObjectPair.second.toString(), type);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }
    /**
     * 获取群成员列表
     */
    public static void getListGroupCard(TNPGetGroupMemberInputForm inputForm,final ToonCallback<TNPGroupCardListOutput> callback){
        // Callback form of the member-card list. It uses a GET, and its map step parses with Gson
        // and calls onSuccess.
        ToonService.getInstance().addGetStringRequest(getGroupDomin(), url_getListGroupCard, inputForm,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupCardListOutput>>() {
            @Override
            public Pair<PhenixMeta, TNPGroupCardListOutput> call(Pair<PhenixMeta, Object> object) {
                if (callback != null && object != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<TNPGroupCardListOutput>() {
                    }.getType();
                    TNPGroupCardListOutput result = gson.fromJson(object.second.toString(), type);
                    callback.onSuccess(object.first, result);
                }
                return null;
            }
        }).subscribe(toCallback(callback));
    }

    public static Observable<Pair<PhenixMeta,TNPGroupCardListOutput>> getListGroupCard(TNPGetGroupMemberInputForm inputForm) {
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), url_getListGroupCard, inputForm)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupCardListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, TNPGroupCardListOutput> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        // This overload parses with JsonConversionUtil, while its callback twin
                        // uses Gson. Both overloads request the same path with the same form type.
                        TNPGroupCardListOutput result =
                                JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNPGroupCardListOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }
    /**
     * 群成员搜索
     */
    public static Observable<Pair<PhenixMeta, List<TNPSearchGroupMemberOutput>>> searchGroupMemberByKey(TNPSearchGroupMemberInput input) {
        // This search call goes to domain_search with a path under /search rather than /user. It
        // is the one request in the class whose host is not passed through HttpDns.firstIp.
        return PhenixRxWrapper.addGetStringRequest(domain_search, url_groupMemberByKey, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, List<TNPSearchGroupMemberOutput>>>() {
                    @Override
                    public Pair<PhenixMeta, List<TNPSearchGroupMemberOutput>> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        // A TypeToken is required here. Java erases List's element type at
                        // runtime, so passing List.class would leave Gson without the element
                        // class. The token keeps TNPSearchGroupMemberOutput as the element type of
                        // the parsed list.
                        Type type = new TypeToken<List<TNPSearchGroupMemberOutput>>() {}.getType();
                        List<TNPSearchGroupMemberOutput> result = gson.fromJson(metaBeanObjectPair.second.toString(), type);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }
    /**
     * 获取最大群聊数
     */
    public static Observable<Pair<PhenixMeta,ForumRegisteredInfoListBean>> getMaxChatGroup(TNPGetMaxChatGroupInput inputForm) {
        // The host comes from HttpDns.firstIp(domain_MaxGroup) instead of getGroupDomin(). The
        // resolution happens on every call, when the request is built.
        return PhenixRxWrapper.addGetStringRequest(HttpDns.firstIp(domain_MaxGroup), url_getMaxChatGroup, inputForm)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ForumRegisteredInfoListBean>>() {
                    @Override
                    public Pair<PhenixMeta, ForumRegisteredInfoListBean> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ForumRegisteredInfoListBean>() {}.getType();
                        ForumRegisteredInfoListBean result = gson.fromJson(metaBeanObjectPair.second.toString(), type);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 邀请群成员
     */
    public static void inviteGroupMember(TNPInviteGroupMemberInputForm inputForm,final ToonCallback<TNPGroupMemberInviteOutput> callback){
        // Callback form. It POSTs the invite form and delivers a TNPGroupMemberInviteOutput to
        // onSuccess. Failures reach onFail through toCallback.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(), url_inviteGroupMember, inputForm,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupMemberInviteOutput>>() {
            @Override
            public Pair<PhenixMeta, TNPGroupMemberInviteOutput> call(Pair<PhenixMeta, Object> object) {
                if (callback != null && object != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<TNPGroupMemberInviteOutput>() {
                    }.getType();
                    TNPGroupMemberInviteOutput result = gson.fromJson(object.second.toString(), type);
                    callback.onSuccess(object.first, result);
                }
                return null;
            }
        }).subscribe(toCallback(callback));
    }

    /**
     * 退出群
     */
    public static void quitGroup(TNPGetGroupInputForm inputForm,final ToonCallback<Object> callback){
        // Callback form of quitGroup. The result is parsed as a plain Object, so onSuccess
        // receives generic JSON values such as a map, a list or a Double.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(), url_quitGroup, inputForm,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> object) {
                if (callback != null && object != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<Object>() {
                    }.getType();
                    // Parsing into Object means any well-formed JSON is accepted, so the parse
                    // step fails only on text that is not valid JSON.
                    Object result = gson.fromJson(object.second.toString(), type);
                    callback.onSuccess(object.first, result);
                }
                return null;
            }
        }).subscribe(toCallback(callback));
    }

    /**
     * Observable form of quitGroup. It posts to the same path as the callback overload, but parses
     * through JsonConversionUtil instead of Gson.
     */
    public static Observable<Pair<PhenixMeta,Object>> quitGroup(TNPGetGroupInputForm inputForm) {
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_quitGroup, inputForm)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
                    @Override
                    public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        Object result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), Object.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /** 踢人或自己退群 */
    public static void removeGroupMember(TNPGetGroupInputForm inputForm, final ToonCallback<TNPGroupTimeStampOutputForm> callback){
        // Callback form. It POSTs to the remove-member path and parses a
        // TNPGroupTimeStampOutputForm for onSuccess.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(), url_removeGroupMember, inputForm,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupTimeStampOutputForm>>() {
            @Override
            public Pair<PhenixMeta, TNPGroupTimeStampOutputForm> call(Pair<PhenixMeta, Object> object) {
                if (callback != null && object != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<TNPGroupTimeStampOutputForm>() {
                    }.getType();
                    TNPGroupTimeStampOutputForm result = gson.fromJson(object.second.toString(), type);
                    callback.onSuccess(object.first, result);
                }
                return null;
            }
        }).subscribe(toCallback(callback));
    }

    /**
     * Observable form of removeGroupMember. It returns the meta together with the parsed timestamp
     * form, and leaves subscription and error handling to the caller.
     */
    public static Observable<Pair<PhenixMeta,TNPGroupTimeStampOutputForm>> removeGroupMember(TNPGetGroupInputForm inputForm) {
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_removeGroupMember, inputForm)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupTimeStampOutputForm>>() {
                    @Override
                    public Pair<PhenixMeta, TNPGroupTimeStampOutputForm> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<TNPGroupTimeStampOutputForm>() {}.getType();
                        TNPGroupTimeStampOutputForm result = gson.fromJson(metaBeanObjectPair.second.toString(), type);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 设置或取消群管理员
     */
    public static Observable<Pair<PhenixMeta, Object>> setOrCancelManager(TNPSetManagerInputForm inputForm) {
        // POSTs the manager form to the update-permission path. The payload is parsed as generic
        // JSON, so callers read fields from a map rather than from a typed bean.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_setOrCancelManager, inputForm)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
                    @Override
                    public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<Object>() {}.getType();
                        Object result = gson.fromJson(metaBeanObjectPair.second.toString(), type);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 每日签到
     */
    public static Observable<Pair<PhenixMeta,Object>> signInEveryDay(TNPGetForumLevelSignInputFrom inputForm) {
        // POSTs the sign-in form. The response is parsed into a generic Object and returned with
        // its meta, unsubscribed.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_signInEveryDay, inputForm)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
                    @Override
                    public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<Object>() {}.getType();
                        Object result = gson.fromJson(metaBeanObjectPair.second.toString(), type);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 获取签到状态
     */
    public static Observable<Pair<PhenixMeta,TNPSignInStatusOutput>> getSignInStatus(TNPGetForumLevelSignInputFrom inputForm) {
        // Same form type as signInEveryDay, but sent as a GET to the status path. The response is
        // parsed into TNPSignInStatusOutput.
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), url_SignInStatus, inputForm)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPSignInStatusOutput>>() {
                    @Override
                    public Pair<PhenixMeta, TNPSignInStatusOutput> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<TNPSignInStatusOutput>() {}.getType();
                        TNPSignInStatusOutput result = gson.fromJson(metaBeanObjectPair.second.toString(), type);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 添加群推荐
     */
    public static void addGroupRecommendation(TNPCreateGroupRecommendInputForm input,final ToonCallback<Object> callback){
        // Callback form. It POSTs the recommendation and gives onSuccess a generic Object parsed
        // by Gson.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(), url_addGroupRecommendation, input,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> object) {
                if (callback != null && object != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<Object>() {
                    }.getType();
                    Object result = gson.fromJson(object.second.toString(), type);
                    callback.onSuccess(object.first, result);
                }
                return null;
            }
        }).subscribe(toCallback(callback));
    }

    /**
     * Observable twin of the callback overload above. It uses the same path and input type, and
     * returns the meta with a generic Object.
     */
    public static Observable<Pair<PhenixMeta, Object>> addGroupRecommendation(TNPCreateGroupRecommendInputForm input) {
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_addGroupRecommendation, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
                    @Override
                    public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<Object>() {}.getType();
                        Object result = gson.fromJson(metaBeanObjectPair.second.toString(), type);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 删除群推荐
     */
    public static void removeGroupRecommendation(TNPDelGroupRecommendInputForm inputForm,final ToonCallback<Object> callback){
        // Callback form of removeGroupRecommendation. It follows the same map-then-toCallback
        // pattern as the other callback methods.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(), url_removeGroupRecommendation, inputForm,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> object) {
                if (callback != null && object != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<Object>() {
                    }.getType();
                    Object result = gson.fromJson(object.second.toString(), type);
                    callback.onSuccess(object.first, result);
                }
                return null;
            }
        }).subscribe(toCallback(callback));
    }

    /**
     * Observable form. It returns the pair unsubscribed, so the removal request's result is only
     * delivered once a caller subscribes.
     */
    public static Observable<Pair<PhenixMeta, Object>> removeGroupRecommendation(TNPDelGroupRecommendInputForm inputForm) {
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_removeGroupRecommendation, inputForm)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
                    @Override
                    public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> data) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<Object>() {}.getType();
                        Object result = gson.fromJson(data.second.toString(), type);
                        return new Pair<>(data.first, result);
                    }
                });
    }

    /**
     * 更新群组
     */
    public static Observable<Pair<PhenixMeta, TNPCreateGroupOutputForm>> updateGroup(TNPUpdateGroupInputForm inputForm) {
        // Takes TNPUpdateGroupInputForm, but parses the response into TNPCreateGroupOutputForm,
        // the same output type that createGroup uses.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_updateGroup, inputForm)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPCreateGroupOutputForm>>() {
                    @Override
                    public Pair<PhenixMeta, TNPCreateGroupOutputForm> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<TNPCreateGroupOutputForm>() {}.getType();
                        TNPCreateGroupOutputForm result = gson.fromJson(metaBeanObjectPair.second.toString(), type);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 更新群推荐
     */
    public static void updateGroupRecommendation(TNPUpdateGroupRecommendInputForm inputForm,final ToonCallback<Object> callback){
        // Callback form only; this class has no Observable overload for updating a recommendation.
        // The result is a generic Object passed to onSuccess.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(), url_updateGroupRecommendation, inputForm,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> object) {
                if (callback != null && object != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<Object>() {
                    }.getType();
                    Object result = gson.fromJson(object.second.toString(), type);
                    callback.onSuccess(object.first, result);
                }
                return null;
            }
        }).subscribe(toCallback(callback));
    }

    /**
     * 获取群成员数
     */
    public static void getGroupMemberCount(TNPGetGroupMemberCountInput input, final ToonCallback<TNPGetGroupMemberCountOutput> callback){
        // Callback form. It POSTs the count input and hands the parsed
        // TNPGetGroupMemberCountOutput to onSuccess.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(), url_getGroupMemberCount, input,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGetGroupMemberCountOutput>>() {
            @Override
            public Pair<PhenixMeta, TNPGetGroupMemberCountOutput> call(Pair<PhenixMeta, Object> object) {
                if (callback != null && object != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<TNPGetGroupMemberCountOutput>() {
                    }.getType();
                    TNPGetGroupMemberCountOutput result = gson.fromJson(object.second.toString(), type);
                    callback.onSuccess(object.first, result);
                }
                return null;
            }
        }).subscribe(toCallback(callback));
    }

    /**
     * This overload returns the output itself rather than a pair. The PhenixMeta reaches only
     * ForumModelUtil.toObservable, and subscribers see only what that call emits.
     */
    public static Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput input) {
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_getGroupMemberCount, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGetGroupMemberCountOutput>>() {
                     @Override
                     public Pair<PhenixMeta, TNPGetGroupMemberCountOutput> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                         Gson gson = new Gson();
                         Type type = new TypeToken<TNPGetGroupMemberCountOutput>() {
                         }.getType();
                         TNPGetGroupMemberCountOutput result = gson.fromJson(metaBeanObjectPair.second.toString(), type);
                         return new Pair<>(metaBeanObjectPair.first, result);
                     }
                 })
                .flatMap(new Func1<Pair<PhenixMeta, TNPGetGroupMemberCountOutput>, Observable<TNPGetGroupMemberCountOutput>>() {
                    @Override
                    public Observable<TNPGetGroupMemberCountOutput> call(Pair<PhenixMeta, TNPGetGroupMemberCountOutput> pair) {
                        // flatMap replaces each pair with the Observable returned here. Whatever
                        // that Observable emits or signals becomes this method's result.
                        return ForumModelUtil.toObservable(pair);
                    }
                });
    }

    /**
     * 查找群
     */
    public static void searchGroup(TNPGetSearchGroupInputForm inputForm,final ToonCallback<TNPGroupListOutput> callback){
        // Callback form of group search. It sends a POST with the search form and gives onSuccess
        // a TNPGroupListOutput.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(), url_searchGroup, inputForm,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupListOutput>>() {
            @Override
            public Pair<PhenixMeta, TNPGroupListOutput> call(Pair<PhenixMeta, Object> object) {
                if (callback != null && object != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<TNPGroupListOutput>() {
                    }.getType();
                    TNPGroupListOutput result = gson.fromJson(object.second.toString(), type);
                    callback.onSuccess(object.first, result);
                }
                return null;
            }
        }).subscribe(toCallback(callback));
    }

    /**
     * Observable form of searchGroup. It returns the meta with the parsed list output, on the same
     * path as the callback overload.
     */
    public static Observable<Pair<PhenixMeta,TNPGroupListOutput>> searchGroup(TNPGetSearchGroupInputForm inputForm) {
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_searchGroup, inputForm)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, TNPGroupListOutput> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<TNPGroupListOutput>() {}.getType();
                        TNPGroupListOutput result = gson.fromJson(metaBeanObjectPair.second.toString(), type);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }
    /**
     * 创建群聊天室
     */
    public static void createGroupChat(TNPCreateGroupChatInput input, final ToonCallback<Object> callback){
        // Callback form only. It POSTs the chat input and passes a generic Object to onSuccess.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(), url_createGroupChat, input,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> object) {
                if (callback != null && object != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<Object>() {
                    }.getType();
                    Object result = gson.fromJson(object.second.toString(), type);
                    callback.onSuccess(object.first, result);
                }
                return null;
            }
        }).subscribe(toCallback(callback));
    }

    /**
     * 解散群
     */
    public static Observable<Pair<PhenixMeta,Object>> removeGroup(TNPRemoveGroupInput input) {
        // POSTs the removal input and returns the meta with a generic Object. Nothing here
        // subscribes.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_removeGroup, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
                    @Override
                    public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<Object>() {}.getType();
                        Object result = gson.fromJson(metaBeanObjectPair.second.toString(), type);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 获取群公告列表
     */
    public static Observable<Pair<PhenixMeta,TNPGroupAnnouncementOutput>> getListGroupAnnouncement(TNPGetGroupAfficheInputForm inputForm) {
        // A GET request whose payload is parsed by JsonConversionUtil into
        // TNPGroupAnnouncementOutput. Meta and output are kept together in the returned pair.
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), url_getListGroupAnnouncement, inputForm)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupAnnouncementOutput>>() {
                    @Override
                    public Pair<PhenixMeta, TNPGroupAnnouncementOutput> call(Pair<PhenixMeta, Object> pair) {
                        TNPGroupAnnouncementOutput afficheBean =
                                JsonConversionUtil.fromJson(pair.second.toString(), TNPGroupAnnouncementOutput.class);
                        return new Pair<>(pair.first, afficheBean);
                    }
                });
    }

    /**
     * 创建群公告
     */
    public static Observable<Pair<PhenixMeta,Object>> createGroupAnnouncement(TNPGroupAnnouncementInput input) {
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_createGroupAnnouncement, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
                    @Override
                    public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> pair) {
                        // Parsed through JsonConversionUtil into Object, where the neighbouring
                        // removeGroupAnnouncement uses Gson with a TypeToken for the same target
                        // type.
                        Object result = JsonConversionUtil.fromJson(pair.second.toString(), Object.class);
                        return new Pair<>(pair.first, result);
                    }
                });
    }

    /**
     * 删除群公告
     */
    public static Observable<Pair<PhenixMeta,Object>> removeGroupAnnouncement(TNPRemoveGroupContentInput input) {
        // Takes a TNPRemoveGroupContentInput and posts it to the announcement-removal path. The
        // response is parsed as generic JSON.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_removeGroupAnnouncement, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
                    @Override
                    public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<Object>() {}.getType();
                        Object result = gson.fromJson(metaBeanObjectPair.second.toString(), type);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 接受或拒绝加群请求
     */
    public static void acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm input,final ToonCallback<Object> callback){
        // Callback form. It POSTs the accept-or-reject form and passes a generic Object to
        // onSuccess.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(), url_acceptJoinGroupRequest, input,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> object) {
                if (callback != null && object != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<Object>() {
                    }.getType();
                    Object result = gson.fromJson(object.second.toString(), type);
                    callback.onSuccess(object.first, result);
                }
                return null;
            }
        }).subscribe(toCallback(callback));
    }

    /**
     * Observable form of acceptJoinGroupRequest. It uses the same path and input type as the
     * callback overload above.
     */
    public static Observable<Pair<PhenixMeta, Object>> acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm input) {
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_acceptJoinGroupRequest, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
                    @Override
                    public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<Object>() {}.getType();
                        Object result = gson.fromJson(metaBeanObjectPair.second.toString(), type);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }
    /**
     * 申请加入群
     */
    @Deprecated
    public static void applyJoinGroup(TNPApplyJoinGroupInputForm inputForm,final ToonCallback<TNPGroupAcceptJoinOutputForm> callback){
        // Callback form of the join request. It parses a TNPGroupAcceptJoinOutputForm and calls
        // onSuccess from the map step.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(), url_applyJoinGroup, inputForm,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupAcceptJoinOutputForm>>() {
            @Override
            public Pair<PhenixMeta, TNPGroupAcceptJoinOutputForm> call(Pair<PhenixMeta, Object> object) {
                if (callback != null && object != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<TNPGroupAcceptJoinOutputForm>() {
                    }.getType();
                    TNPGroupAcceptJoinOutputForm  result = gson.fromJson(object.second.toString(), type);
                    callback.onSuccess(object.first, result);
                }
                return null;
            }
        }).subscribe(toCallback(callback));
    }

    /**
     * Observable form with a typed input. It returns the meta with the parsed
     * TNPGroupAcceptJoinOutputForm.
     */
    @Deprecated
    public static Observable<Pair<PhenixMeta, TNPGroupAcceptJoinOutputForm>> applyJoinGroup(TNPApplyJoinGroupInputForm inputForm) {
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_applyJoinGroup, inputForm)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupAcceptJoinOutputForm>>() {
                    @Override
                    public Pair<PhenixMeta, TNPGroupAcceptJoinOutputForm> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<TNPGroupAcceptJoinOutputForm>() {}.getType();
                        TNPGroupAcceptJoinOutputForm result = gson.fromJson(metaBeanObjectPair.second.toString(), type);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * A third overload of applyJoinGroup that takes a raw HashMap as the body. It has no map step,
     * so the caller receives the unparsed pair straight from PhenixRxWrapper and must parse second
     * itself.
     */
    public static Observable<Pair<PhenixMeta,Object>> applyJoinGroup(HashMap inputForm) {
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_applyJoinGroup, inputForm);
    }

    /**
     * 退出加入的群
     */
    public static void quitJoinGroup(TNPQuitJoinGroupInput inputForm,final ToonCallback<Object> callback){
        // Callback form. It POSTs the quit-join input and passes a generic Object to onSuccess.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(), url_quitJoinGroup, inputForm,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> object) {
                if (callback != null && object != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<Object>() {
                    }.getType();
                    Object result = gson.fromJson(object.second.toString(), type);
                    callback.onSuccess(object.first, result);
                }
                return null;
            }
        }).subscribe(toCallback(callback));
    }

    /**
     * Observable form of quitJoinGroup. It returns the meta and a generic Object, and leaves
     * subscription to the caller.
     */
    public static Observable<Pair<PhenixMeta,Object>> quitJoinGroup(TNPQuitJoinGroupInput inputForm) {
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_quitJoinGroup, inputForm)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
                    @Override
                    public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<Object>() {}.getType();
                        Object result = gson.fromJson(metaBeanObjectPair.second.toString(), type);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }
    /**
     * 获取兴趣群
     */
    public static void getInterestGroup(TNPGetInterestGroupInput inputForm,final ToonCallback<TNPGetInterestGroupOutput> callback){
        // Callback form only. It sends a GET request and passes the parsed
        // TNPGetInterestGroupOutput to onSuccess.
        ToonService.getInstance().addGetStringRequest(getGroupDomin(), url_getInterestGroup, inputForm,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGetInterestGroupOutput>>() {
            @Override
            public Pair<PhenixMeta, TNPGetInterestGroupOutput> call(Pair<PhenixMeta, Object> object) {
                if (callback != null && object != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<TNPGetInterestGroupOutput>() {
                    }.getType();
                    TNPGetInterestGroupOutput result = gson.fromJson(object.second.toString(), type);
                    callback.onSuccess(object.first, result);
                }
                return null;
            }
        }).subscribe(toCallback(callback));
    }

    public static Observable<Pair<PhenixMeta,Object>> addGroupContent(GroupContentInput inputForm) {
        // Uses addPostJsonRequestWithUserInfo rather than addPostJsonRequest. queryLink and
        // delLink use the same variant; the other POSTs in this class do not.
        return PhenixRxWrapper.addPostJsonRequestWithUserInfo(getGroupDomin(), url_addGroupContent, inputForm)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
                    @Override
                    public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<Object>() {}.getType();
                        Object result = gson.fromJson(metaBeanObjectPair.second.toString(), type);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /** 调用该接口, 获取自己在这群中对应的信息 */
    public static Observable<Pair<PhenixMeta,Object>> getForumBeanByFeedId(String feedId) {
        // The feed id is joined to the path by plain string concatenation, so a null feedId
        // appends the text "null". No body is sent, because the input argument is null.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_getMyForumByFeedId + feedId, null)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
                    @Override
                    public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        // Parses against MyForumResult but stores the result as Object. Callers
                        // must cast the second field of the pair to MyForumResult to use it as
                        // that type.
                        Type type = new TypeToken<MyForumResult>() {}.getType();
                        Object result = gson.fromJson(metaBeanObjectPair.second.toString(), type);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 检查用户是否是群成员
     */
    public static Observable<CheckIfMemberOutput> getCheckIfMember(CheckIfMemberInput input) {
        // A GET request whose pair is parsed with JsonConversionUtil and then flattened through
        // ForumModelUtil. Subscribers get a CheckIfMemberOutput stream instead of a pair.
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), url_checkIfMember, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, CheckIfMemberOutput>>() {

                    @Override
                    public Pair<PhenixMeta, CheckIfMemberOutput> call(Pair<PhenixMeta, Object> data) {
                        CheckIfMemberOutput output =
                                JsonConversionUtil.fromJson(data.second.toString(), CheckIfMemberOutput.class);
                        return new Pair<>(data.first, output);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, CheckIfMemberOutput>, Observable<CheckIfMemberOutput>>() {
                    @Override
                    public Observable<CheckIfMemberOutput> call(Pair<PhenixMeta, CheckIfMemberOutput> data) {
                        // The meta and the output travel into ForumModelUtil.toObservable
                        // together, so any decision based on the meta happens there, out of sight
                        // of this method.
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    /**
     *   查询链接
     * */
    public static Observable<GroupLinkListOutput> queryLink(GroupLinkListInput input){
        // POSTs with user info attached, using the public FORUM_PATH_QUERY_LINK path. The parsed
        // GroupLinkListOutput pair is then flattened through ForumModelUtil.
        return PhenixRxWrapper.addPostJsonRequestWithUserInfo(getGroupDomin(), FORUM_PATH_QUERY_LINK, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, GroupLinkListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, GroupLinkListOutput> call(Pair<PhenixMeta, Object> data) {
                        GroupLinkListOutput outputList =
                                JsonConversionUtil.fromJson(data.second.toString(), GroupLinkListOutput.class);
                        return new Pair<>(data.first,outputList);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, GroupLinkListOutput>, Observable<GroupLinkListOutput>>() {
                    @Override
                    public Observable<GroupLinkListOutput> call(Pair<PhenixMeta, GroupLinkListOutput> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });

    }

    /**
     * Every group request except getMaxChatGroup and searchGroupMemberByKey takes its domain from
     * here. The host is passed through HttpDns.firstIp again on every call.
     */
    private static String getGroupDomin() {
        return HttpDns.firstIp("api.group.forum.example");
    }

    /**
     * 删除连接
     */
    public static Observable<Boolean> delLink(GroupLinkDelInput input){
        // POSTs the delete input with user info attached, and maps the reply to a Boolean without
        // parsing any payload.
        return PhenixRxWrapper.addPostJsonRequestWithUserInfo(getGroupDomin(), FORUM_PATH_DEL_LINK, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Boolean>() {
                    @Override
                    public Boolean call(Pair<PhenixMeta, Object> data) {
                        PhenixMeta meta = data.first;
                        // Yields true only when the meta code equals 0. Any other code, for
                        // example 1, gives false rather than an error. A failed request still
                        // reaches onError and produces no Boolean.
                        return meta.getCode() == 0;
                    }
                });
    }

    /**
     * Runs a callback-form request; its failure reaches the callback's onFail.
     */
    private static Subscriber<Object> toCallback(final ToonCallback<?> callback) {
        // A new Subscriber is built for every call. Its only job is to forward errors, because the
        // callback-form map steps already delivered success by calling onSuccess.
        return new Subscriber<Object>() {
            // Completion does nothing. A stream that ends without emitting and without an error
            // therefore calls neither onSuccess nor onFail.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // When the callback is null, errors are dropped without any notice to the caller.
                if (callback != null) {
                    // An RxError passes its own errorCode through, so an RxError carrying 1001
                    // produces onFail(1001). Any other Throwable produces onFail(-1), for example
                    // a JsonSyntaxException thrown by a Gson parse step inside map.
                    callback.onFail(e instanceof RxError ? ((RxError) e).errorCode : -1);
                }
            }

            // Emitted values are ignored. The callback-form map steps return null, and onSuccess
            // has already run by the time onNext is called.
            @Override
            public void onNext(Object o) {
            }
        };
    }
}
