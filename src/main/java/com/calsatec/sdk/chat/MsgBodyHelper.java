/*
 * Two-way registry between integer message content types and the MessageBody subclass for each,
 * filled with built-in types when the class loads and extendable through registerMsgBody. Lookup
 * by type is a direct SparseArray get, while lookup by class scans entries in ascending key order.
 */
package com.calsatec.sdk.chat;

import android.util.SparseArray;

import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.body.BizBody;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.body.MailBody;
import com.calsatec.sdk.body.MessageBody;
import com.calsatec.sdk.body.NoticeBody;

public final class MsgBodyHelper {

    /**
     * SparseArray keeps keys sorted, so getContentType walks types from smallest to largest.
     */
    private static SparseArray<Class<? extends MessageBody>> sType2ClzMap = new SparseArray<>();

    static {
        // contentType -> 消息体类型
        sType2ClzMap.put(MsgConstants.MsgType.MSG_TEXT, CommonBody.TextBody.class);
        sType2ClzMap.put(MsgConstants.MsgType.MSG_VOICE, CommonBody.VoiceBody.class);
        sType2ClzMap.put(MsgConstants.MsgType.MSG_IMG, CommonBody.ImageBody.class);
        sType2ClzMap.put(MsgConstants.MsgType.MSG_CARD, BizBody.CardBody.class);
        sType2ClzMap.put(MsgConstants.MsgType.MSG_RECOMMEND, BizBody.RecommendBody.class);
        sType2ClzMap.put(MsgConstants.MsgType.MSG_LOCATION, CommonBody.LocationBody.class);
        sType2ClzMap.put(MsgConstants.MsgType.MSG_NOTICES, NoticeBody.class);
        sType2ClzMap.put(MsgConstants.MsgType.MSG_IM_NOTICES, BizBody.IMNoticeBody.class);
        // IMNoticeBody is mapped to two types, so getContentType returns whichever of
        // MSG_IM_NOTICES and MSG_REVOKE_TYPE is numerically smaller.
        sType2ClzMap.put(MsgConstants.MsgType.MSG_REVOKE_TYPE, BizBody.IMNoticeBody.class);
        sType2ClzMap.put(MsgConstants.MsgType.MSG_COLLECT, BizBody.CollectBody.class);
        sType2ClzMap.put(MsgConstants.MsgType.MSG_VIDEO, CommonBody.VideoBody.class);
        sType2ClzMap.put(MsgConstants.MsgType.MSG_GIF, CommonBody.GifBody.class);
        sType2ClzMap.put(MsgConstants.MsgType.MSG_FILE, CommonBody.FileBody.class);
        sType2ClzMap.put(MsgConstants.MsgType.MSG_SHARE, BizBody.ShareBody.class);
        sType2ClzMap.put(16, BizBody.RichTextBody.class);
        sType2ClzMap.put(MsgConstants.MsgType.MSG_URL, CommonBody.UrlBody.class);
        sType2ClzMap.put(MsgConstants.MsgType.MSG_MAIL, MailBody.class);
    }

    /**
     * Throws IllegalArgumentException when the type already has a class, built-in types included,
     * so no mapping can be replaced; a type whose stored class is null counts as free.
     */
    public static void registerMsgBody(int type, Class<? extends MessageBody> clz) {
        if (sType2ClzMap.get(type) != null) {
            throw new IllegalArgumentException("type : " + type + " already exist!!!");
        }
        sType2ClzMap.put(type, clz);
    }

    /**
     * Returns null for an unregistered type.
     */
    public static Class<? extends MessageBody> getContentBodyClass(int contentType) {
        return sType2ClzMap.get(contentType);
    }

    public static int getContentType(Class<? extends MessageBody> clz) {
        for (int i = 0; i < sType2ClzMap.size(); i++) {
            // Compares by identity, so a subclass of a registered body class does not match and
            // yields 0.
            if (sType2ClzMap.valueAt(i) == clz) {
                return sType2ClzMap.keyAt(i);
            }
        }
        // 未注册的类型
        return 0;
    }
}
