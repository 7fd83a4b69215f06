/*
 * Filters ContactPersonBean lists by a search key. Both searches match on remark or title
 * containing the key, ignoring case. backSearchResult also matches on a tmail that starts with the
 * key, and addressBookSearchResult on a phone number that does. Both keep input order and return
 * null, not an empty list, when the key is empty or the list is null or empty.
 */
package com.syvero.tcontact.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontactcommon.utils.SearchResultUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactSearchResultUtil {

    /**
     * For example, with the key "ali", a bean with title "Malik" matches by substring, while a
     * tmail of "bob.ali" does not, because the key is found at index 4, not at the start.
     */
    public static List<ContactPersonBean> backSearchResult(String key, List<ContactPersonBean> dataList) {
        List<ContactPersonBean> list = null;
        if (!TextUtils.isEmpty(key) && dataList != null && dataList.size() > 0) {
            list = new ArrayList<>();
            for (ContactPersonBean bean : dataList) {
                if ((bean.getRemark() != null && bean.getRemark().toLowerCase().contains(key.toLowerCase()))
                        || (bean.getTitle() != null && bean.getTitle().toLowerCase().contains(key.toLowerCase()))
                        || (bean.getTmail() != null && containsTmail(bean.getTmail(), key))) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Phone numbers must start with the key and are compared case-sensitively. A bean whose phone
     * list is null can match only on remark or title.
     */
    public static List<ContactPersonBean> addressBookSearchResult(String key, List<ContactPersonBean> dataList) {
        List<ContactPersonBean> list = null;
        if (!TextUtils.isEmpty(key) && dataList != null && dataList.size() > 0) {
            list = new ArrayList<>();
            for (ContactPersonBean bean : dataList) {
                if ((bean.getRemark() != null && bean.getRemark().toLowerCase().contains(key.toLowerCase()))
                        || (bean.getTitle() != null && bean.getTitle().toLowerCase().contains(key.toLowerCase()))
                        || containsPhoneNumber(bean.getPhoneNumbers(), key)) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Prefix test that ignores case. "Alice@x" with the key "ali" gives true. key must not be
     * null.
     */
    public static boolean containsTmail(String tmail, String key) {
        if (tmail != null) {
            int index = tmail.toLowerCase().indexOf(key.toLowerCase());
            if (index == 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Null entries are skipped, and the first number that starts with the key returns true. For
     * example, "13800" with the key "138" matches.
     */
    private static boolean containsPhoneNumber(List<String> phoneNumberList, String key) {
        if (phoneNumberList == null) {
            return false;
        }
        for (String phoneNumber : phoneNumberList) {
            if (phoneNumber != null) {
                int index = phoneNumber.indexOf(key);
                if (index == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Calls SearchResultUtil.hightLightKeyWords, not the pinyin variant, so the input is
     * highlighted without pinyin matching.
     */
    public static boolean hightLightKeyWordsWithPinyin(TextView view, String input, String searchKey, String pre, int mcutLength) {
        boolean isHit = SearchResultUtil.hightLightKeyWords(view, input, searchKey, pre, mcutLength);
        return isHit;
    }
}
