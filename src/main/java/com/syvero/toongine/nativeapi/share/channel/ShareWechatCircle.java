/*
 * A third-party share channel. It binds ShareContext.SHARE_WXC as the channel tag written by
 * dealMap and inherits the title, description, image and link mapping from ShareThirdParty.
 */
package com.syvero.toongine.nativeapi.share.channel;

import com.syvero.toongine.nativeapi.share.ShareContext;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;

/****************************************************************************************
 * 文件描述：微信朋友圈
 *****************************************************************************************/
public class ShareWechatCircle extends ShareThirdParty {

    public ShareWechatCircle(ShareObj shareObj) {
        super(shareObj, ShareContext.SHARE_WXC);
    }
}
