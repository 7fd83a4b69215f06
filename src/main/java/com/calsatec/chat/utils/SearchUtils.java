/*
 * Matches a typed search key against names and their pinyin spellings, and wraps the filtering of
 * contact and group search records in RxJava Observables. Every match goes through isFilter and
 * then checkHasKey, which compare a normalized key against a name, an asterisk-separated full
 * pinyin and a short pinyin. The contact filters keep each TmailDetail whose nickname matches. The
 * group filters keep one full-text record per group, look that group up in the local database, and
 * turn the pair into a SearchGroupInfoBean. Each Observable emits a null list instead of filtering
 * when the key or the input list is empty.
 */
package com.calsatec.chat.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.syvero.db.bean.FullTextSearchTmailInfoBean;
import com.calsatec.chat.bean.SearchGroupInfoBean;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Func1;

public class SearchUtils {

    public static int ASCII_A_UPPERCASE = 65;      // 大写A的ASCII码
    public static int ASCII_Z_UPPERCASE = 90;      // 大写Z的ASCII码

    /**
     * Only the search key is normalized here; checkHasKey normalizes the name itself, while both
     * pinyin arguments pass on unfiltered. An empty key never matches anything.
     */
    public static boolean isFilter(String search, String name, String originallyPinyin, String shortPinyin) {
        if (TextUtils.isEmpty(search))
            return false;

        return checkHasKey(name, originallyPinyin, shortPinyin, StringFilter(search));
    }

    /**
     * A null contact or an empty key gives false before any field is read.
     */
    public static boolean filterContact(TmailDetail feed, String key) {
        if (feed == null || TextUtils.isEmpty(key))
            return false;

        String nickName = feed.getNickname();
        String pinyin = feed.getNicknamespell(); // originally pinyin
        String shortPinyn = feed.getNicknamespell(); // short pinyin
        return isFilter(key, nickName, pinyin, shortPinyn);
    }

    /**
     * @param input 名字或者拼音
     * @param key   搜索key
     */
    public static boolean checkHasKey(String input, String inputPinyin, String shortPinyin, String key) {
        // The key must already be normalized by StringFilter, as isFilter does. The name is
        // normalized here, so a name that is empty or made only of stripped characters never
        // matches.
        input = StringFilter(input);
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(key))
            return false;
        boolean flag = false;

        /*输入汉字搜索*/
        if (input.contains(key)) {
            flag = true;
          /*输入拼音搜索*/
        } else if (!TextUtils.isEmpty(inputPinyin) && lettersToLowerCase(inputPinyin).contains("*" + key)) {
            flag = true;
        } else if (!TextUtils.isEmpty(shortPinyin) && shortPinyin.contains(key)) {
            flag = true;
        }

