/*
 * Supplies the forum main page's data calls as Observables and holds one ContentGroupInfo for its
 * callers. Request methods build an input bean and send it, using PhenixRxWrapper's plain methods
 * rather than the WithUserInfo variants, to the host from getGroupDomin. They parse the untyped
 * body with Gson into a typed bean and hand the meta/bean pair to ForumModelUtil.toObservable. The
 * group-card and join-request calls arrive already typed from TNPForumService.
 * getRegisteredAppListParse chains on getRegisteredAppList and splits its list into three keyed
 * groups. The ContentGroupInfo is the only instance state; it is fixed at construction and shared
 * by reference.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.forum.bean.ContentGroupInfo;
import com.syvero.forum.bean.ContentStatusOutput;
import com.syvero.forum.bean.ContentTitleListOutput;
import com.syvero.forum.bean.ForumContentListOutput;
import com.syvero.forum.bean.ForumMainForumInfo;
import com.syvero.forum.bean.GroupContentListInput;
import com.syvero.forum.bean.SignInInput;
import com.syvero.forum.bean.TNPGetListGroupInput;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.forum.bean.group.TNPAcceptJoinGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.contract.ForumAuditingContract;
import com.syvero.forum.contract.ForumMainContract;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.service.TNPForumService;
import com.syvero.forum.utils.AppLinkUtils;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tlog.TLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Implements two contract Model interfaces, so a single instance can back presenters of either
 * contract.
 */
public class ForumMainModel implements ForumMainContract.Model, ForumAuditingContract.Model {

    /**
     * Relative endpoint paths joined to the host from getGroupDomin; getListGroup is shared by
     * both getForumMainInfo overloads and by getForumMainInfo_1.
     */
    private static final String getGroupContentList = "/user/getGroupContentList";
    private static final String getListGroup = "/user/getListGroup";
    private static final String getMultipleForumLevel = "/user/forumIntegral/getMultipleForumLevel";


    private static final String getTopTitleList = "/user/getTopTitleList";
    private static final String getSignInStatus = "/user/getSignInStatus";
    private static final String signIn = "/user/signIn";

    /**
     * The object getGroupInfo returns; it is set once by a constructor and never reassigned in
     * this class.
     */
    private ContentGroupInfo mContentGroupInfo;

    public ForumMainModel() {
        // Delegates with a new empty ContentGroupInfo, so this constructor never leaves the field
        // null; only passing null to the other constructor can do that.
        this(new ContentGroupInfo());
    }

    public ForumMainModel(ContentGroupInfo contentGroupInfo) {
        // Stores the caller's object itself, not a copy, so changes made through either reference
        // are visible through the other.
        mContentGroupInfo = contentGroupInfo;
    }

    @Override
    public ContentGroupInfo getGroupInfo() {
        // Returns the held instance, so a caller that modifies it changes what every later
        // getGroupInfo call sees.
        return mContentGroupInfo;
    }

