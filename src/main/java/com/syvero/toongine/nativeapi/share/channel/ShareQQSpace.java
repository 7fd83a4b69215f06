/*
 * A third-party share channel. It binds ShareContext.SHARE_QQ_SPACE as the channel tag that
 * dealMap writes and inherits the content mapping from ShareThirdParty.
 */
package com.syvero.toongine.nativeapi.share.channel;

import com.syvero.toongine.nativeapi.share.ShareContext;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;

/****************************************************************************************
 * 文件描述：QQ空间
 *****************************************************************************************/
public class ShareQQSpace extends ShareThirdParty {

    public ShareQQSpace(ShareObj shareObj) {
        super(shareObj, ShareContext.SHARE_QQ_SPACE);
    }
}
