/*
 * The SMS share channel. It binds ShareContext.SHARE_MESSAGE as the channel tag, and dealMap puts
 * that tag into the share map. All mapping logic is inherited from ShareThirdParty.
 */
package com.syvero.toongine.nativeapi.share.channel;

import com.syvero.toongine.nativeapi.share.ShareContext;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;

/****************************************************************************************
 * 文件描述：短信
 *****************************************************************************************/
public class ShareMessage extends ShareThirdParty {

    public ShareMessage(ShareObj shareObj) {
        super(shareObj, ShareContext.SHARE_MESSAGE);
    }
}
