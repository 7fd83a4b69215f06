/*
 * Keeps a shared in-memory card list in SearchConfigs.tCardVoList and searches it by name or
 * remark, including their pinyin forms. doGetCardList parses the embedded JSON on an IO thread and
 * stores the result on the main thread, so a search made before that finishes sees whatever the
 * cache held before. doGetSearchCardList scans the cache, copies each matching card, ranks remark
 * matches ahead of name matches and tags the copies with highlight keys and the search type. A
 * second path builds cards from friend relations and fills each one through updateFriendRelation,
 * either at once or after an asynchronous card-detail request.
 */
package com.syvero.search.model;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.search.base.configs.SearchConfigs;
import com.syvero.search.base.model.impl.BaseModel;
import com.syvero.search.bean.FriendRelationVo;
import com.syvero.search.bean.SearchTypeVo;
import com.syvero.search.bean.TCardFile;
import com.syvero.search.bean.TCardVo;
import com.syvero.search.router.TCardRouter;
import com.syvero.search.util.TSearchJsonUtil;
import com.syvero.search.util.TSearchUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TCardLocalModel extends BaseModel {
    // Sample card data loaded into the local card cache
    private String card = "[{\"tnpFeed\":{\"SFTitlePinYin\":\"*shiliceshi135i*liceshi135i*ceshi135i*shi135i*135i*35i*5i*i*shi li ce shi 1 3 5 i \",\"vipStatus\":\"0\",\"blackStatus\":\"0\",\"myFeedId\":\"c_1552404696152658\",\"titleShortPY\":\"slcs135i\",\"remarkName\":\"\",\"remarkNamePinyin\":\"\",\"showStatus\":0,\"vipUpdateTime\":0,\"readNum\":0,\"initialASCII\":0,\"unReadNum\":0,\"accessTimes\":0,\"resultType\":0,\"avatarId\":\"http://files.example/f/avatar.png\",\"birthday\":\"1990-06-06\",\"feedId\":\"c_1523834907923700\",\"reserved\":\"89\",\"sex\":\"女\",\"subtitle\":\"我爱福州\",\"tag\":\"\",\"title\":\"示例测试135i\",\"titlePinYin\":\"*shiliceshi135i*liceshi135i*ceshi135i*shi135i*135i*35i*5i*i*shi li ce shi 1 3 5 i \",\"userId\":\"1872409\"},\"filterName\":\"示例测试135i\",\"filterNamePinyin\":\"*shiliceshi135i*liceshi135i*ceshi135i*shi135i*135i*35i*5i*i*shi li ce shi 1 3 5 i \",\"filterNameShortPinyin\":\"slcs135i\",\"filterRemarkName\":\"\",\"filterRemarkNamePinyin\":\" \",\"filterRemarkNameShortPinyin\":\" \",\"cardOrder\":20,\"avatarId\":\"http://files.example/f/avatar.png\",\"contactType\":\"card_contact\",\"contentSb1\":{\"key\":\"1\",\"isLetter\":false,\"resultType\":0,\"hadKey\":true},\"contentSb2\":{\"isLetter\":false,\"resultType\":0,\"hadKey\":false},\"titleNameShortPinyin\":\"slcs135i\",\"feedId\":\"c_1523834907923700\",\"titleNamePinyin\":\"*shiliceshi135i*liceshi135i*ceshi135i*shi135i*135i*35i*5i*i*shi li ce shi 1 3 5 i \",\"titleName\":\"示例测试135i\",\"subTitleShortPinyin\":\"\",\"subTitlePinyin\":\"\",\"subTitle\":\"\",\"myFeedId\":\"c_1552404696152658\",\"fromLocalSearch\":false,\"count\":0,\"seqId\":0,\"indexInGroup\":0,\"hasMore\":false,\"groupSize\":0,\"itemType\":0,\"listSize\":0},{\"tnpFeed\":{\"myFeedId\":\"s_1592471165664600\",\"avatarId\":\"http://static.example/share/img/staff_180x180.png\",\"feedId\":\"s_152479664049674\",\"subtitle\":\"第五届京交会/参展商/居民服务、修理和其他服务业\",\"tag\":\"\",\"title\":\"小明11 展商\",\"titlePinYin\":\"*xiaoming11zhanshang*ming11zhanshang*11zhanshang*1zhanshang*zhanshang*shang*xiao ming 1 1   zhan shang \",\"userId\":\"0\"},\"filterName\":\"小明11 展商\",\"filterNamePinyin\":\"*xiaoming11zhanshang*ming11zhanshang*11zhanshang*1zhanshang*zhanshang*shang*xiao ming 1 1   zhan shang \",\"filterNameShortPinyin\":\"xm11zs\",\"filterRemarkName\":\"\",\"filterRemarkNamePinyin\":\" \",\"filterRemarkNameShortPinyin\":\" \",\"cardOrder\":20,\"avatarId\":\"http://static.example/share/img/staff_180x180.png\",\"contactType\":\"card_colleague\",\"contentSb1\":{\"key\":\"1\",\"isLetter\":false,\"resultType\":0,\"hadKey\":true},\"contentSb2\":{\"isLetter\":false,\"resultType\":0,\"hadKey\":false},\"titleNameShortPinyin\":\"xm11zs\",\"feedId\":\"s_152479664049674\",\"titleNamePinyin\":\"*xiaoming11zhanshang*ming11zhanshang*11zhanshang*1zhanshang*zhanshang*shang*xiao ming 1 1   zhan shang \",\"titleName\":\"小明11 展商\",\"myFeedId\":\"s_1592471165664600\",\"fromLocalSearch\":false,\"count\":0,\"seqId\":0,\"indexInGroup\":0,\"hasMore\":false,\"groupSize\":0,\"itemType\":0,\"listSize\":0}]";

    public TCardLocalModel(Context context) {
        super(context);
    }

    /**
     * Returns at once, and the cache changes later. The parsed list is assigned to the cache in
     * one step after parsing has completed.
     */
    public void doGetCardList() {
        Observable.fromCallable(new Callable<ArrayList<TCardVo>>() {
            @Override
            public ArrayList<TCardVo> call() throws Exception {
                return (ArrayList<TCardVo>) TSearchJsonUtil.fromJsonList(card, TCardVo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<TCardVo>>() {
                    @Override
                    public void call(ArrayList<TCardVo> tCardVos) {
                        // Replaces the whole cache rather than merging, so a second call discards
                        // the cards stored before.
                        SearchConfigs.tCardVoList = tCardVos;
                    }
                });
    }

    /**
     * Builds one card for each non-null friend from TCardRouter.getFriends and returns an empty
     * list when there are no friends. A card whose friend lacks a complete card file is added
     * before its fields are set, so callers may see empty titles until the request in getTCardFile
     * completes.
     */
    private ArrayList<TCardVo> getCardList() {
        ArrayList<TCardVo> cardList = new ArrayList<>();
        List<FriendRelationVo> friendRelationList = TCardRouter.getFriends();
        if (null != friendRelationList && !friendRelationList.isEmpty()) {
            for (int i = 0, n = friendRelationList.size(); i < n; i++) {
                FriendRelationVo friendRelation = friendRelationList.get(i);
                if (null != friendRelation) {
                    TCardVo tCard = new TCardVo();
                    TCardFile tCardFile = friendRelation.getTcardFile();
                    // A card file counts as complete only when it has both a card ID and a user
                    // domain. A null or empty value in either one triggers a detail request.
                    if (tCardFile == null
                            || TextUtils.isEmpty(tCardFile.getCardId())
                            || TextUtils.isEmpty(tCardFile.getUserDomain())) {
                        getTCardFile(friendRelation, tCard);
                    } else {
                        updateFriendRelation(friendRelation, tCard);
                    }
                    // The same TCardVo instance goes to the asynchronous path, so later updates
                    // show up in this list.
                    cardList.add(tCard);
                }
            }
        }
        return cardList;
    }

    /**
     * Requests the friend's card detail by card URL and key on an IO thread and handles the reply
     * on the main thread. The success and error handlers both end in updateFriendRelation, so the
     * card still gets the friend's remark and IDs when the request fails.
     */
    private void getTCardFile(final FriendRelationVo friendRelation, final TCardVo tCard) {
        String url = friendRelation.getFriendTcardUrl();
        String key = friendRelation.getFriendCardKey();
        TCardRouter.obtainTCardDetail(url, key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The reply is cast to String and parsed as JSON. The result is passed to
                        // setTcardFile even when the parse gives null.
                        TCardFile tcardFile = TSearchJsonUtil.fromJson((String) o, TCardFile.class);
                        if (tcardFile != null) {
                            // Joins the card ID and the user domain with "@": card ID abc and
                            // domain xyz give "abc@xyz".
                            tcardFile.setDomainCardId(tcardFile.getCardId() + "@" + tcardFile.getUserDomain());
                        }
                        friendRelation.setTcardFile(tcardFile);
                        updateFriendRelation(friendRelation, tCard);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        updateFriendRelation(friendRelation, tCard);
                    }
                });
    }

    /**
     * Copies the friend's card-file and remark data into the card. Title, pinyin and avatar stay
     * as empty strings when the friend has no card file. Every card built here gets the contact
     * type card_contact with the display name 好友.
     */
    private void updateFriendRelation(FriendRelationVo friendRelation, TCardVo tCardVo) {
        String title = "", titlePinYin = "", titleShortPin = "", avatarId = "";
        TCardFile tCardFile = friendRelation.getTcardFile();
        if (tCardFile != null) {
            avatarId = tCardFile.getAvatar();
            title = tCardFile.getTitle();
            titlePinYin = tCardFile.getTitlePinyin();
            // The result of getConvertPinyin is used only when it has exactly two entries: index 0
            // becomes the short pinyin and index 1 the full pinyin, which is also written back to
            // the card file. Any other result leaves the short form empty and keeps the raw
            // pinyin.
            String[] s = TSearchUtil.getConvertPinyin(titlePinYin);
            if (s != null && s.length == 2) {
                titleShortPin = s[0];
                titlePinYin = s[1];
                tCardFile.setTitlePinyin(titlePinYin);
            }
        }
        String remarkName = friendRelation.getRemark();
        String remarkPinYin = friendRelation.getRemarkPinyin();
        String remarkShortPin = "";
        // Remark pinyin goes through the same two-entry conversion even when there is no remark,
        // and the converted value is stored back on the friend.
        String[] s1 = TSearchUtil.getConvertPinyin(remarkPinYin);
        if (s1 != null && s1.length == 2) {
            remarkShortPin = s1[0];
            remarkPinYin = s1[1];
            friendRelation.setRemarkPinyin(remarkPinYin);
        }
        tCardVo.setAvatarId(avatarId);
        tCardVo.setTitleName(title);
        tCardVo.setTitleNamePinyin(titlePinYin);
        tCardVo.setTitleNameShortPinyin(titleShortPin);
        tCardVo.setRemarkName(remarkName);
        tCardVo.setRemarkNamePinyin(remarkPinYin);
        tCardVo.setRemarkNameShortPinyin(remarkShortPin);
        tCardVo.setContactTypeCode("card_contact");
        tCardVo.setContactTypeName("好友");
        tCardVo.setCardId(friendRelation.getFriendCardId());
        tCardVo.setTCardUrl(friendRelation.getFriendTcardUrl());
        tCardVo.setMyCardId(friendRelation.getMyCardId());
        tCardVo.setMyUserDomain(friendRelation.getMyUserDomain());
        tCardVo.setContactStatus(String.valueOf(friendRelation.getStatus()));
        tCardVo.setFilterData(title, titlePinYin, titleShortPin, remarkName, remarkPinYin, remarkShortPin);
    }

    /**
     * Returns null when the search key is empty or the cache is null. Returns an empty list when
     * the key becomes empty after TSearchUtil.stringFilter. Results are copies from
     * getTargetTCard, so setting their order and highlight keys leaves the cached cards unchanged.
     * searchTypeVo is read once per result, so it must be non-null whenever any card matches.
     */
    ArrayList<TCardVo> doGetSearchCardList(String searchKey, int maxResultCount, SearchTypeVo searchTypeVo) {
        ArrayList<TCardVo> searchCardList = null;
        List<TCardVo> allCardList = SearchConfigs.tCardVoList;
        if (!TextUtils.isEmpty(searchKey) && allCardList != null) {
            searchCardList = new ArrayList<>();
            // All matching below uses this filtered key, and the same key is stored on each
            // result.
            String changeKey = TSearchUtil.stringFilter(searchKey);
            if (!TextUtils.isEmpty(changeKey)) {
                for (int i = 0, n = allCardList.size(); i < n; i++) {
                    TCardVo tCardVo = allCardList.get(i);
                    if (null == tCardVo) {
                        continue;
                    }
                    String title = tCardVo.getFilterName();
                    String titlePinyin = tCardVo.getFilterNamePinyin();
                    String titleShortPinyin = tCardVo.getFilterNameShortPinyin();
                    String remark = tCardVo.getFilterRemarkName();
                    String remarkPinyin = tCardVo.getFilterRemarkNamePinyin();
                    String remarkShortPinyin = tCardVo.getFilterRemarkNameShortPinyin();
                    // Remark matches are ranked before name matches
                    if (TSearchUtil.checkHasKey(remark, remarkPinyin, remarkShortPinyin, changeKey)) {
                        TCardVo searchCardVo = getTargetTCard(tCardVo);
                        // contains relies on TCardVo's equals, so a copy judged equal to one
                        // already in the list is skipped.
                        if (!searchCardList.contains(searchCardVo)) {
                            // Order 1 marks a remark match. A card taken here is never tested on
                            // its name, so it cannot also get order 2.
                            searchCardVo.setCardOrder(1);
                            searchCardList.add(searchCardVo);
                        }
                    } else if (TSearchUtil.checkHasKey(title, titlePinyin, titleShortPinyin, changeKey)) {
                        TCardVo searchCardVo = getTargetTCard(tCardVo);
                        if (!searchCardList.contains(searchCardVo)) {
                            searchCardVo.setCardOrder(2);
                            searchCardList.add(searchCardVo);
                        }
                    }
                    // The size check runs after every cache entry, so the list can hold
                    // maxResultCount plus one: with 3, the loop stops right after the fourth
                    // match.
                    if (searchCardList.size() > maxResultCount) {
                        break;
                    }
                }
                // The sort uses TCardVo's own Comparable ordering and runs after every copy has
                // its order value.
                Collections.sort(searchCardList);
                for (int i = 0; i < searchCardList.size(); i++) {
                    TCardVo tCard = searchCardList.get(i);
                    // Both tests run again here because a remark match may also match on name, so
                    // one card can get both highlight keys.
                    boolean checkRemarkHasKey = TSearchUtil.checkHasKey(tCard.getFilterRemarkName(), tCard.getFilterRemarkNamePinyin(), tCard.getFilterRemarkNameShortPinyin(), changeKey);
                    boolean checkNickHasKey = TSearchUtil.checkHasKey(tCard.getFilterName(), tCard.getFilterNamePinyin(), tCard.getFilterNameShortPinyin(), changeKey);
                    if (checkRemarkHasKey) {
                        // The highlight key comes from the displayed remark and title, although
                        // matching used the filter fields.
                        tCard.setRemarkNameSearchKey(TSearchUtil.getSearchKey(tCard.getRemarkName(), changeKey));
                    }
                    if (checkNickHasKey) {
                        tCard.setTitleNameSearchKey(TSearchUtil.getSearchKey(tCard.getTitleName(), changeKey));
                    }
                    tCard.setSearchKey(changeKey);
                    tCard.setSearchTypeName(searchTypeVo.getName());
                    tCard.setSearchTypeCode(searchTypeVo.getCode());
                }
            }
        }
        return searchCardList;
    }

    /**
     * Copies the display, pinyin, contact, phone and filter fields into a new card, so the result
     * list can be changed without touching the cache. Fields not set here, such as the card URL
     * and the user's own domain, are not carried over.
     */
    private TCardVo getTargetTCard(TCardVo sourceTCard) {
        TCardVo tCard = new TCardVo();
        tCard.setAvatarId(sourceTCard.getAvatarId());
        tCard.setTitleName(sourceTCard.getTitleName());
        tCard.setTitleNamePinyin(sourceTCard.getTitleNamePinyin());
        tCard.setTitleNameShortPinyin(sourceTCard.getTitleNameShortPinyin());
        tCard.setRemarkName(sourceTCard.getRemarkName());
        tCard.setRemarkNamePinyin(sourceTCard.getRemarkNamePinyin());
        tCard.setRemarkNameShortPinyin(sourceTCard.getRemarkNameShortPinyin());
        tCard.setContactTypeCode(sourceTCard.getContactTypeCode());
        tCard.setContactTypeName(sourceTCard.getContactTypeName());
        tCard.setCardId(sourceTCard.getCardId());
        tCard.setMyCardId(sourceTCard.getMyCardId());
        tCard.setContactStatus(sourceTCard.getContactStatus());
        tCard.setCustomType(sourceTCard.getCustomType());
        tCard.setPhoneNum(sourceTCard.getPhoneNum());
        tCard.setFilterData(sourceTCard.getFilterName(), sourceTCard.getFilterNamePinyin(), sourceTCard.getFilterNameShortPinyin(),
                sourceTCard.getFilterRemarkName(), sourceTCard.getFilterRemarkNamePinyin(), sourceTCard.getFilterRemarkNameShortPinyin());
        return tCard;
    }
}
