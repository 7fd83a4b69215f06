/*
 * Supplies the forum main page's data calls as Observables, each assembled when its method runs
 * and carried out when subscribed. Request methods build an input bean and send it through
 * PhenixRxWrapper's user-info variants, or through TNPForumService, to the host that getGroupDomin
 * resolves. They then turn the untyped response body into a typed bean with Gson or
 * JsonConversionUtil and pass the meta/bean pair to ForumModelUtil.toObservable.
 * getRegisteredAppListParse chains on getRegisteredAppList and splits the app list into three
 * keyed groups. The class holds no instance state, so its calls can be made in any order.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.forum.bean.ContentStatusOutput;
import com.syvero.forum.bean.ContentTitleListOutput;
import com.syvero.forum.bean.ForumMainForumInfo;
import com.syvero.forum.bean.SearchGroupInput;
import com.syvero.forum.bean.SearchGroupOutput;
import com.syvero.forum.bean.SignInInput;
import com.syvero.forum.bean.TNPGetListGroupInput;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.forum.bean.group.TNPAcceptJoinGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.contract.ForumAuditingContract;
import com.syvero.forum.contract.ForumMainChangeContract;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.service.TNPForumService;
import com.syvero.forum.utils.AppLinkUtils;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Implements two contract Model interfaces at once, so a single instance can back presenters of
 * either contract.
 */
public class ForumMainChangeModel implements ForumMainChangeContract.Model, ForumAuditingContract.Model {

    public ForumMainChangeModel() {
    }

