/*
 * Orders relation entries for a contact list by the spelling of their passive side. A first pass
 * builds that spelling from ChatUtils.getTmailRNTPinYin and ContactToolUtil.getPinyin and stores
 * it on each passive TmailDetail, using "#" when the result is empty. A second pass splits the
 * entries by whether the spelling starts with an ASCII letter, sorts the letter group and appends
 * the rest after it.
 */
package com.calsatec.module.utils;

import android.text.TextUtils;

import com.calsatec.chat.interfaces.ITmailRelationDetail;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class FormatToolUtils {

    /**
     * 先对字母排序，后对非字母排序
     * @param relationDetails 人数据列表
     * @return 返回排序后的人
     */
    public static List<ITmailRelationDetail> formatRelationDetail(List<ITmailRelationDetail>  relationDetails) {
        if (relationDetails == null || relationDetails.size() == 0) {
            return null;
        }

        List<ITmailRelationDetail> tmailLetters = new ArrayList<>();
        List<ITmailRelationDetail> tmailOthers = new ArrayList<>();

        for(ITmailRelationDetail r : relationDetails){
            // Null entries and entries without a passive side keep their spelling untouched here.
            if(r == null || r.getPassiveTmail() == null) continue;
            String findStr = "";
            // Without an active side the lookup text stays empty, getPinyin returns "" and the
            // spelling becomes "#".
            if(r.getActiveTmail() != null){
                findStr = ChatUtils.getTmailRNTPinYin(r.getActiveTmail().getTmail(),r.getPassiveTmail().getTmail());
            }
            String nicknameS = ContactToolUtil.getPinyin(findStr);
            r.getPassiveTmail().setNicknamespell(TextUtils.isEmpty(nicknameS) ? "#" : nicknameS);
        }

        String nameStr;
        if (relationDetails.size() > 0) {
            for (int i = 0; i < relationDetails.size(); i++) {
                ITmailRelationDetail r = relationDetails.get(i);
                // Null entries are left out of the result, while entries with a null passive side
                // go to the others group.
                if (r == null) continue;
                TmailDetail tmail = r.getPassiveTmail();
                if (tmail == null || TextUtils.isEmpty(tmail.getNicknamespell())) {
                    tmailOthers.add(r);
                } else {
                    nameStr = tmail.getNicknamespell().replaceAll(" ", "").toLowerCase();
                    tmail.setNicknamespell(nameStr);
                    if (nameStr.substring(0, 1).matches("^[a-zA-Z]*")) {
                        tmailLetters.add(r);
                    } else {
                        // Every spelling that does not start with a letter is replaced with "#",
                        // so "3ab" is listed under "#"; the others keep their input order.
                        tmail.setNicknamespell("#");
                        tmailOthers.add(r);
                    }
                }
            }

            /*排序联系人--字母*/
            Collections.sort(tmailLetters, new Comparator<ITmailRelationDetail>() {
                @Override
                public int compare(ITmailRelationDetail o1, ITmailRelationDetail o2) {

                    // Spellings are lowercase and free of spaces by now, so this gives
                    // alphabetical order by code point; equal spellings keep their input order
                    // under the stable sort.
                    return !TextUtils.equals(o1.getPassiveTmail().getNicknamespell(),
                            o2.getPassiveTmail().getNicknamespell())
                            ? o1.getPassiveTmail().getNicknamespell().compareTo(o2.getPassiveTmail().getNicknamespell())
                            : StringFilter(o1.getPassiveTmail().getNicknamespell())
                                .compareToIgnoreCase(StringFilter(o2.getPassiveTmail().getNicknamespell()));
                }
                private String StringFilter(String str) throws PatternSyntaxException {
                    //去除特殊符号
                    String regEx = "[_`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(str);
                    return m.replaceAll("").trim();
                }
            });

            tmailLetters.addAll(tmailOthers);
        }

        // Only true here when every input element is null, since each non-null element lands in one
        // of the two lists; an empty input already returned null.
        if(tmailLetters.size() <= 0){
            return relationDetails;
        }
        return tmailLetters;
    }

}
