/*
 * Pairs a View and a Presenter for the vcard screen in a model-view-presenter split. The View
 * receives state pushed to it: card data, summary and link lists, collect status, and the no-data
 * and network-error states. It also reports whether the card belongs to a friend. The Presenter
 * loads card data and collect status, changes collection, handles activity results, and starts
 * follow-up screens or actions from a caller-supplied Activity.
 */
package com.syvero.tcreader.vcard.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.tcardcommon.base.IBaseExtraView;
import com.syvero.tcardcommon.base.IBasePresenter;
import com.syvero.tcardlibrary.bean.VCardLinkInfo;
import com.syvero.tcardlibrary.bean.VCardListItem;
import com.syvero.tcreader.mwap.appui.bean.OpenVcardInfo;

import java.util.List;

public interface VcardContract {

    /**
     * Typed to this contract's Presenter through IBaseExtraView, so a View implementation is bound
     * to the matching Presenter type.
     */
    interface View extends IBaseExtraView<VcardContract.Presenter> {
        //设置名片Id
        void setCardId(long cardId);

        //设置名片基本信息
        void setVcardBaseInfo(String tmail, String fromWhere, String title, String avatar);

        //收藏状态
        void setCollectStatus(boolean isCollect);

        //设置编辑按钮是否显示
        void setEditBtnIsShow(int visibility);

        //获取是否是朋友
        boolean getisFriend();

        //设置名片摘要
        void setVcardSummary(List<VCardListItem> summary);

        //设置链接集合
        void setVcardLink(List<VCardLinkInfo> vcardLinkInfos);
        //无数据
        void nullData();
        //去掉覆盖层
        void cancelNoDataView();

        //网络错误
        void networkError();
    }

    /**
     * Parameterized with this contract's View. Its navigation and action methods take the Activity
     * to start from, and several take the caller's own feed id alongside the target card's feed
     * id.
     */
    interface Presenter extends IBasePresenter<View> {
        //判断名片是否是编辑状态
        boolean getIsEdit();

        void collectVcardBehaviour(long myFeedId, String avatarId, String cardName, String subTitle);

        void getCollectStatus(long cardId);

        void getVcardInfo(String toFeedId, long myFeedId);

        void handleActivityResult(int requestCode, int resultCode, Intent data, String remark);

        //跳转二维码
        void jumpToQRcode(Activity activity, long myFeedId, String toFeedId);

        //跳转Tmail
        void jumpToTmail(Activity activity, String toFeedId, OpenVcardInfo openVcardInfo);

        //打开链接
        void openLink(Activity activity, VCardLinkInfo bean, OpenVcardInfo openVcardInfo);

        //打开大图
        void openBigIcon(Activity activity, String fileUrl, int locationX, int locationY);

        //拨打电话
        void makingCall(Activity activity, String phone, long myfeedId, String toFeedId);

        //保存到手机
        void savePhone(Activity activity, String phone);

        //编辑名片
        void openCardEditInfoActivity(Activity activity, long myFeedId, String toFeedId);


    }

}
