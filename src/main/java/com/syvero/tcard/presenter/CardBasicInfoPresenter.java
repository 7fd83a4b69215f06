/*
 * Drives the card basic-info screen by keeping an untouched "old" TCardInfo and a deep-copied
 * "new" one in CardBasicInfoBean, then loading the card's field configuration and links. Loading
 * fetches the vcard map through the router, writes the merged card to the database, parses the
 * link list from "X-TOON-LINKS", and asks the model for the field list before redrawing the view.
 * Other screens are opened with request codes, and their results come back through
 * onActivityResult to patch fields or links in place. Card and link deletion call the model,
 * update the database or link list, and then toast. initBasicInfo must run first because later
 * calls read the new card from mCardInfoBean.
 */
package com.syvero.tcard.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.card.R;
import com.syvero.card.router.TCardLibraryModuleRouter;
import com.syvero.tcard.bean.LinkInfo;
import com.syvero.tcard.bean.TNPCustomFieldBean;
import com.syvero.tcard.bean.TNPUpdateCardInput;
import com.syvero.tcard.bean.TNPVCardValue;
import com.syvero.tcard.bean.local.CardBasicInfoBean;
import com.syvero.tcard.bean.net.TNPCardSelfDescriptionLabel;
import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcard.contract.CardBasicInfoContract;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.model.CardModel;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tcard.mutual.OpenCardAssist;
import com.syvero.tcard.utils.LocalBroadcastUtils;
import com.syvero.tcard.utils.TCardDBUtil;
import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tcardcommon.view.tagListView.TagListBean;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CardBasicInfoPresenter implements CardBasicInfoContract.Presenter {

    /**
     * Request codes are matched in onActivityResult. Only 101–103 have a case there, so a result
     * for 104 (the QR page) is ignored.
     */
    private static final int REQUEST_CODE_EDIT_INFO = 101;
    private static final int REQUEST_CODE_EDIT_LINK = 102;
    private static final int REQUEST_CODE_ADD_LINK = 103;
    private static final int REQUEST_CODE_QRCODE = 104;

    public static final int TYPE_INTEREST = 1;

    protected CardBasicInfoContract.View mView;
    protected CardBasicInfoContract.Model mModel;
    private final TCardLibraryModuleRouter mTCardLibraryRouter;
    private OpenCardAssist openCardAssist;

    /**
     * Holds the old/new card pair, the field list, the links and the tag lists.
     * getSelfDescriptionList and getInterestList append to the tag lists rather than replacing
     * them, so calling either twice duplicates tags.
     */
    protected CardBasicInfoBean mCardInfoBean;

    /**
     * Holds the loading subscriptions so onDestroyPresenter can cancel them; the delete requests
     * are not added here.
     */
    protected CompositeSubscription mSubscription;

    private boolean isCommit;

    /**
     * The presenter builds its own model, router and screen-opening helper. Only the view is
     * injected, and the view must stay non-null until onDestroyPresenter.
     */
    public CardBasicInfoPresenter(CardBasicInfoContract.View view) {
        this.mView = view;
        mModel = new CardModel();
        mCardInfoBean = new CardBasicInfoBean();
        openCardAssist = new OpenCardAssist();
        mTCardLibraryRouter = new TCardLibraryModuleRouter();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void initBasicInfo(TCardInfo tcardInfo) {
        // A null card is replaced by an empty TCardInfo, so later methods can read getNewCardInfo
        // without null checks.
        if (tcardInfo != null) {
            showBasicCardInfo(tcardInfo);
        } else {
            showBasicCardInfo();
        }
    }

    /**
     * 根据tcardInfo更新名片绑定信息
     */
    private void showBasicCardInfo(TCardInfo tcardInfo) {
        // The original object is kept as the baseline; openEditInfoActivity reads the card id and
        // user domain from it. Edits go to the clone only.
        mCardInfoBean.setOldCardInfo(tcardInfo);

        //深度拷贝
        mCardInfoBean.setNewCardInfo(TCardDBUtil.cloneTCardInfo(tcardInfo));

        mView.setClickListener();

        // Runs after the click listeners are set, so the view can be interactive while the
        // asynchronous load is still pending.
        getConfigVCard(tcardInfo);
    }

    /**
     * 无名片信息时使用空名片显示
     */
    private void showBasicCardInfo() {
        // An empty card has no vcard URL, so getConfigVCard takes its template branch for it.
        TCardInfo tcardInfo = new TCardInfo();
        mCardInfoBean.setOldCardInfo(tcardInfo);
        mCardInfoBean.setNewCardInfo(TCardDBUtil.cloneTCardInfo(tcardInfo));
        mView.setClickListener();
        getConfigVCard(tcardInfo);
    }

    /**
     * 用编辑后的字段值刷新显示
     */
    private void showBasicCardInfo(final List<TNPVCardValue> vCardValueList) {
        // Copies each edited value onto every config entry with the same field id. For example,
        // values [{id "a", "x"}] applied to config [a, b] set only a's value to "x". Values whose
        // id is not in the config are dropped, and a null or empty list just redraws the current
        // config.
        List<TNPGetVCardInfo> configList = mCardInfoBean.getInfoList();
        final TCardInfo tcardInfo = mCardInfoBean.getNewCardInfo();
        if (vCardValueList != null && !vCardValueList.isEmpty()) {
            for (TNPVCardValue vCardValue : vCardValueList) {
                for (TNPGetVCardInfo vCardInfo : configList) {
                    if (TextUtils.equals(vCardValue.getFieldId(), vCardInfo.getFieldId())) {
                        vCardInfo.setFieldValue(vCardValue.getFieldValue());
                    }
                }
            }
        }
        // convertCustomField(null) always returns null, so the custom-field part of the view is
        // given null here.
        mView.showBasicView(tcardInfo, mCardInfoBean.getLinkInfos());
        mView.showConfigView(configList, convertCustomField(null));
        // The same merged list is stored both as the user vcard map and as the info list that
        // openEditInfoActivity serialises.
        mCardInfoBean.setUserVcardMap(configList);
        mCardInfoBean.setInfoList(configList);

        // This refetch runs on the io thread, only logs errors, and it is not chained to
        // the redraw above. The database and link list are refreshed only after the view has been
        // drawn, so new links show up on a later redraw.
        Subscription sub = mTCardLibraryRouter.getVcardInfoOfMap(tcardInfo.getVcardUrl(), tcardInfo.getCardId())
                .doOnNext(new Action1<Map<String, Object>>() {
                              @Override
                              public void call(Map<String, Object> vcardMap) {
                                  insertOrUpdateTCardInfo(TCardDBUtil.convertVCardMapToTCardInfo(mCardInfoBean.getNewCardInfo(), vcardMap));
                                  Object linkJson = vcardMap.get("X-TOON-LINKS");
                                  if (linkJson != null && linkJson instanceof String) {
                                      mCardInfoBean.setLinkInfos(JsonConversionUtil.fromJsonList((String) linkJson, LinkInfo.class));
                                  }
                              }
                          }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, Object>>() {
                               // The success callback is empty because all of the work is done in
                               // doOnNext above.
                               @Override
                               public void call(Map<String, Object> vcardMap) {
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.d(this.getClass().getSimpleName(), "refresh VCard error!");
                            }
                        });

        mSubscription.add(sub);
    }

    /**
     * 获取所有自定义字段信息
     */
    private void getConfigVCard(final TCardInfo tcardInfo) {
        // Chooses the source by the card's vcard URL. A non-empty URL fetches the card's own vcard
        // map and passes it to the model; an empty or null URL asks the model for the template
        // with a null map.
        Subscription subscription;
        //数据库获取所有字段
        if (tcardInfo != null && !TextUtils.isEmpty(tcardInfo.getVcardUrl())) {
            // doOnNext runs on the io thread before flatMap, so the database row and
            // mCardInfoBean's links are set before the main-thread callback reads getLinkInfos for
            // showBasicView.
            subscription = mTCardLibraryRouter.getVcardInfoOfMap(tcardInfo.getVcardUrl(), tcardInfo.getCardId())
                    .doOnNext(new Action1<Map<String, Object>>() {
                        @Override
                        public void call(Map<String, Object> vcardMap) {
                            insertOrUpdateTCardInfo(TCardDBUtil.convertVCardMapToTCardInfo(mCardInfoBean.getNewCardInfo(), vcardMap));
                            Object linkJson = vcardMap.get("X-TOON-LINKS");
                            if (linkJson != null && linkJson instanceof String) {
                                mCardInfoBean.setLinkInfos(JsonConversionUtil.fromJsonList((String) linkJson, LinkInfo.class));
                            }
                        }
                    })
                    .flatMap(new Func1<Map<String, Object>, Observable<List<TNPGetVCardInfo>>>() {
                        // The fetched map is handed to the model, which turns it into the field
                        // list shown by showConfigView.
                        @Override
                        public Observable<List<TNPGetVCardInfo>> call(Map<String, Object> vcardMap) {
                            //查询是否有设置好的模板
                            return mModel.getVCardInfoRx(vcardMap, "2");
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<TNPGetVCardInfo>>() {
                                   @Override
                                   public void call(List<TNPGetVCardInfo> vCardInfoList) {
                                       // The null check drops results that arrive after
                                       // onDestroyPresenter has cleared the view.
                                       if (mView != null) {
                                           mView.showBasicView(tcardInfo, mCardInfoBean.getLinkInfos());
                                           mView.showConfigView(vCardInfoList, convertCustomField(null));
                                           mCardInfoBean.setUserVcardMap(vCardInfoList);
                                           mCardInfoBean.setInfoList(vCardInfoList);
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Log.d(this.getClass().getSimpleName(), "load VCard error!");
                                }
                            });
        } else {
            //查询初始模板
            subscription = mModel.getVCardInfoRx(null, "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<TNPGetVCardInfo>>() {
                                   @Override
                                   public void call(List<TNPGetVCardInfo> vCardInfoList) {
                                       if (mView != null) {
                                           mView.showBasicView(tcardInfo, mCardInfoBean.getLinkInfos());
                                           mView.showConfigView(vCardInfoList, convertCustomField(null));
                                           mCardInfoBean.setUserVcardMap(vCardInfoList);
                                           mCardInfoBean.setInfoList(vCardInfoList);
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Log.d(this.getClass().getSimpleName(), "load VCard error!");
                                }
                            });
        }
        // Registering the subscription lets onDestroyPresenter cancel an unfinished load.
        mSubscription.add(subscription);
    }

    /**
     * 插入或更新card信息
     */
    private void insertOrUpdateTCardInfo(TCardInfo tcardInfo) {
        // Guards against a null result from the map-to-card conversion, so nothing is written to
        // the database in that case.
        if (tcardInfo != null) {
            TCardInfoDBMgr.getInstance().addOrUpdateTCardInfo(tcardInfo);
        }
    }

    /**
     * 转换自定义字段
     */
    private List<TNPCustomFieldBean> convertCustomField(String customFields) {
        // Returns null for null or empty input; otherwise returns the parsed JSON list.
        List<TNPCustomFieldBean> list = null;
        if (!TextUtils.isEmpty(customFields)) {
            list = JsonConversionUtil.fromJsonList(customFields, TNPCustomFieldBean.class);
        }
        return list;
    }

    /**
     * 获取自我介绍列表
     *
     * @param selfDescriptionLabel 自我介绍Label集合 json
     */
    @Override
    public List<TagListBean> getSelfDescriptionList(String selfDescriptionLabel, String selfIntro) {
        // Parses all available labels into unchecked tags, then checks each tag whose id matches a
        // label in the user's selfIntro JSON, collecting those labels in the bean's user list. It
        // returns null when the label JSON is empty or parses to nothing. An empty or unparsable
        // selfIntro returns all tags unchecked.
        List<TagListBean> tagList = null;
        if (!TextUtils.isEmpty(selfDescriptionLabel)) {
            List<TNPCardSelfDescriptionLabel> allSelfList = JsonConversionUtil.fromJsonList(selfDescriptionLabel, TNPCardSelfDescriptionLabel.class);
            mCardInfoBean.setAllSelfList(allSelfList);
            if (allSelfList == null || allSelfList.size() == 0) {
                return tagList;
            }
            for (TNPCardSelfDescriptionLabel bean : allSelfList) {
                TagListBean tag = new TagListBean();
                tag.setChecked(false);
                tag.setId(bean.getSelfIntroLabelId());
                tag.setTitle(bean.getName());
                tag.setObj(bean);
                mCardInfoBean.getSelfTagList().add(tag);
            }
            if (TextUtils.isEmpty(selfIntro)) {
                tagList = mCardInfoBean.getSelfTagList();
            } else {
                List<TNPCardSelfDescriptionLabel> userSelfList = JsonConversionUtil.fromJsonList(selfIntro, TNPCardSelfDescriptionLabel.class);
                if (userSelfList == null || userSelfList.size() == 0) {
                    tagList = mCardInfoBean.getSelfTagList();
                } else {
                    for (TagListBean bean : mCardInfoBean.getSelfTagList()) {
                        for (TNPCardSelfDescriptionLabel user : userSelfList) {
                            // The inner break stops at the first match, so each tag adds at most
                            // one user label even if selfIntro repeats an id.
                            if (user.getSelfIntroLabelId() == bean.getId()) {
                                bean.setChecked(true);
                                mCardInfoBean.getUserSelfList().add(user);
                                break;
                            }
                        }
                    }
                    tagList = mCardInfoBean.getSelfTagList();
                }
            }
        }
        return tagList;
    }

    /**
     * 获取兴趣爱好列表
     *
     * @param interestList 兴趣爱好集合，逗号分隔
     * @param interest     用户兴趣爱好
     */
    @Override
    public List<TagListBean> getInterestList(String interestList, String interest) {
        // Splits the comma-separated catalogue into unchecked tags and checks the ones named in
        // the user's interest string. User interests that are not in the catalogue are added as
        // extra checked tags. For example, catalogue "reading,music" with interest "music,chess"
        // gives reading (unchecked), music (checked) and chess (checked, custom).
        List<TagListBean> tagList = null;
        if (!TextUtils.isEmpty(interestList)) {
            List<String> allInterestList = new ArrayList<>(Arrays.asList(interestList.split(",")));
            mCardInfoBean.setAllInterestList(allInterestList);
            // split drops trailing empty strings, so an input of "," yields zero items and the
            // method returns null here.
            if (allInterestList.size() == 0) {
                return tagList;
            }
            for (String bean : allInterestList) {
                TagListBean tag = new TagListBean();
                tag.setChecked(false);
                tag.setTitle(bean);
                mCardInfoBean.getInterestTagList().add(tag);
            }

            if (TextUtils.isEmpty(interest)) {
                tagList = mCardInfoBean.getInterestTagList();
            } else {
                List<String> useInterestList = new ArrayList<>(Arrays.asList(interest.split(",")));
                // An interest of "," also splits to nothing, so all tags come back unchecked.
                if (useInterestList.isEmpty()) {
                    tagList = mCardInfoBean.getInterestTagList();
                } else {
                    mCardInfoBean.setUseInterestList(useInterestList);
                    //剩余的爱好集合
                    List<String> useRemainInterestList = new ArrayList<>();
                    useRemainInterestList.addAll(useInterestList);
                    for (TagListBean bean : mCardInfoBean.getInterestTagList()) {
                        for (String user : useInterestList) {
                            // The match is exact and case-sensitive with no trimming, so "music,
                            // chess" yields " chess", which becomes a custom tag. remove drops
                            // only one occurrence, so "music,music" leaves one "music" behind as
                            // an extra custom tag.
                            if (!TextUtils.isEmpty(bean.getTitle()) && bean.getTitle().equals(user)) {
                                useRemainInterestList.remove(user);
                                bean.setChecked(true);
                                break;
                            }
                        }
                    }

                    if (!useRemainInterestList.isEmpty()) {
                        //自定义兴趣爱好
                        for (String user : useRemainInterestList) {
                            TagListBean tag = new TagListBean();
                            tag.setChecked(true);
                            tag.setTitle(user);
                            tag.setObj(user);
                            // Custom interests are also appended to the bean's full interest list,
                            // keeping it aligned with the tag list.
                            mCardInfoBean.getAllInterestList().add(user);
                            mCardInfoBean.getInterestTagList().add(tag);
                        }
                    }
                    tagList = mCardInfoBean.getInterestTagList();
                }
            }
        }
        return tagList;
    }

    /**
     * 跳转二维码页面
     */
    @Override
    public void openQrcodeActivity() {
        TCardInfo tcardInfo = mCardInfoBean.getNewCardInfo();
        // The QR page opens only when the audit-passed flag or the audit status equals 1;
        // otherwise the tap does nothing and shows no message.
        if (tcardInfo.getAuditPassedFlag() == 1 || tcardInfo.getAuditStatus() == 1) {
            openCardAssist.openQRActivity((Activity)mView.getContext(), mCardInfoBean.getNewCardInfo().getVcardUrl(), mCardInfoBean.getNewCardInfo().getCardId(), String.valueOf(mCardInfoBean.getNewCardInfo().getCardType()), REQUEST_CODE_QRCODE);
        }
    }

    /**
     * 跳转编辑页面
     */
    @Override
    public void openEditInfoActivity() {
        // Passes the old card's id and domain plus the current field list as JSON. The edited
        // values come back under REQUEST_CODE_EDIT_INFO in the "vCardIndo" extra.
        openCardAssist.openCardEditInfoActivity((Activity)mView.getContext(), mCardInfoBean.getOldCardInfo().getCardId(), mCardInfoBean.getOldCardInfo().getUserDomain(), JsonConversionUtil.toJson(mCardInfoBean.getInfoList()), false, 0, REQUEST_CODE_EDIT_INFO, "");
    }

    /**
     * 删除名片
     */
    @Override
    public void deleteCard() {
        // The delete request runs on the computation scheduler. doOnNext marks the database row
        // deleted before the result reaches the main thread, so the row is updated only when the
        // server call emits. The success toast comes from onNext, and the refresh broadcast and
        // finish come from onCompleted.
        mModel.deleteCard(mCardInfoBean.getNewCardInfo().getCardId(), mCardInfoBean.getNewCardInfo().getCardType())
            .subscribeOn(Schedulers.computation())
            .doOnNext(new Action1<Object>() {
                @Override
                public void call(Object object) {
                    //删除数据库
                    long cardId = mCardInfoBean.getNewCardInfo().getCardId();
                    // The id and null domain are passed, but deletTCardInfoFromDB reads only the
                    // card object.
                    deletTCardInfoFromDB(cardId, null, mCardInfoBean.getNewCardInfo());
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Object>() {
                           @Override
                           public void call(Object o) {
                               if (mView != null) {
                                   mView.showToast(mView.getContext().getResources().getString(R.string.delete_card_success));
                               }
                           }
                       },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.showToast(mView.getContext().getResources().getString(R.string.delete_card_fail));
                        }
                    }
                },
                new Action0() {
                    @Override
                    public void call() {
                        // This completion handler only uses the view and card after the null
                        // check below. It also does not run after an error, so a failed delete
                        // keeps the page open.
                        if (mView != null) {
                            TCardInfo tcardInfo = mCardInfoBean.getNewCardInfo();
                            // Broadcasts the card's vcard URL and id so other screens can refresh
                            // before this activity closes.
                            LocalBroadcastUtils.sendRefreshTCard(mView.getContext(), tcardInfo.getVcardUrl(), tcardInfo.getCardId(), null, 2);
                            ((Activity)mView.getContext()).finish();
                        }
                    }
                });
    }

    /**
     * 编辑链接
     */
    @Override
    public void editLinkActivity(LinkInfo linkInfo) {
        openCardAssist.openEditLinkInfoActivity((Activity)mView.getContext(), JsonConversionUtil.toJson(linkInfo),
                mCardInfoBean.getNewCardInfo().getCardId(), REQUEST_CODE_EDIT_LINK);
    }

    /**
     * 添加链接
     */
    @Override
    public void addLinkActivity() {
        List<LinkInfo> linkInfoList = mCardInfoBean.getLinkInfos();
        // At most 16 links are allowed; a null link list counts as empty, so the add page still
        // opens.
        if (linkInfoList != null && linkInfoList.size() >= 16) {
            mView.showToast(mView.getContext().getString(R.string.add_link_full));
        } else {
            openCardAssist.openAddLinkInfoActivity((Activity)mView.getContext(), mCardInfoBean.getNewCardInfo().getCardId(), REQUEST_CODE_ADD_LINK);
        }
    }

    /**
     * 删除链接
     */
    @Override
    public void deleteSpecificLinkInfo(final LinkInfo linkInfo) {
        // Finds the first link with the same id and sends an update that carries only that link
        // with operate type 2. If no link matches, no request is made and no dialog is shown.
        int linkInfoCount = mCardInfoBean.getLinkInfos().size();
        for (int i = 0; i < linkInfoCount; i++) {
            final LinkInfo oldLinkInfo = mCardInfoBean.getLinkInfos().get(i);
            if (oldLinkInfo.getLinkId() == linkInfo.getLinkId()) {
                List<LinkInfo> deleteLinks = new ArrayList<>();
                linkInfo.setOperateType(2);
                deleteLinks.add(linkInfo);

                TNPUpdateCardInput cardInput = new TNPUpdateCardInput();
                cardInput.setCardId(mCardInfoBean.getNewCardInfo().getCardId());
                cardInput.setLinks(deleteLinks);

                // The loading dialog is dismissed only on success; the error path shows a toast
                // and finishes the activity instead.
                mView.showLoadingDialog(false);
                mModel.updateCard(cardInput)
                    .subscribeOn(Schedulers.computation())
                    .doOnNext(new Action1<Object>() {
                                   @Override
                                   public void call(Object o) {
                                       // The local copy is removed in doOnNext, before the
                                       // main-thread callback redraws the list. A failed request
                                       // therefore leaves the list unchanged.
                                       mCardInfoBean.getLinkInfos().remove(oldLinkInfo);
                                   }
                               }
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                                   @Override
                                   public void call(Object object) {
                                       if (mView != null) {
                                           mView.dismissLoadingDialog();
                                           mView.showToast(mView.getContext().getResources().getString(R.string.delete_link_success));
                                           mView.showLinkList(mCardInfoBean.getLinkInfos());
                                       }
                                   }
                               },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (mView != null) {
                                    // The server's own message is shown when the error code is not
                                    // -1 and the message is non-empty; otherwise the generic
                                    // failure text is used.
                                    if (throwable != null && throwable instanceof RxError) {
                                        RxError error = (RxError)throwable;
                                        if (error.errorCode != -1 && !TextUtils.isEmpty(error.message)) {
                                            ToastUtil.showTextViewPrompt(error.message);
                                        } else {
                                            mView.showToast(mView.getContext().getResources().getString(R.string.delete_link_fail));
                                        }
                                    } else {
                                        mView.showToast(mView.getContext().getResources().getString(R.string.delete_link_fail));
                                    }
                                    ((Activity)mView.getContext()).finish();
                                }
                            }
                        });
                // Stops after the first match, so duplicate ids trigger only one request.
                break;
            }
        }
    }

    /**
     * 跳转头像预览界面
     */
    @Override
    public void openPreviewAvatarActivity() {
        openCardAssist.openPhotoPreviewActivity((Activity)mView.getContext(), mCardInfoBean.getNewCardInfo().getAvatar());
    }

    /**
     * 将数据库中对应的数据标记为删除
     */
    private void deletTCardInfoFromDB(long cardId, String userDomain, TCardInfo tCardInfo) {
        // Marks the card deleted by setting status 0 and upserting, so the row stays in the
        // database. The cardId and userDomain parameters are not read.
        tCardInfo.setStatus(0);
        TCardInfoDBMgr.getInstance().addOrUpdateTCardInfo(tCardInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_EDIT_INFO:
                if (resultCode == Activity.RESULT_OK) {
                    // A non-empty extra merges just the edited field values into the config list.
                    // An empty one reloads everything from the new card.
                    String vCardIndo = data.getStringExtra("vCardIndo");
                    if (!TextUtils.isEmpty(vCardIndo)) {
                        List<TNPVCardValue> vCardValueList = JsonConversionUtil.fromJsonList(vCardIndo, TNPVCardValue.class);
                        showBasicCardInfo(vCardValueList);
                    } else {
                        // Reloading makes the current new card the old baseline and clones it
                        // again, so earlier edits become the new starting point.
                        showBasicCardInfo(mCardInfoBean.getNewCardInfo());
                    }
                }
                break;
            case REQUEST_CODE_EDIT_LINK:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String linkInfoStr = data.getStringExtra("linkInfo");
                    if (!TextUtils.isEmpty(linkInfoStr)) {
                        LinkInfo linkInfo = JsonConversionUtil.fromJson(linkInfoStr, LinkInfo.class);
                        // Copies address, icon and name into the matching link in place, so the
                        // link keeps its position. If no id matches, the list is redrawn
                        // unchanged.
                        for (LinkInfo oldLinkInfo : mCardInfoBean.getLinkInfos()) {
                            if (oldLinkInfo.getLinkId() == linkInfo.getLinkId()) {
                                oldLinkInfo.setAddress(linkInfo.getAddress());
                                oldLinkInfo.setIcon(linkInfo.getIcon());
                                oldLinkInfo.setName(linkInfo.getName());
                                break;
                            }
                        }
                        mView.showLinkList(mCardInfoBean.getLinkInfos());
                    }
                }
                break;
            case REQUEST_CODE_ADD_LINK:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String linkInfoStr = data.getStringExtra("linkInfo");
                    if (!TextUtils.isEmpty(linkInfoStr)) {
                        LinkInfo linkInfo = JsonConversionUtil.fromJson(linkInfoStr, LinkInfo.class);
                        // Inserting at index 0 puts the new link first. The 16-link cap was
                        // checked in addLinkActivity before the add page opened.
                        mCardInfoBean.getLinkInfos().add(0, linkInfo);
                        mView.showLinkList(mCardInfoBean.getLinkInfos());
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing the view makes the pending callbacks skip their null-checked work. The
        // subscription field is nulled only when it was still subscribed.
        this.openCardAssist = null;
        this.mCardInfoBean = null;
        this.mView = null;
        this.mModel = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
