/*
 * A third-party share channel. It binds ShareContext.SHARE_WX as the channel tag written by
 * dealMap and inherits the content mapping from ShareThirdParty.
 */
package com.syvero.toongine.nativeapi.share.channel;

import com.syvero.toongine.nativeapi.share.ShareContext;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;

/****************************************************************************************
 * 文件描述：微信
 *****************************************************************************************/
public class ShareWechat extends ShareThirdParty {

    public ShareWechat(ShareObj shareObj) {
        super(shareObj, ShareContext.SHARE_WX);
    }
}
