/*
 * Wraps each card backend endpoint as a static RxJava method. Each method builds or takes a
 * request bean, sends it through the shared network service singleton, and maps the raw (MetaBean,
 * Object) pair into a typed pair. Most mappers call toString() on the payload and parse it as JSON
 * with JsonConversionUtil. The MetaBean is passed on untouched, so callers can check the server
 * status next to the body. updateCard is the one call that also writes locally: it merges
 * non-empty returned fields into the cached TCardInfo row through TCardInfoDBMgr.
 */
package com.syvero.tcard.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.tcard.bean.GetDefaultBean;
import com.syvero.tcard.bean.GetDefaultCardOutput;
import com.syvero.tcard.bean.GetDefaultOutput;
import com.syvero.tcard.bean.SetDefaultCardOutput;
import com.syvero.tcard.bean.TNPCreateCardInputForm;
import com.syvero.tcard.bean.TNPCreateCardOutput;
import com.syvero.tcard.bean.TNPCreateRemarkInputForm;
import com.syvero.tcard.bean.TNPCreateRemarkOutput;
import com.syvero.tcard.bean.TNPDeleteCardInput;
import com.syvero.tcard.bean.TNPGetMyCardsBean;
import com.syvero.tcard.bean.TNPUpdateCardInput;
import com.syvero.tcard.bean.TNPUpdateCardOutput;
import com.syvero.tcard.bean.local.CheckCollectUpdateInput;
import com.syvero.tcard.bean.net.TNPAddLinkInput;
import com.syvero.tcard.bean.net.TNPAddLinkOutput;
import com.syvero.tcard.bean.net.TNPAddTagInput;
import com.syvero.tcard.bean.net.TNPDeleteLinkInput;
import com.syvero.tcard.bean.net.TNPDeleteTagInput;
import com.syvero.tcard.bean.net.TNPGetAllMyCardInput;
import com.syvero.tcard.bean.net.TNPGetVCardFieldListOutput;
import com.syvero.tcard.bean.net.TNPUpdateLinkInput;
import com.syvero.tcard.bean.net.TNPVersion;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tlog.TLog;
import com.syvero.tnetwork.ToonService;
import com.syvero.tnetwork.UploadService;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tnetwork.response.MetaBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class CardService {

    /**
     * Host for the card list query. It holds the same string as TCARD_FACTORY_DOMAIN, so query and
     * factory calls reach one host.
     */
    private static final String TCARD_QUERY_DOMAIN = "api.cards.example";
    private static final String TCARD_FACTORY_DOMAIN = "api.cards.example";

    /**
     * Overwrites whatever card type the caller set with 1 before sending. The caller's form object
     * itself is changed, not a copy.
     */
    public static Observable<Pair<MetaBean, TNPCreateCardOutput>> createCard(final TNPCreateCardInputForm inputForm) {
        inputForm.setCardType(1);
        return ToonService.getInstance().addPostJsonRequest(TCARD_FACTORY_DOMAIN, "/user/createCard", inputForm).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPCreateCardOutput>>() {
            @Override
            public Pair<MetaBean, TNPCreateCardOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                // Expects a non-null body. A null one makes toString() throw, which map delivers
                // to the subscriber as onError.
                TNPCreateCardOutput output = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNPCreateCardOutput.class);
                return new Pair<>(metaBeanObjectPair.first, output);
            }
        });
    }

    /**
     * Posts the update with a null extra header, then syncs the local cache from the response
     * inside the same map step. The database write therefore runs on whichever thread delivers the
     * response.
     */
    public static Observable<Pair<MetaBean, TNPUpdateCardOutput>> updateCard(final TNPUpdateCardInput inputForm) {
        return ToonService.getInstance().addPostJsonRequestWithHeader(TCARD_FACTORY_DOMAIN, "/user/updateCard", inputForm, null).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUpdateCardOutput>>() {
            @Override
            public Pair<MetaBean, TNPUpdateCardOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                TNPUpdateCardOutput output = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNPUpdateCardOutput.class);
                // Finds the cached row by the request's card ID, not by anything in the response.
                // If no row exists, or parsing gave null, nothing is written.
                TCardInfo mCardInfo = TCardInfoDBMgr.getInstance().getTCardInfo(inputForm.getCardId());
                if (null != mCardInfo && null != output) {
                    // Each field is copied only when the server returned a non-empty value, so an
                    // omitted title, pinyin, vcard URL or avatar keeps the cached one. For
                    // example, a response carrying only an avatar changes just the avatar.
                    if (!TextUtils.isEmpty(output.getTitle())) {
                        mCardInfo.setTitle(output.getTitle());
                    }
                    if (!TextUtils.isEmpty(output.getTitlePinyin())) {
                        mCardInfo.setTitlePinyin(output.getTitlePinyin());
                    }
                    if (!TextUtils.isEmpty(output.getVcardUrl())) {
                        mCardInfo.setVcardUrl(output.getVcardUrl());
                    }
                    if (!TextUtils.isEmpty(output.getAvatar())) {
                        mCardInfo.setAvatar(output.getAvatar());
                    }
                    // insertOrReplace writes the whole row back, so the unchanged cached fields
                    // are kept alongside the merged ones.
                    TCardInfoDBMgr.getInstance().addOrUpdateTCardInfo(mCardInfo);
                }
                return new Pair<>(metaBeanObjectPair.first, output);
            }
        });
    }

    /**
     * Same parse path as createCard, but sent with a null header argument and without changing the
     * form.
     */
    public static Observable<Pair<MetaBean, TNPCreateRemarkOutput>> CreateRemark(TNPCreateRemarkInputForm inputFrom) {
        return ToonService.getInstance().addPostJsonRequestWithHeader(TCARD_FACTORY_DOMAIN, "/user/createRemark", inputFrom, null).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPCreateRemarkOutput>>() {
            @Override
            public Pair<MetaBean, TNPCreateRemarkOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                TNPCreateRemarkOutput output = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNPCreateRemarkOutput.class);
                return new Pair<>(metaBeanObjectPair.first, output);
            }
        });
    }

    /**
     * Shares request and response types with CreateRemark and differs only in the endpoint path.
     */
    public static Observable<Pair<MetaBean, TNPCreateRemarkOutput>> updateRemark(TNPCreateRemarkInputForm inputFrom) {
        return ToonService.getInstance().addPostJsonRequestWithHeader(TCARD_FACTORY_DOMAIN, "/user/updateRemark", inputFrom, null).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPCreateRemarkOutput>>() {
            @Override
            public Pair<MetaBean, TNPCreateRemarkOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                TNPCreateRemarkOutput output = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNPCreateRemarkOutput.class);
                return new Pair<>(metaBeanObjectPair.first, output);
            }
        });
    }

    /**
     * Sends the remark form as GET query data and returns the body as raw text without JSON
     * parsing. The body must be non-null.
     */
    public static Observable<Pair<MetaBean, String>> getRemarkById(TNPCreateRemarkInputForm inputFrom) {
        return ToonService.getInstance().addGetStringRequest(TCARD_FACTORY_DOMAIN, "/user/getRemarkById", inputFrom).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
            @Override
            public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return new Pair<>(metaBeanObjectPair.first, metaBeanObjectPair.second.toString());
            }
        });
    }

    /**
     * Builds the delete request from the ID and type. It hands back the body's string form, or
     * null when the server sent no body, still typed as Object.
     */
    public static Observable<Pair<MetaBean, Object>> deleteCard(final long cardId, int cardType) {
        TNPDeleteCardInput inputForm = new TNPDeleteCardInput();
        inputForm.setCardId(cardId);
        inputForm.setCardType(cardType);
        return ToonService.getInstance().addGetStringRequest(TCARD_FACTORY_DOMAIN, "/user/deleteCard", inputForm).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
            @Override
            public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                String tCardObject = metaBeanObjectPair.second != null ? metaBeanObjectPair.second.toString() : null;
                return new Pair<MetaBean, Object>(metaBeanObjectPair.first, tCardObject);
            }
        });
    }

    /**
     * Asks for the field list of the given version under template 1. A missing body yields a null
     * output rather than an error.
     */
    public static Observable<Pair<MetaBean, TNPGetVCardFieldListOutput>> getVCardFieldList(String vcardListVersion) {
        TNPVersion vcardStyleRequest = new TNPVersion();
        vcardStyleRequest.setVersion(vcardListVersion);
        vcardStyleRequest.setTemplateId(1);
        return ToonService.getInstance().addGetStringRequest(TCARD_FACTORY_DOMAIN, "/user/getVCardFieldList", vcardStyleRequest).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetVCardFieldListOutput>>() {
            @Override
            public Pair<MetaBean, TNPGetVCardFieldListOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                TNPGetVCardFieldListOutput output = null;
                if (metaBeanObjectPair.second != null) {
                    output = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNPGetVCardFieldListOutput.class);
                }
                return new Pair<>(metaBeanObjectPair.first, output);
            }
        });
    }

    /**
     * Uses the query host. A body that is exactly the empty JSON object "{}" is treated like no
     * body and gives a null output instead of an empty bean.
     */
    public static Observable<Pair<MetaBean, TNPGetMyCardsBean>> getAllMyCard(TNPGetAllMyCardInput inputForm) {
        return ToonService.getInstance().addGetStringRequest(TCARD_QUERY_DOMAIN, "/user/getCardInfoList", inputForm).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetMyCardsBean>>() {
            @Override
            public Pair<MetaBean, TNPGetMyCardsBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                TNPGetMyCardsBean output = null;
                if (metaBeanObjectPair.second != null && !TextUtils.equals(metaBeanObjectPair.second.toString(), "{}")) {
                    output = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNPGetMyCardsBean.class);
                }
                return new Pair<>(metaBeanObjectPair.first, output);
            }
        }).onErrorReturn(new Func1<Throwable, Pair<MetaBean, TNPGetMyCardsBean>>() {
            @Override
            public Pair<MetaBean, TNPGetMyCardsBean> call(Throwable throwable) {
                // Every error is replaced by a null emission, whatever its type. Subscribers get
                // onNext(null) followed by completion instead of onError. Only RxError messages
                // are logged.
                if (throwable != null && throwable instanceof RxError) {
                    TLog.logD("getAllMyCard", ((RxError) throwable).message);
                }
                return null;
            }
        });
    }

    /**
     * Uploads the local file at path through the upload service rather than the JSON service. It
     * returns the body as a string, expecting it to be non-null.
     */
    public static Observable<Pair<MetaBean, String>> uploadFile(String path) {
        return UploadService.getInstance().addPostUploadFileRequest(TCARD_FACTORY_DOMAIN, "/user/fileUpload", path).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
            @Override
            public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return new Pair<>(metaBeanObjectPair.first, metaBeanObjectPair.second.toString());
            }
        });
    }

    /**
     * Posts the link and parses the reply into TNPAddLinkOutput. The body must be non-null.
     */
    @Deprecated
    public static Observable<Pair<MetaBean, TNPAddLinkOutput>> addLink(TNPAddLinkInput inputForm) {
        return ToonService.getInstance().addPostJsonRequest(TCARD_FACTORY_DOMAIN, "/user/links/save", inputForm).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPAddLinkOutput>>() {
            @Override
            public Pair<MetaBean, TNPAddLinkOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                TNPAddLinkOutput output = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNPAddLinkOutput.class);
                return new Pair<>(metaBeanObjectPair.first, output);
            }
        });
    }

    /**
     * Returns the unparsed response, leaving the payload as Object for the caller.
     */
    @Deprecated
    public static Observable<Pair<MetaBean, Object>> updateLink(TNPUpdateLinkInput inputForm) {
        return ToonService.getInstance().addPostJsonRequestWithHeader(TCARD_FACTORY_DOMAIN, "/user/links/update", inputForm, null);
    }

    /**
     * Like updateLink, it passes the raw response straight through.
     */
    @Deprecated
    public static Observable<Pair<MetaBean, Object>> deleteLink(TNPDeleteLinkInput inputForm) {
        return ToonService.getInstance().addPostJsonRequestWithHeader(TCARD_FACTORY_DOMAIN, "/user/links/delete", inputForm, null);
    }

    /**
     * Sends no query data. A body of exactly "[]", or no body, gives a null list rather than an
     * empty one.
     */
    public static Observable<Pair<MetaBean, List<String>>> getLinkIcons() {
        return ToonService.getInstance().addGetStringRequest(TCARD_FACTORY_DOMAIN, "/user/linkIcons", null).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<String>>>() {
            @Override
            public Pair<MetaBean, List<String>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                List<String> output = null;
                if (metaBeanObjectPair.second != null && !TextUtils.equals(metaBeanObjectPair.second.toString(), "[]")) {
                    output = JsonConversionUtil.fromJsonList(metaBeanObjectPair.second.toString(), String.class);
                }
                return new Pair<>(metaBeanObjectPair.first, output);
            }
        });
    }


    /**
     * Tag changes return the raw response untouched, with no typed mapping.
     */
    public static Observable<Pair<MetaBean, Object>> addTag(TNPAddTagInput inputForm) {
        return ToonService.getInstance().addPostJsonRequest(TCARD_FACTORY_DOMAIN, "/user/tags/save", inputForm);
    }

    public static Observable<Pair<MetaBean, Object>> deleteTag(TNPDeleteTagInput inputForm) {
        return ToonService.getInstance().addPostJsonRequest(TCARD_FACTORY_DOMAIN, "/user/tags/delete", inputForm);
    }

    /**
     * 查询收藏列表
     */
    public static Observable<Pair<MetaBean, Object>> obtainCollectList(CheckCollectUpdateInput inputForm) {
        // Sends the input as GET query data and leaves parsing of the favorites payload to the
        // caller.
        return ToonService.getInstance().addGetStringRequest(TCARD_FACTORY_DOMAIN, "/user/favorites/list", inputForm);
    }

    /**
     * 设置默认名片
     */
    public static Observable<MetaBean> setDefaultCard(long cardId, String tmail) {
        // Builds the POST body from the card ID and tmail.
        SetDefaultCardOutput setDefaultCardOutput = new SetDefaultCardOutput();
        setDefaultCardOutput.setCardId(cardId);
        setDefaultCardOutput.setTmail(tmail);
        // flatMap keeps only the MetaBean and drops any body, so subscribers learn just the server
        // status.
        return ToonService.getInstance().addPostJsonRequest(TCARD_FACTORY_DOMAIN, "/user/setDefaultCard", setDefaultCardOutput).flatMap(new Func1<Pair<MetaBean, Object>, Observable<MetaBean>>() {
            @Override
            public Observable<MetaBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return Observable.just(metaBeanObjectPair.first);
            }
        });
    }

    /**
     * 获取默认名片
     */
    public static Observable<Map<String, Long>> getDefaultCard(List<String> tmailList) {
        // Posts the tmail list and turns the reply into a map from tmail to default card ID.
        GetDefaultCardOutput getDefaultCardOutput = new GetDefaultCardOutput();
        getDefaultCardOutput.setTmailList(tmailList);
        return ToonService.getInstance().addPostJsonRequest(TCARD_FACTORY_DOMAIN, "/user/getDefaultCard", getDefaultCardOutput).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Map<String, Long>>>() {
            @Override
            public Observable<Map<String, Long>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                // Expects the pair's body to be non-null. An empty string body skips parsing.
                if (null != metaBeanObjectPair && !TextUtils.isEmpty(metaBeanObjectPair.second.toString())) {
                    String bean = metaBeanObjectPair.second.toString();
                    GetDefaultOutput getDefaultOutput = JsonConversionUtil.fromJson(bean, GetDefaultOutput.class);
                    if (null != getDefaultOutput) {
                        List<GetDefaultBean> getDefaultBeans = getDefaultOutput.getDefaultCardInfoList();
                        if (null != getDefaultBeans && !getDefaultBeans.isEmpty()) {
                            // Entries with a null bean or an empty tmail are skipped. If two
                            // entries share a tmail, the later card ID wins because put
                            // overwrites; for example [(a,1),(a,2)] gives {a=2}.
                            Map<String, Long> map = new HashMap<>();
                            for (GetDefaultBean getDefaultBean : getDefaultBeans) {
                                if (null != getDefaultBean && !TextUtils.isEmpty(getDefaultBean.getTmail())) {
                                    map.put(getDefaultBean.getTmail(), getDefaultBean.getCardId());
                                }
                            }
                            return Observable.just(map);
                        } else {
                            Observable.just(null);
                        }
                    } else {
                        Observable.just(null);
                    }
                }
                // Reached when the body is empty, the parse gives null, or the list is null or
                // empty. Each of those cases emits a single null.
                return Observable.just(null);
            }
        });
    }

}
