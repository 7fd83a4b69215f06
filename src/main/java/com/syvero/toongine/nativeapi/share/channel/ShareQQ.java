/*
 * A third-party share channel. It passes ShareContext.SHARE_QQ as the tag written to shareChannel
 * and inherits the mapping of title, description, image and link from ShareThirdParty.
 */
package com.syvero.toongine.nativeapi.share.channel;

import com.syvero.toongine.nativeapi.share.ShareContext;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;

/****************************************************************************************
 * 文件描述：QQ
 *****************************************************************************************/
public class ShareQQ extends ShareThirdParty {

    public ShareQQ(ShareObj shareObj) {
        super(shareObj, ShareContext.SHARE_QQ);
    }
}
