/*
 * Checks the arguments for full-text search reads, writes and deletes, then forwards each call to
 * the FullTextSearchDBMgr singleton, which does the storage work. Searches return null instead of
 * a list when a required argument is empty. The insert-or-replace methods first look up an
 * existing row id, either by message id or by argument id, tmail and type. A negative id sends the
 * bean to the insert path and any other id to the replace path, so writing the same key twice
 * replaces it instead of duplicating it.
 */
package com.syvero.db.model;

import android.text.TextUtils;

import com.syvero.db.bean.FullTextSearchMessageBean;
import com.syvero.db.bean.FullTextSearchTmailInfoBean;
import com.syvero.db.utils.DBUtils;
import com.calsatec.common.util.log.IMLog;

import java.util.ArrayList;
import java.util.List;

public class FullTextSearchModel {
    private static final String TAG = FullTextSearchModel.class.getSimpleName();


    /**
     * The keyword and the talker must both be non-empty or null is returned; tmail is passed
     * through unchecked, so it may be null or empty.
     */
    public List<FullTextSearchMessageBean> getMessageResultBySession(String keyWords, String talker, String tmail) {
        List<FullTextSearchMessageBean> beanList = null;
        if (!TextUtils.isEmpty(talker) && !TextUtils.isEmpty(keyWords)) {
            beanList = FullTextSearchDBMgr.getInstance().getMessageResultBySession(keyWords, talker, tmail);
        } else {
            IMLog.log_i(TAG, "keyword or talker is null");
        }
        return beanList;
    }

    public List<FullTextSearchMessageBean> getMessageResult(String keyWords) {
        List<FullTextSearchMessageBean> beanList = null;
        if (TextUtils.isEmpty(keyWords)) {
            IMLog.log_i(TAG, "keyword is null");
        } else {
            beanList = FullTextSearchDBMgr.getInstance().getMessageResult(keyWords);
        }
        return beanList;
    }

    public List<FullTextSearchTmailInfoBean> getTmailInfoResult(String keyWords, int... types) {

        List<FullTextSearchTmailInfoBean> beanList = null;
        if (TextUtils.isEmpty(keyWords)) {
            IMLog.log_i(TAG, "keyword is null");
        } else {
            beanList = FullTextSearchDBMgr.getInstance().getTmailInfoResult(keyWords, "@chat.example", types);
        }
        return beanList;
    }


    public List<FullTextSearchTmailInfoBean> getTmailInfoResult(String keyWords, String tmailPostfix, int... types) {

        List<FullTextSearchTmailInfoBean> beanList = null;
        if (TextUtils.isEmpty(keyWords)) {
            IMLog.log_i(TAG, "keyword is null");
        } else {
            beanList = FullTextSearchDBMgr.getInstance().getTmailInfoResult(keyWords, tmailPostfix, types);
        }
        return beanList;
    }

