/*
 * Reorders feeds and forums by the pinyin of their titles. getSortMembers groups feeds by the
 * lowercased first letter of their title pinyin and sorts the distinct letters. It rotates that
 * sorted list to start at "a" when "a" is present, then emits the feeds group by group in that
 * order, keeping input order within a group. getForumSortMembers is a stable split: forums whose
 * pinyin is only Latin letters come first, then the rest.
 */
package com.syvero.forum.utils;

import android.text.TextUtils;

import com.syvero.content.business.db.entity.forum.MyForum;
import com.syvero.content.business.dependencies.bean.TNPFeed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SortForPinYinUtils {
    public static List<TNPFeed> getSortMembers(List<TNPFeed> data) {
        // Null, empty or single-element lists are returned as the same instance.
        if (data == null || data.size() <= 1) {
            return data;
        }
        List<String> strings = new ArrayList<>();
        List<String> idsList;
        List<TNPFeed> list;

        for (TNPFeed bean : data) {
            // Each title pinyin must be non-null and non-empty, or substring(0, 1) throws.
            strings.add(bean.getTitlePinYin().substring(0, 1).toLowerCase());
        }
        Set set = new HashSet();
        List newList = new ArrayList();
        idsList = new ArrayList();
        for (String cd : strings) {
            // Set.add returns false for repeats, so newList holds each letter once, in first-seen
            // order, before sorting.
            if (set.add(cd)) {
                newList.add(cd);
            }
        }
        if (newList.size() > 0) {
            Collections.sort(newList);
            // Sorted letters ["#", "1", "a", "c"] become ["a", "c", "#", "1"]: everything from "a"
            // onward, then the ones before it. Natural String order puts digits and most symbols
            // before "a".
            if (newList.indexOf("a") > -1) {
                List<String> otherString = new ArrayList<>();
                for (String string : (List<String>) newList) {
                    if (TextUtils.equals(string, "a")) {
                        break;
                    }
                    otherString.add(string);
                }
                idsList.addAll(newList.subList(newList.indexOf("a"), newList.size()));
                idsList.addAll(otherString);
            } else {
                idsList.addAll(newList);
            }
            list = new ArrayList<>();
            // Every feed's letter is in idsList, so each feed lands in list exactly once. The
            // nested scan costs letters times feeds comparisons.
            for (String namePinYin: idsList) {
                for (TNPFeed memberBean: data) {
                    if (TextUtils.equals(namePinYin,memberBean.getTitlePinYin().substring(0, 1).toLowerCase())) {
                        list.add(memberBean);
                    }
                }
            }
        }else{return null;}
        return list;
    }

    public static List<MyForum> getForumSortMembers(List<MyForum> data) {
        // Null or empty input comes back unchanged. Nulls inside the list are dropped only when at
        // least one forum has letter-only pinyin; otherwise data is returned as given.
        if (data == null || data.size() <= 0) {
            return data;
        }
        List<MyForum> newList = new ArrayList<>();
        List<MyForum> idsList = new ArrayList<>();
        for (MyForum bean: data) {
            if (bean == null) {
                continue;
            }
            // The regex needs at least one letter and nothing else, so pinyin with spaces, digits
            // or Chinese falls into the second group.
            if (!TextUtils.isEmpty(bean.getPinYin()) && bean.getPinYin().matches("^[A-Za-z]+$")) {
                newList.add(bean);
            } else {
                idsList.add(bean);
            }
        }
        // Example: forums with pinyin "abc", "中" and "d" come out in the order abc, d, 中.
        if (newList.size() > 0) {
            if (idsList.size() > 0) {
                newList.addAll(idsList);
            }
            return newList;
        }
        return data;
    }
}