        return flag;
    }

    public static String StringFilter(String str) {
        // Null or empty input yields an empty string, which checkHasKey treats as no match.
        if (TextUtils.isEmpty(str))
            return "";

        // The character class removes whitespace (newlines included), plus signs, single and
        // double quotes and asterisks anywhere in the string, so "Li Ming*" ends up as "liming"
        // after lowercasing. Stripping '*' also keeps a key from containing the separator that
        // checkHasKey looks for in the full pinyin.
        String regEx = "[\\s+\\'\\n+\\\"\\*]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        String resultStr = m.replaceAll("");
        resultStr = resultStr.trim();
        return lettersToLowerCase(resultStr);

    }

    /**
     * 将英文字单词转换为小写形式
     *
     * @param words 英文字单词
     * @return 小写形式的英文单词
     */
    private static String lettersToLowerCase(String words) {
        if (TextUtils.isEmpty(words))
            return "";
        int len = words.length();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            char singleChar = words.charAt(i);
            // Only ASCII letters are lowercased; Chinese characters, digits and other symbols pass
            // through unchanged, so "Zhang三" becomes "zhang三".
            if (singleChar >= 'A' && singleChar <= 'Z' || singleChar >= 'a' && singleChar <= 'z') {
                sb.append(String.valueOf(singleChar).toLowerCase());
            } else {
                sb.append(singleChar);
            }
        }
        return sb.toString();
    }

    public static void buildSearchContacts(TmailDetail tmailDetail) {

    }

    /**
     * Emits null rather than an empty list when the key or list is empty, so subscribers must
     * handle a null result. Otherwise the map step runs on whatever scheduler the caller
     * subscribes on and emits a new list of matching contacts in input order.
     */
    public static Observable<List<TmailDetail>> filterContacts(List<TmailDetail> tmailDetails, final String search) {
        if (TextUtils.isEmpty(search) || tmailDetails == null || tmailDetails.size() == 0) {
            return Observable.just(null);
        }

        return Observable.just(tmailDetails)
                .map(new Func1<List<TmailDetail>, List<TmailDetail>>() {
                    @Override
                    public List<TmailDetail> call(List<TmailDetail> contactFeeds) {

                        List<TmailDetail> tnpFeeds = new ArrayList<>();
                        for (TmailDetail contactFeed : contactFeeds) {
                            if (filterContact(contactFeed, search)) {
                                tnpFeeds.add(contactFeed);
                            }
                        }
                        return tnpFeeds;
                    }
                });
    }

    /**
     * Same filtering as filterContacts: matching contacts in input order, or a single null
     * emission for an empty key or list.
     */
    public static Observable<List<TmailDetail>> myFilterContacts(List<TmailDetail> contactFeeds, final String search) {

        if (TextUtils.isEmpty(search) || contactFeeds == null || contactFeeds.size() == 0) {
            return Observable.just(null);
        }

        return Observable.just(contactFeeds)
                .map(new Func1<List<TmailDetail>, List<TmailDetail>>() {
                    @Override
                    public List<TmailDetail> call(List<TmailDetail> contactFeeds) {
                        List<TmailDetail> tnpFeeds = new ArrayList<>();
                        for (TmailDetail contactFeed : contactFeeds) {
                            if (filterContact(contactFeed, search)) {
                                tnpFeeds.add(contactFeed);
                            }
                        }
                        return tnpFeeds;
                    }
                });
    }

    /**
     * Copies group tmail, name and avatar from the group, plus the member tmail and the raw record
     * type. Returns null if either argument is missing, which filterChatGroups uses to drop the
     * entry.
     */
    public static SearchGroupInfoBean buildSearchGroupInfo(TNPGroupChat groupChat, FullTextSearchTmailInfoBean full, String myFeedId) {

        if (groupChat == null || full == null)
            return null;

        SearchGroupInfoBean searchGroup = new SearchGroupInfoBean();
        searchGroup.setGroupTmail(groupChat.getGroupTmail());
        searchGroup.setGroupName(groupChat.getGroupName());
        searchGroup.setGroupAvatar(groupChat.getGroupChatHeadImage());
        searchGroup.setMemberTmail(full.getTmail());
        searchGroup.setType(full.getType());

        switch (full.getType()) {
            // For type 12 records, body1 holds the remark text and body2 its pinyin.
            case 12:
                searchGroup.setRemark(full.getBody1());
                searchGroup.setRemarkPinyin(full.getBody2());
                break;
            // For type 20 records, body1 and body2 become the title and its pinyin, and the remark
            // is the nickname of the member found by tmail, set only when that detail exists and
            // its nickname is non-empty.
            case 20:
                //通过 tmail 找remark
                searchGroup.setTitle(full.getBody1());
                searchGroup.setPinyin(full.getBody2());

                TmailDetail remark = DataProvider.getTmailDetail(full.getTmail());
                if (remark != null && !TextUtils.isEmpty(remark.getNickname())) {
                    searchGroup.setRemark(remark.getNickname());
                }
                break;
            // Other types keep only the common fields.
            default:
                break;
        }

        return searchGroup;
    }


    /**
     * Works in two steps: first it reduces the matching records to one per group id, then it
     * resolves each group from the database and builds its bean. The key is matched against body1
     * as the name, body3 as the full pinyin and body2 as the short pinyin.
     */
    public static Observable<List<SearchGroupInfoBean>> filterChatGroups(List<FullTextSearchTmailInfoBean> fullSearchGroups, final String search, final String myFeedId) {
        if (TextUtils.isEmpty(search) || fullSearchGroups == null || fullSearchGroups.size() == 0) {
            return Observable.just(null);
        }

        return Observable.just(fullSearchGroups)
                .map(new Func1<List<FullTextSearchTmailInfoBean>, Map<String, FullTextSearchTmailInfoBean>>() {
                    @Override
                    public Map<String, FullTextSearchTmailInfoBean> call(List<FullTextSearchTmailInfoBean> fullTextSearchGroupInfoBeans) {
                        Map<String, FullTextSearchTmailInfoBean> map = new HashMap<>();

                        int size = fullTextSearchGroupInfoBeans.size();
                        int order;
                        int exitOrder;
                        FullTextSearchTmailInfoBean bean;
                        for (int i = 0; i < size; i++) {
                            bean = fullTextSearchGroupInfoBeans.get(i);
                            if (isFilter(search, bean.getBody1(), bean.getBody3(), bean.getBody2())) {
                                String groupId = bean.getArgId();
                                if (map.get(groupId) == null) {
                                    map.put(groupId, bean);
                                } else {
                                    //每个群只保留一条，类型数值越小优先级越高
                                    order = bean.getType();
                                    exitOrder = map.get(groupId).getType();
                                    // A strictly lower type wins, so on a tie the first record
                                    // seen stays. Example: records of type 20 and then type 12 for
                                    // one group leave the type 12 record.
                                    if (order < exitOrder) {
                                        map.put(groupId, bean);
                                    }
                                }
                            }

                        }

                        return map;
                    }
                }).map(new Func1<Map<String, FullTextSearchTmailInfoBean>, List<SearchGroupInfoBean>>() {
                    @Override
                    public List<SearchGroupInfoBean> call(Map<String, FullTextSearchTmailInfoBean> stringFullTextSearchTmailInfoBeanMap) {

                        List<SearchGroupInfoBean> beans = new ArrayList<>();
                        // Result order follows HashMap key iteration, not input order.
                        for (String key : stringFullTextSearchTmailInfoBeanMap.keySet()) {

                            // One database read per matched group. When the group is not found,
                            // groupChat is null, buildSearchGroupInfo returns null and the group
                            // is skipped.
                            TNPGroupChat groupChat = new ChatGroupMemberModel().getGroupChatInfoFromDB(key);
                            FullTextSearchTmailInfoBean full = stringFullTextSearchTmailInfoBeanMap.get(key);

                            SearchGroupInfoBean searchGroup = buildSearchGroupInfo(groupChat, full, myFeedId);

                            if (searchGroup != null) {
                                beans.add(searchGroup);
                            }
                        }
                        return beans;
                    }
                });
    }

    /**
     * Fills the same common fields as buildSearchGroupInfo, but remaps the record type for the
     * bean: 4 becomes 1, 24 becomes 2 and 20 becomes 3. Any other record type gets no setType
     * call.
     */
    public static SearchGroupInfoBean buildSearchGroupInfo2(TNPGroupChat groupChat, FullTextSearchTmailInfoBean full, String myFeedId) {

        if (groupChat == null || full == null)
            return null;

        SearchGroupInfoBean searchGroup = new SearchGroupInfoBean();
        searchGroup.setGroupTmail(groupChat.getGroupTmail());
        searchGroup.setGroupName(groupChat.getGroupName());
        searchGroup.setGroupAvatar(groupChat.getGroupChatHeadImage());
        searchGroup.setMemberTmail(full.getTmail());

        switch (full.getType()) {
            // Type 4 records add nothing beyond the common fields.
            case 4:
                searchGroup.setType(Integer.parseInt("1"));
                break;
            // Type 24 records carry the remark in body1 and its pinyin in body2.
            case 24:
                searchGroup.setType(Integer.parseInt("2"));
                searchGroup.setRemark(full.getBody1());
                searchGroup.setRemarkPinyin(full.getBody2());
                break;
            // Same title, pinyin and nickname lookup as type 20 in buildSearchGroupInfo.
            case 20:
                //通过 tmail 找remark
                searchGroup.setType(Integer.parseInt("3"));
                searchGroup.setTitle(full.getBody1());
                searchGroup.setPinyin(full.getBody2());

                TmailDetail remark = DataProvider.getTmailDetail(full.getTmail());
                if (remark != null && !TextUtils.isEmpty(remark.getNickname())) {
                    searchGroup.setRemark(remark.getNickname());
                }
                break;
            default:
                break;
        }

        return searchGroup;
    }

    /**
     * Uses the same per-group reduction as filterChatGroups, ranked by the raw record type before
     * any remapping, so among types 4, 20 and 24 a type 4 record wins. Beans are then built with
     * buildSearchGroupInfo2.
     */
    public static Observable<List<SearchGroupInfoBean>> filterChatGroups2(List<FullTextSearchTmailInfoBean> fullSearchGroups, final String search, final String myFeedId) {
        if (TextUtils.isEmpty(search) || fullSearchGroups == null || fullSearchGroups.size() == 0) {
            return Observable.just(null);
        }

        return Observable.just(fullSearchGroups)
                .map(new Func1<List<FullTextSearchTmailInfoBean>, Map<String, FullTextSearchTmailInfoBean>>() {
                    @Override
                    public Map<String, FullTextSearchTmailInfoBean> call(List<FullTextSearchTmailInfoBean> fullTextSearchGroupInfoBeans) {
                        Map<String, FullTextSearchTmailInfoBean> map = new HashMap<>();

                        int size = fullTextSearchGroupInfoBeans.size();
                        int order;
                        int exitOrder;
                        FullTextSearchTmailInfoBean bean;
                        for (int i = 0; i < size; i++) {
                            bean = fullTextSearchGroupInfoBeans.get(i);
                            if (isFilter(search, bean.getBody1(), bean.getBody3(), bean.getBody2())) {
                                String groupId = bean.getArgId();
                                if (map.get(groupId) == null) {
                                    map.put(groupId, bean);
                                } else {
                                    //每个群只保留一条，类型数值越小优先级越高
                                    order = bean.getType();
                                    exitOrder = map.get(groupId).getType();
                                    // Ties keep the earlier record, as in filterChatGroups.
                                    if (order < exitOrder) {
                                        map.put(groupId, bean);
                                    }
                                }
                            }
                        }
                        return map;
                    }
                }).map(new Func1<Map<String, FullTextSearchTmailInfoBean>, List<SearchGroupInfoBean>>() {
                    @Override
                    public List<SearchGroupInfoBean> call(Map<String, FullTextSearchTmailInfoBean> stringFullTextSearchTmailInfoBeanMap) {

                        List<SearchGroupInfoBean> beans = new ArrayList<>();
                        for (String key : stringFullTextSearchTmailInfoBeanMap.keySet()) {

                            // Groups missing from the database produce null here and are dropped
                            // by the null check below.
                            TNPGroupChat groupChat = new ChatGroupMemberModel().getGroupChatInfoFromDB(key);
                            FullTextSearchTmailInfoBean full = stringFullTextSearchTmailInfoBeanMap.get(key);

                            SearchGroupInfoBean searchGroup = buildSearchGroupInfo2(groupChat, full, myFeedId);

                            if (searchGroup != null) {
                                beans.add(searchGroup);
                            }
                        }
                        return beans;
                    }
                });
    }

    public static void hightLightKeyWordsWithPinyin(TextView cs, String input, String key, String inputPinyin) {
    }


}