    @Override
    public Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm input) {
        // The service already emits a typed pair, so there is no parsing step; flatMap only swaps
        // the pair for the Observable that ForumModelUtil.toObservable builds from it.
        return TNPForumService.getListGroupCard(input).flatMap(new Func1<Pair<PhenixMeta, TNPGroupCardListOutput>, Observable<TNPGroupCardListOutput>>() {
            @Override
            public Observable<TNPGroupCardListOutput> call(Pair<PhenixMeta, TNPGroupCardListOutput> metaBeanTNPGroupCardListOutputPair) {
                return ForumModelUtil.toObservable(metaBeanTNPGroupCardListOutputPair);
            }
        });
    }

    @Override
    public Observable<Object> acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm input) {
        // Same pattern as getListGroupCard, with an untyped Object payload passed through
        // unchanged.
        return TNPForumService.acceptJoinGroupRequest(input).flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                return ForumModelUtil.toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<SearchGroupOutput> searchGroup(String forumNumber) {
        SearchGroupInput input = new SearchGroupInput();
        // Wraps the single forum number in an immutable one-element list; a null forumNumber still
        // gives a list of size one that holds null.
        input.setGroupNoList(Collections.singletonList(forumNumber));
        // getGroupDomin runs now, when searchGroup is called, not when the returned Observable is
        // subscribed, so a later subscriber still uses the address looked up at call time.
        return PhenixRxWrapper.addPostJsonRequestWithUserInfo(getGroupDomin(),
                SEARCH_GROUP, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, SearchGroupOutput>>() {
                    @Override
                    public Pair<PhenixMeta, SearchGroupOutput> call(Pair<PhenixMeta, Object> data) {
                        // Gson parses the string form of the response body; data.second must be
                        // non-null, otherwise toString throws and map delivers that exception to
                        // the subscriber as an error.
                        SearchGroupOutput result = new Gson().fromJson(data.second.toString(), new TypeToken<SearchGroupOutput>() {
                        }.getType());
                        return new Pair<>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, SearchGroupOutput>, Observable<SearchGroupOutput>>() {
                    @Override
                    public Observable<SearchGroupOutput> call(Pair<PhenixMeta, SearchGroupOutput> data) {
                        // Only this second stage decides, through ForumModelUtil.toObservable,
                        // what the caller finally receives from the meta and the parsed bean.
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<ForumMainForumInfo> getForumMainInfo(String forumId) {
        // The getListGroup endpoint takes a list of items; this single-forum request sends a list
        // with exactly one item whose feed id is forumId.
        TNPGetListGroupInput input = new TNPGetListGroupInput();
        List<TNPGetListGroupInput.TNPGetGroupInput> list = new ArrayList<>();
        TNPGetListGroupInput.TNPGetGroupInput inputItem = new TNPGetListGroupInput.TNPGetGroupInput();
        inputItem.setFeedId(forumId);
        list.add(inputItem);
        input.setList(list);
        return PhenixRxWrapper.addPostJsonRequestWithUserInfo(getGroupDomin(),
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

    @Override
    public Observable<ContentTitleListOutput> getTopTitleList(SignInInput forumId) {
        // Sends the SignInInput as a GET with user info; unlike the other parsers here, it uses
        // JsonConversionUtil against the class rather than Gson with a TypeToken.
        return PhenixRxWrapper.addGetStringRequestWithUserInfo(getGroupDomin(),
                getTopTitleList, forumId)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentTitleListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ContentTitleListOutput> call(Pair<PhenixMeta, Object> data) {
                        ContentTitleListOutput result = JsonConversionUtil.fromJson(data.second.toString(),ContentTitleListOutput.class);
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
        return PhenixRxWrapper.addGetStringRequestWithUserInfo(getGroupDomin(),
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
        // getSignInStatus and signIn share the ContentStatusOutput bean but differ in verb: the
        // status query is a GET, while sign-in is a POST of the same SignInInput.
        return PhenixRxWrapper.addPostJsonRequestWithUserInfo(getGroupDomin(),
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
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String forumId){
        // A fresh AppModuleRouter is created on each call and asked for forumId's apps, with the
        // other three arguments set to null, 0 and null.
        AppModuleRouter appModuleRouter = new AppModuleRouter();
        return appModuleRouter.getRegisteredAppList(forumId,null,0,null);
    }

    @Override
    public Observable<HashMap<String, List<TNPGetListRegisterAppOutput>>> getRegisteredAppListParse(String forumId,String identityType){
        // Builds on getRegisteredAppList, so each subscription runs the app-list request first and
        // the grouping below runs on the list it emits.
        return getRegisteredAppList(forumId).flatMap(new Func1<List<TNPGetListRegisterAppOutput>, Observable<HashMap<String, List<TNPGetListRegisterAppOutput>>>>() {
                    @Override
                    public Observable<HashMap<String, List<TNPGetListRegisterAppOutput>>> call(List<TNPGetListRegisterAppOutput> registerAppOutputs) {
                        HashMap<String, List<TNPGetListRegisterAppOutput>> resultMap = new HashMap<>();
                        int identityInt;
                        // Maps identityType to the number AppLinkUtils receives: "1" and "2" both
                        // give 3, "3" gives 2, and any other value, null included, gives 1; for
                        // example "2" yields 3 and "5" yields 1.
                        if("1".equals(identityType)){
                            identityInt = 3;
                        }else if("2".equals(identityType)){
                            identityInt = 3;
                        }else if("3".equals(identityType)){
                            identityInt = 2;
                        }else {
                            identityInt = 1;
                        }
                        //app
                        List<TNPGetListRegisterAppOutput> app = AppLinkUtils.getRegisterAppOrLink(registerAppOutputs,identityInt,1);
                        resultMap.put("app",app);
                        //link
                        ArrayList<TNPGetListRegisterAppOutput> registerAppOutputs2 = (ArrayList<TNPGetListRegisterAppOutput>) AppLinkUtils.getRegisterAppOrLink(registerAppOutputs,identityInt,2);
                        ArrayList<TNPGetListRegisterAppOutput> linkList = (ArrayList<TNPGetListRegisterAppOutput>) AppLinkUtils.filterDtata(registerAppOutputs2,0);
                        resultMap.put("link",linkList);
                        //群聊
                        List<TNPGetListRegisterAppOutput> groupChat = AppLinkUtils.filterDtata(registerAppOutputs,1);
                        resultMap.put("groupChat",groupChat);

                        // The emitted map always holds exactly the three keys app, link and
                        // groupChat, and it is sent as a single item.
                        return Observable.just(resultMap);
                    }
                });
    }


    //通过通信地址库获取控制台服务器首地址
    private String getGroupDomin() {
        // Resolves the forum group service host through HttpDns and returns its first address,
        // which every request built with PhenixRxWrapper in this class uses as its base.
        return HttpDns.firstIp("api.group.forum.example");
    }

    /**
     * Relative paths appended to the host from getGroupDomin: getListGroup serves
     * getForumMainInfo, SEARCH_GROUP serves searchGroup, and the remaining three serve the methods
     * with matching names.
     */
    private static final String getListGroup = "/user/getListGroup";
    private static final String getMultipleForumLevel = "/user/forumIntegral/getMultipleForumLevel";
    private static final String SEARCH_GROUP = "/user/searchGroup";

    private static final String getTopTitleList = "/user/getTopTitleList";
    private static final String getSignInStatus = "/user/getSignInStatus";
    private static final String signIn = "/user/signIn";
}
