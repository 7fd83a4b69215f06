/*
 * Collects screen and module jumps used by ParseToonProtocol: opening the collected-card list, a
 * tag dialog, an avatar preview, a chat, a web app, or the card reader. The class holds no fields;
 * the chat and link helpers take the caller's params map and clear it before filling it, so
 * anything put there earlier is lost. The collected-card list and the card reader are started for
 * a result, so they answer the calling Activity under the request code passed in.
 */
package com.syvero.tcreader.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tcardlibrary.db.entity.TCReaderCollection;
import com.syvero.tcardlibrary.model.TCReaderCollectionDBMgr;
import com.syvero.tcreader.R;
import com.syvero.tcreader.bean.TCardInfo;
import com.syvero.tcreader.collect.view.TcreaderCollectedCardActivity;
import com.syvero.tcreader.mwap.appui.bean.OpenVcardInfo;
import com.syvero.tcreader.mwap.appui.utils.UriOpener;
import com.syvero.tcreader.mwap.appui.view.PhotoPreViewActivity;
import com.syvero.tcreader.router.CardCommonRouter;
import com.syvero.tcreader.router.TCardModuleRouter;
import com.syvero.tcreader.utils.TCReaderLogicTools;
import com.syvero.tcreader.utils.TCReaderTools;
import com.syvero.tcreader.vcard.view.VcardReaderActivity;
import com.solbeto.router.Resolve;
import com.solbeto.router.VPromise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TcreaderOpenFrameAssist {

    /**
     * 启动另外的activity，跳转到收藏页面
     */
    public void startActivityToMyCollect(Activity source, int requestCode) {
        Intent i = new Intent(source, TcreaderCollectedCardActivity.class);
        // The collected-card screen reports back through source.onActivityResult under
        // requestCode.
        source.startActivityForResult(i, requestCode);
    }

    // 添加标签之前判断标签是否存在
    public void setTagStatus(Context context, long cardId, String tcardURL) {
        List<String> dialogStrList = new ArrayList<String>();

        TCardModuleRouter tmr = new TCardModuleRouter();

        // A stored collection row for this card URL or an existing tag is needed before any dialog
        // appears; with neither, the method returns without showing anything.
        TCReaderCollection bean = TCReaderCollectionDBMgr.getInstance().getTCReaderCollection(tcardURL);
        // A null result, for example after the reject callback runs, is treated as false.
        boolean isTag = Boolean.TRUE.equals(tmr.isAlreadyTag(cardId));

        if (bean != null || isTag) {
            // The first option toggles, cancel when already tagged and add otherwise; the dismiss
            // option always follows as the second entry.
            if (isTag) {
                dialogStrList.add(context.getString(R.string.cancel_tag));
            } else {
                dialogStrList.add(context.getString(R.string.add_tag));
            }
            dialogStrList.add(context.getString(R.string.frame_hint_dismiss));
            new CardCommonRouter().dialogDividerOperate(context, dialogStrList, 1, false, new Resolve<Integer>() {
                @Override
                public void call(Integer integer) {
                    if (integer == 0) {

                    } else if (integer == 1) {
                    }
                }
            });
        }
    }

    //源头像Icon
    public void openBigIcon(Activity activity, String avatar, int source, int defaultId) {
        if (avatar == null) {
            return;
        }
        // avatar is a JSON object string; a null or unparseable value returns without opening
        // anything, and only its avatar entry is read, which must be a String or the cast throws.
        Map maps = JsonConversionUtil.fromJsonMap(avatar, Map.class);
        if (maps == null) {
            return;
        }

        String image = (String) maps.get("avatar");
        if (!TextUtils.isEmpty(image)) {
            Intent intent = new Intent(activity, PhotoPreViewActivity.class);
            intent.putExtra("imagePath", image);
            intent.putExtra("imageZoom", source);
            // Zero means no default icon, so the extra is omitted.
            if (defaultId != 0) {
                intent.putExtra("imageIcon", defaultId);
            }
            activity.startActivity(intent);
        }
    }


    public void jumpToTmailofToonProtocol(Activity activity, HashMap params, int from, String mTmail, String talkerTmail) {
        // Clears the caller's map first, which lets ParseToonProtocol pass its shared map without
        // leftovers from earlier calls.
        params.clear();
        params.put("sessionType", "101");
        // With from equal to 0 the sender's Tmail is not sent.
        if (from != 0) {
            params.put("myTmail", mTmail);
        }
        params.put("talkerTmail", talkerTmail);
        params.put("backType", "1");
        UriOpener.open(activity, "message", "/openChat", params);
    }

    public void jumpToLink(Activity activity, HashMap params, String url) {
        // Only appUrl is sent, unlike the app launch in ParseToonProtocol, which also sends appId
        // and appInfo.
        params.clear();
        params.put("appUrl", url);
        UriOpener.open(activity, "tnwebappui", "/openapp", params);
    }

    // 打开名片阅读页
    public void jumpToVCardReader(Activity activity, String toVcardUrl, long cardId,
                                  long sCardId, // 选中身份的cardId
                                  String myTmail,
                                  String relationship, int backCode, VPromise promise) {
        OpenVcardInfo mInfo = new OpenVcardInfo();
        mInfo.setResultCode(backCode);
        mInfo.setToCardId(cardId);
        mInfo.setToCardUrl(toVcardUrl);

        // Mapping: relationship "1" gives 3, "2" gives 1, any other number gives 0; an empty or
        // non-numeric relationship falls back to isMyCard, giving 1 or 0.
        int isMySelf = 0;
        TCardModuleRouter tcardRouter = new TCardModuleRouter();
        if (!TextUtils.isEmpty(relationship) && TCReaderTools.isNumeric(relationship)) {
            int relation = Integer.parseInt(relationship);
            if (relation == 1) {
                isMySelf = 3;
            } else if (relation == 2) {
                isMySelf = 1;
            }

        } else {
            if (tcardRouter.isMyCard(cardId)) {
                isMySelf = 1;
            } else {
                isMySelf = 0;
            }
        }
        mInfo.setIsMySelf(isMySelf);
        // For the user's own card the identity is looked up by sCardId when positive, else by the
        // viewed cardId; a non-empty myTmail always wins over the card's Tmail.
        if (isMySelf == 1 || isMySelf == 2) {
            TCardInfo mTCardInfo = tcardRouter.getMyTCardInfo(sCardId > 0 ? sCardId : cardId);
            if (mTCardInfo != null) {
                String mTmail = "";
                if (!TextUtils.isEmpty(mTCardInfo.getTmail())) {
                    mTmail = mTCardInfo.getTmail();
                }
                long mTcardId = mTCardInfo.getCardId();
                mInfo.setmCardId(mTcardId);
                mInfo.setmTmail(TextUtils.isEmpty(myTmail) ? mTmail : myTmail);
            } else {
                // Fallback when no card was found: the selected identity again when sCardId is
                // positive, otherwise the default identity; if that is also null, mCardId and
                // mTmail stay unset.
                TCardInfo myCards;
                if (sCardId > 0) {
                    myCards = tcardRouter.getMyTCardInfo(sCardId);
                } else {
                    myCards = TCReaderLogicTools.getDefaultIdentity();
                }
                if (myCards != null) {
                    mInfo.setmCardId(myCards.getCardId());
                    mInfo.setmTmail(TextUtils.isEmpty(myTmail) ? myCards.getTmail() : myTmail);
                }
            }
        } else {
            // Other relations (0 or 3) use the selected identity when sCardId is positive, else
            // the default identity.
            TCardInfo myCards;
            if (sCardId > 0) {
                myCards = tcardRouter.getMyTCardInfo(sCardId);
            } else {
                myCards = TCReaderLogicTools.getDefaultIdentity();
            }
            if (myCards != null) {
                mInfo.setmCardId(myCards.getCardId());
                mInfo.setmTmail(TextUtils.isEmpty(myTmail) ? myCards.getTmail() : myTmail);
            }
        }

        Intent intent = new Intent(activity, VcardReaderActivity.class);
        intent.putExtra("vCardInfo", mInfo);
        // promiseTag is added only when a promise is given; backCode serves both as the request
        // code and as the result code stored in the info.
        if (promise != null) {
            intent.putExtra("promiseTag", promise.getTag());
        }
        activity.startActivityForResult(intent, backCode);
    }
}
