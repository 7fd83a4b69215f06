package com.calsatec.sdk.chat;

import android.util.SparseArray;

import com.calsatec.sdk.body.BizBody;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.body.MailBody;
import com.calsatec.sdk.body.MessageBody;
import com.calsatec.sdk.body.NoticeBody;

public final class MsgBodyHelper {

    /**
     * Static table mapping contentType to body class, shared by all callers.
     */
    private static SparseArray<Class<? extends MessageBody>> sType2ClzMap = new SparseArray<>();

    static {
        // contentType -> 消息体类型
        sType2ClzMap.put(1, CommonBody.TextBody.class);
        sType2ClzMap.put(2, CommonBody.VoiceBody.class);
        sType2ClzMap.put(3, CommonBody.ImageBody.class);
        sType2ClzMap.put(4, BizBody.CardBody.class);
        sType2ClzMap.put(21, BizBody.RecommendBody.class);
        sType2ClzMap.put(5, CommonBody.LocationBody.class);
        sType2ClzMap.put(6, NoticeBody.class);
        sType2ClzMap.put(7, BizBody.IMNoticeBody.class);
        // Both 7 and 2000 map to IMNoticeBody. SparseArray keeps keys sorted, so getContentType
        // for this class returns 7.
        sType2ClzMap.put(2000, BizBody.IMNoticeBody.class);
        sType2ClzMap.put(8, BizBody.CollectBody.class);
        sType2ClzMap.put(10, CommonBody.VideoBody.class);
        sType2ClzMap.put(12, CommonBody.GifBody.class);
        sType2ClzMap.put(14, CommonBody.FileBody.class);
        sType2ClzMap.put(15, BizBody.ShareBody.class);
        sType2ClzMap.put(16, BizBody.RichTextBody.class);
        sType2ClzMap.put(18, CommonBody.UrlBody.class);
        sType2ClzMap.put(22, MailBody.class);
    }

    public static void registerMsgBody(int type, Class<? extends MessageBody> clz) {
        // Existing types cannot be replaced. Registering a duplicate type throws.
        if (sType2ClzMap.get(type) != null) {
            throw new IllegalArgumentException("type : " + type + " already exist!!!");
        }
        sType2ClzMap.put(type, clz);
    }

    public static Class<? extends MessageBody> getContentBodyClass(int contentType) {
        return sType2ClzMap.get(contentType);
    }

    public static int getContentType(Class<? extends MessageBody> clz) {
        for (int i = 0; i < sType2ClzMap.size(); i++) {
            // Compares classes by identity, so a subclass of a registered body does not match.
            // Unmatched classes return 0, so 0 must never be registered as a real type.
            if (sType2ClzMap.valueAt(i) == clz) {
                return sType2ClzMap.keyAt(i);
            }
        }
        // 未注册的类型
        return 0;
    }
}