    @Override
    public Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm input) {
        // The service already emits a typed pair, so flatMap only passes it to
        // ForumModelUtil.toObservable.
        return TNPForumService.getListGroupCard(input).flatMap(new Func1<Pair<PhenixMeta, TNPGroupCardListOutput>, Observable<TNPGroupCardListOutput>>() {
            @Override
            public Observable<TNPGroupCardListOutput> call(Pair<PhenixMeta, TNPGroupCardListOutput> metaBeanTNPGroupCardListOutputPair) {
                return ForumModelUtil.toObservable(metaBeanTNPGroupCardListOutputPair);
            }
        });
    }

    @Override
    public Observable<Object> acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm input) {
        // Same pattern as getListGroupCard, with an untyped Object payload.
        return TNPForumService.acceptJoinGroupRequest(input).flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                return ForumModelUtil.toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<ForumContentListOutput> getGroupContentList(GroupContentListInput input) {
        // input must be non-null: toString here runs before any Observable exists, so a null input
        // throws straight to the caller instead of reaching a subscriber as an error.
        TLog.logD("ForumMainModel", input.toString());
        // Sent as a GET carrying the input bean; the host is resolved here at call time, not at
        // subscription.
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(),
                getGroupContentList, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ForumContentListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ForumContentListOutput> call(Pair<PhenixMeta, Object> data) {
                        // Gson parses the body's string form into ForumContentListOutput; a null
                        // body makes toString throw, and map turns that into an error for the
                        // subscriber.
                        ForumContentListOutput result = new Gson().fromJson(data.second.toString(), new TypeToken<ForumContentListOutput>() {
                        }.getType());
                        return new Pair<>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, ForumContentListOutput>, Observable<ForumContentListOutput>>() {
                    @Override
                    public Observable<ForumContentListOutput> call(Pair<PhenixMeta, ForumContentListOutput> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    //获取圈子信息
    @Override
    public Observable<ForumMainForumInfo> getForumMainInfo(String forumId) {
        // getListGroup expects a list of items; this single-forum form sends exactly one item
        // whose feed id is forumId.
        TNPGetListGroupInput input = new TNPGetListGroupInput();
        List<TNPGetListGroupInput.TNPGetGroupInput> list = new ArrayList<>();
        TNPGetListGroupInput.TNPGetGroupInput inputItem = new TNPGetListGroupInput.TNPGetGroupInput();
        inputItem.setFeedId(forumId);
        list.add(inputItem);
        input.setList(list);
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(),
                getListGroup, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ForumMainForumInfo>>() {
                    @Override
                    public Pair<PhenixMeta, ForumMainForumInfo> call(Pair<PhenixMeta, Object> data) {
                        ForumMainForumInfo result = new Gson().fromJson(data.second.toString(), new TypeToken<ForumMainForumInfo>() {
                        }.getType());
                        return new Pair<>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, ForumMainForumInfo>, Observable<ForumMainForumInfo>>() {
                    @Override
                    public Observable<ForumMainForumInfo> call(Pair<PhenixMeta, ForumMainForumInfo> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    /**
     * Sends the same request as getForumMainInfo(String) but skips Gson and emits the body's
     * string form, leaving parsing to the caller.
     */
    public Observable<String> getForumMainInfo_1(String forumId) {
        TNPGetListGroupInput input = new TNPGetListGroupInput();
        List<TNPGetListGroupInput.TNPGetGroupInput> list = new ArrayList<>();
        TNPGetListGroupInput.TNPGetGroupInput inputItem = new TNPGetListGroupInput.TNPGetGroupInput();
        inputItem.setFeedId(forumId);
        list.add(inputItem);
        input.setList(list);
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(),
                getListGroup, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, String>>() {
                    @Override
                    public Pair<PhenixMeta, String> call(Pair<PhenixMeta, Object> data) {
                        // data.second.toString() gives the raw body text; a null body fails here,
                        // and the error is delivered to the subscriber.
                        return new Pair<>(data.first, data.second.toString());
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<PhenixMeta, String> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    //获取圈子信息
    @Override
    public Observable<ForumMainForumInfo> getForumMainInfo(List<String> forumIds) {
        TNPGetListGroupInput input = new TNPGetListGroupInput();
        List<TNPGetListGroupInput.TNPGetGroupInput> list = new ArrayList<>();
        // Adds one item per forum id, in list order, so ["a", "b"] sends two items with feed ids a
        // and then b. An empty list sends an empty item list, and a null list throws when the loop
        // starts, before any Observable is returned.
        for (String forumId : forumIds) {
            TNPGetListGroupInput.TNPGetGroupInput inputItem = new TNPGetListGroupInput.TNPGetGroupInput();
            inputItem.setFeedId(forumId);
            list.add(inputItem);
        }

        input.setList(list);
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(),
                getListGroup, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ForumMainForumInfo>>() {
                    @Override
                    public Pair<PhenixMeta, ForumMainForumInfo> call(Pair<PhenixMeta, Object> data) {
                        // The whole multi-forum response is parsed into a single
                        // ForumMainForumInfo, the same bean type the single-id overload produces.
                        ForumMainForumInfo result = new Gson().fromJson(data.second.toString(), new TypeToken<ForumMainForumInfo>() {
                        }.getType());
                        return new Pair<>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, ForumMainForumInfo>, Observable<ForumMainForumInfo>>() {
                    @Override
                    public Observable<ForumMainForumInfo> call(Pair<PhenixMeta, ForumMainForumInfo> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<ContentTitleListOutput> getTopTitleList(SignInInput forumId) {
        // Sends the SignInInput as a GET and parses the top titles with Gson and a TypeToken.
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(),
                getTopTitleList, forumId)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentTitleListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ContentTitleListOutput> call(Pair<PhenixMeta, Object> data) {
                        ContentTitleListOutput result = new Gson().fromJson(data.second.toString(), new TypeToken<ContentTitleListOutput>() {
                        }.getType());
                        return new Pair<>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, ContentTitleListOutput>, Observable<ContentTitleListOutput>>() {
                    @Override
                    public Observable<ContentTitleListOutput> call(Pair<PhenixMeta, ContentTitleListOutput> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<ContentStatusOutput> getSignInStatus(SignInInput forumId) {
        // getSignInStatus and signIn share ContentStatusOutput but differ in verb: the status
        // query is a GET, while sign-in below is a POST of the same SignInInput.
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(),
                getSignInStatus, forumId)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentStatusOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ContentStatusOutput> call(Pair<PhenixMeta, Object> data) {
                        ContentStatusOutput result = new Gson().fromJson(data.second.toString(), new TypeToken<ContentStatusOutput>() {
                        }.getType());
                        return new Pair<>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, ContentStatusOutput>, Observable<ContentStatusOutput>>() {
                    @Override
                    public Observable<ContentStatusOutput> call(Pair<PhenixMeta, ContentStatusOutput> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<ContentStatusOutput> signIn(SignInInput forumId) {
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(),
                signIn, forumId)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentStatusOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ContentStatusOutput> call(Pair<PhenixMeta, Object> data) {
                        ContentStatusOutput result = new Gson().fromJson(data.second.toString(), new TypeToken<ContentStatusOutput>() {
                        }.getType());
                        return new Pair<>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, ContentStatusOutput>, Observable<ContentStatusOutput>>() {
                    @Override
                    public Observable<ContentStatusOutput> call(Pair<PhenixMeta, ContentStatusOutput> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    //拉取应用列表
    @Override
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String forumId) {
        // A new AppModuleRouter is made on each call and asked for forumId's apps, with the other
        // three arguments set to null, 0 and null.
        AppModuleRouter appModuleRouter = new AppModuleRouter();
        return appModuleRouter.getRegisteredAppList(forumId, null, 0, null);
    }

    @Override
    public Observable<HashMap<String, List<TNPGetListRegisterAppOutput>>> getRegisteredAppListParse(String forumId, String identityType) {
        // Each subscription runs the app-list request first, then groups the list it emits.
        return getRegisteredAppList(forumId).flatMap(new Func1<List<TNPGetListRegisterAppOutput>, Observable<HashMap<String, List<TNPGetListRegisterAppOutput>>>>() {
            @Override
            public Observable<HashMap<String, List<TNPGetListRegisterAppOutput>>> call(List<TNPGetListRegisterAppOutput> registerAppOutputs) {
                HashMap<String, List<TNPGetListRegisterAppOutput>> resultMap = new HashMap<>();
                int identityInt;
                // Maps identityType to the number AppLinkUtils receives: "1" and "2" both give 3,
                // "3" gives 2, and any other value, null included, gives 1; for example "1" yields
                // 3 and "9" yields 1.
                if ("1".equals(identityType)) {
                    identityInt = 3;
                } else if ("2".equals(identityType)) {
                    identityInt = 3;
                } else if ("3".equals(identityType)) {
                    identityInt = 2;
                } else {
                    identityInt = 1;
                }
                //app
                List<TNPGetListRegisterAppOutput> app = AppLinkUtils.getRegisterAppOrLink(registerAppOutputs, identityInt, 1);
                resultMap.put("app", app);
                //link
                ArrayList<TNPGetListRegisterAppOutput> registerAppOutputs2 = (ArrayList<TNPGetListRegisterAppOutput>) AppLinkUtils.getRegisterAppOrLink(registerAppOutputs, identityInt, 2);
                ArrayList<TNPGetListRegisterAppOutput> linkList = (ArrayList<TNPGetListRegisterAppOutput>) AppLinkUtils.filterDtata(registerAppOutputs2, 0);
                resultMap.put("link", linkList);
                //群聊
                List<TNPGetListRegisterAppOutput> groupChat = AppLinkUtils.filterDtata(registerAppOutputs, 1);
                resultMap.put("groupChat", groupChat);

                // The map always holds exactly the keys app, link and groupChat, and it is emitted
                // as one item.
                return Observable.just(resultMap);
            }
        });
    }

    //通过通信地址库获取控制台服务器首地址
    private String getGroupDomin() {
        // Resolves the forum group service host through HttpDns and returns its first address, the
        // base of every PhenixRxWrapper request in this class.
        return HttpDns.firstIp("api.group.forum.example");
    }
}
