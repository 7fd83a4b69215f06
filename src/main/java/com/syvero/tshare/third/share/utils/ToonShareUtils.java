/*
 * Builds the catalogue of share targets. The map is keyed by share type, and each entry holds the
 * same type, a display title and a drawable icon. Every call returns a new HashMap of 13 entries,
 * so callers can modify their copy freely; a HashMap keeps no insertion order.
 */
package com.syvero.tshare.third.share.utils;

import com.syvero.tshare.R;
import com.syvero.tshare.third.share.bean.ShareShowUIBean;

import java.util.HashMap;

public class ToonShareUtils {
    public HashMap<String, ShareShowUIBean> makeLocalData() {
        // A fresh map per call, so no state is shared between callers.
        final HashMap<String, ShareShowUIBean> shareMap = new HashMap<String, ShareShowUIBean>();
        // The local variable has the same name as its class. From here on, ShareShowUIBean in this
        // method means the variable, while `new ShareShowUIBean()` still resolves to the type.
        ShareShowUIBean ShareShowUIBean;

        // Each block creates a new bean before filling it. Reusing one instance would make every
        // map entry point to the last target.
        ShareShowUIBean = new ShareShowUIBean();
        ShareShowUIBean.setShareType("shareQQ");
        ShareShowUIBean.setShareTitle("QQ好友");
        ShareShowUIBean.setShareImageId(R.drawable.icon_toon_share_qq);
        // Each key equals the bean's share type, so a lookup by type and the bean's own
        // getShareType agree.
        shareMap.put("shareQQ", ShareShowUIBean);


        ShareShowUIBean = new ShareShowUIBean();
        ShareShowUIBean.setShareType("shareQQSpace");
        ShareShowUIBean.setShareTitle("QQ空间");
        ShareShowUIBean.setShareImageId(R.drawable.icon_toon_share_qqqzone);
        shareMap.put("shareQQSpace", ShareShowUIBean);


        ShareShowUIBean = new ShareShowUIBean();
        ShareShowUIBean.setShareType("shareWeChat");
        ShareShowUIBean.setShareTitle("微信好友");
        ShareShowUIBean.setShareImageId(R.drawable.icon_toon_share_wechat);
        shareMap.put("shareWeChat", ShareShowUIBean);


        ShareShowUIBean = new ShareShowUIBean();
        ShareShowUIBean.setShareType("shareWeChatCircle");
        ShareShowUIBean.setShareTitle("朋友圈");
        ShareShowUIBean.setShareImageId(R.drawable.icon_toon_share_wechat_circle);
        shareMap.put("shareWeChatCircle", ShareShowUIBean);


        ShareShowUIBean = new ShareShowUIBean();
        ShareShowUIBean.setShareType("shareWeiBo");
        ShareShowUIBean.setShareTitle("微博");
        ShareShowUIBean.setShareImageId(R.drawable.icon_toon_share_sina);
        shareMap.put("shareWeiBo", ShareShowUIBean);


        ShareShowUIBean = new ShareShowUIBean();
        ShareShowUIBean.setShareType("shareMessage");
        ShareShowUIBean.setShareTitle("信息");
        ShareShowUIBean.setShareImageId(R.drawable.icon_toon_share_message);
        shareMap.put("shareMessage", ShareShowUIBean);


        ShareShowUIBean = new ShareShowUIBean();
        ShareShowUIBean.setShareType("shareRefresh");
        ShareShowUIBean.setShareTitle("刷新");
        ShareShowUIBean.setShareImageId(R.drawable.icon_toon_share_refresh);
        // shareRefresh, shareCopy and shareCollect are the three types for which TNBShowShareView
        // hides its dialog title.
        shareMap.put("shareRefresh", ShareShowUIBean);


        ShareShowUIBean = new ShareShowUIBean();
        ShareShowUIBean.setShareType("shareToonContact");
        ShareShowUIBean.setShareTitle("联系人");
        ShareShowUIBean.setShareImageId(R.drawable.icon_toon_share_toon);
        // Uses the same icon as the shareToon entry below; only the titles differ.
        shareMap.put("shareToonContact", ShareShowUIBean);


        ShareShowUIBean = new ShareShowUIBean();
        ShareShowUIBean.setShareType("shareToon");
        ShareShowUIBean.setShareTitle("好友");
        ShareShowUIBean.setShareImageId(R.drawable.icon_toon_share_toon);
        shareMap.put("shareToon", ShareShowUIBean);


        ShareShowUIBean = new ShareShowUIBean();
        ShareShowUIBean.setShareType("shareToonCircle");
        ShareShowUIBean.setShareTitle("动态");
        ShareShowUIBean.setShareImageId(R.drawable.icon_toon_share_toon_circle);
        shareMap.put("shareToonCircle", ShareShowUIBean);


        ShareShowUIBean = new ShareShowUIBean();
        ShareShowUIBean.setShareType("shareToonForum");
        ShareShowUIBean.setShareTitle("小组");
        ShareShowUIBean.setShareImageId(R.drawable.icon_toon_share_toon_forum);
        shareMap.put("shareToonForum", ShareShowUIBean);


        ShareShowUIBean = new ShareShowUIBean();
        ShareShowUIBean.setShareType("shareCopy");
        ShareShowUIBean.setShareTitle("复制链接");
        ShareShowUIBean.setShareImageId(R.drawable.icon_toon_share_copy);
        shareMap.put("shareCopy", ShareShowUIBean);


        ShareShowUIBean = new ShareShowUIBean();
        ShareShowUIBean.setShareType("shareCollect");
        ShareShowUIBean.setShareTitle("收藏");
        ShareShowUIBean.setShareImageId(R.drawable.icon_toon_share_collect);
        shareMap.put("shareCollect", ShareShowUIBean);

        // Returns 13 entries, one per share type above.
        return shareMap;
    }
}