    /**
     * Returns -1 without calling the manager when msgId is empty; otherwise returns whatever the
     * manager's delete returns.
     */
    public long deleteMessage(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return -1;
        } else {
            return FullTextSearchDBMgr.getInstance().deleteMessage(msgId);
        }
    }

    /**
     * Skips silently when usertype or sTmail is empty; dee_sTmail is not checked and is forwarded
     * even if empty.
     */
    public void deleteMessageBySession(String usertype, String sTmail, String dee_sTmail) {
        if (!TextUtils.isEmpty(usertype) && !TextUtils.isEmpty(sTmail)) {
            FullTextSearchDBMgr.getInstance().deleteMessageBySession(usertype, sTmail, dee_sTmail);
        }
    }


    public void updateSeqIdByMsgId(String msgId, long seqId) {
        if (!TextUtils.isEmpty(msgId)) {
            FullTextSearchDBMgr.getInstance().updateSeqIdByMsgId(msgId, seqId);
        }
    }


    /**
     * Rejects an empty msgId, an empty talker or the talker "-1" by returning -1. When the lookup
     * by msgId gives a negative id the message is inserted; any other id has the manager replace
     * that row, and the result is whatever that call returned.
     */
    public long insertOrReplaceMessage(String msgId, String seqId, String sTalker, String tmail, String usertype, String text) {
        long result = -1;
        if (TextUtils.isEmpty(msgId) || TextUtils.isEmpty(sTalker)
                || TextUtils.equals(sTalker, "-1")) {
            return result;
        }
        long rowId = FullTextSearchDBMgr.getInstance().getRowIdByMsgId(null, msgId);
        if (rowId < 0) {
            result = FullTextSearchDBMgr.getInstance().insertMessage(null, null, msgId, seqId, sTalker, tmail, usertype, text);
        } else {
            result = FullTextSearchDBMgr.getInstance().insertAndDeleteMessage(null, null, rowId, msgId, seqId, sTalker, tmail, usertype, text);
        }
        return result;
    }

    /**
     * Sorts the beans into new and existing by a msgId lookup, and stores the found row id on each
     * existing bean for the replace batch; null beans are skipped.
     */
    public long insertOrReplaceMessageList(List<FullTextSearchMessageBean> list) {
        long result = -1;
        if (list == null || list.size() == 0) {
            IMLog.log_i(TAG, "insert message list is empty!");
            return result;
        }
        List<FullTextSearchMessageBean> insertList = new ArrayList<>();
        List<FullTextSearchMessageBean> replaceList = new ArrayList<>();
        for (FullTextSearchMessageBean bean : list) {
            if (bean != null)  {
                long rowId = FullTextSearchDBMgr.getInstance().getRowIdByMsgId(null, bean.getMsgId());
                bean.setBody(bean.getBody());
                if (rowId < 0) {
                    insertList.add(bean);
                } else {
                    bean.setRowId(rowId);
                    replaceList.add(bean);
                }
            }
        }
        // The result starts at -1 and each batch result is added to it, so an insert batch
        // returning 3 with no replace gives 2, and a list of only null beans returns -1.
        if (insertList.size() > 0) {
            result += FullTextSearchDBMgr.getInstance().insertMessageList(insertList);
        }
        if (replaceList.size() > 0) {
            result += FullTextSearchDBMgr.getInstance().insertAndDeleteMessageList(replaceList);
        }

        return result;
    }


    /**
     * Does nothing for a null or empty array; otherwise DBUtils builds one string from the tmails
     * for a single delete call.
     */
    public void deleteTmailInfo(String... tmails) {
        if (tmails == null || tmails.length == 0) return;
        String tmailList = DBUtils.buildStringWithStrArray(tmails);
        FullTextSearchDBMgr.getInstance().deleteTmailInfo(tmailList);
    }

    public void deleteTmailInfo(String argTmail, String tmail, int... types) {
        if (TextUtils.isEmpty(argTmail) || TextUtils.isEmpty(tmail))
            return;

        // Returns without deleting anything when no types are given.
        if (types == null || types.length == 0) return;

        String typeList = DBUtils.buildStringWithArray(types);
        FullTextSearchDBMgr.getInstance().deleteTmailInfo(argTmail, tmail, typeList);

    }


    /**
     * Only argTmail is required; an empty body2 or body3 is logged but still written.
     */
    public long insertOrReplaceTmailInfo(String argTmail, String tmail, int type, String body1, String body2, String body3) {

        long result = -1;
        if (TextUtils.isEmpty(argTmail))
            return result;
        if (TextUtils.isEmpty(body3)) {
            IMLog.log_i(TAG, "insert tmail info ,body3 is empty! type=" + type);
        }
        if (TextUtils.isEmpty(body2)) {
            IMLog.log_i(TAG, "insert tmail info ,body2 is empty! type=" + type);
        }

        long rowId = FullTextSearchDBMgr.getInstance().getRowIdByIdAndType(null, argTmail, tmail, type);
        if (rowId < 0) {
            result = FullTextSearchDBMgr.getInstance().insertTmailInfo(null, null, argTmail, tmail, type, body1, body2, body3);
        } else {
            // The replace path passes the row id found by the lookup and not argTmail or type.
            result = FullTextSearchDBMgr.getInstance().insertAndDeleteTmailInfo(null, null, rowId, tmail, body1, body2, body3);
        }
        return result;
    }


    public long insertOrReplaceTmailInfoList(List<FullTextSearchTmailInfoBean> list) {
        long result = -1;
        if (list == null || list.size() == 0) return result;

        List<FullTextSearchTmailInfoBean> insertList = new ArrayList<>();
        List<FullTextSearchTmailInfoBean> replaceList = new ArrayList<>();
        // Unlike the message list version, the count starts at 1 once the list is non-empty, so
        // batch results of 2 and 3 give 6, and a list of only null beans returns 1.
        result = 1;
        for (FullTextSearchTmailInfoBean bean : list) {
            if (bean != null) {
                if (TextUtils.isEmpty(bean.getBody3())) {
                    IMLog.log_i(TAG, "insert tmail info list,body3 is empty! type=" + bean.getType());
                }
                if (TextUtils.isEmpty(bean.getBody2())) {
                    IMLog.log_i(TAG, "insert tmail info list,body2 is empty! type=" + bean.getType());
                }
                // The lookup is by argId, tmail and type; beans that are found carry their row id
                // into the replace batch.
                long rowId = FullTextSearchDBMgr.getInstance().getRowIdByIdAndType(null, bean.getArgId(), bean.getTmail(), bean.getType());
                if (rowId < 0) {
                    insertList.add(bean);
                } else {
                    bean.setRowId(rowId);
                    replaceList.add(bean);
                }
            }
        }
        if (insertList.size() > 0) {
            result += FullTextSearchDBMgr.getInstance().insertTmailInfoList(insertList);
        }
        if (replaceList.size() > 0) {
            result += FullTextSearchDBMgr.getInstance().insertAndDeleteTmailInfoList(replaceList);
        }
        return result;
    }
}
