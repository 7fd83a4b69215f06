/*
 * A third-party share channel. It binds ShareContext.SHARE_WB as the channel tag written by
 * dealMap and inherits the content mapping from ShareThirdParty.
 */
package com.syvero.toongine.nativeapi.share.channel;

import com.syvero.toongine.nativeapi.share.ShareContext;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;

/****************************************************************************************
 * 文件描述：微博
 *****************************************************************************************/
public class ShareWeibo extends ShareThirdParty {

    public ShareWeibo(ShareObj shareObj) {
        super(shareObj, ShareContext.SHARE_WB);
    }
}
