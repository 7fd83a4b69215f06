/*
 * Wraps calls into the card module through the router, turning router results into card objects,
 * booleans, observables or screen launches. Lookups go to the tcardDBProvider host and return data
 * synchronously via getValue, parsing JSON strings into TCardInfo where needed. Tag operations,
 * the QR screen, the card holder and the edit screens go to tcardProvider. Most calls pass a
 * Reject callback that logs the failure, while three call getValue or call without one.
 */
package com.syvero.tcreader.router;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tcreader.bean.TCardInfo;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class TCardModuleRouter extends BaseModuleRouter {
    /**
     * Hides BaseModuleRouter's scheme with an instance field of the same value.
     */
    private String scheme = "toon";
    /**
     * Data queries use this host, while tcardProvider below handles tags, screens and vcard info.
     */
    private String host_db = "tcardDBProvider";

    private String host = "tcardProvider";
    private String path_getTCardInfo = "/getTCardInfoByTcardUrl";
    private String path_isMyCard = "/isMyCard";
    private String path_getMyCard = "/getMyCard";
    private String path_addTag = "/addTag";
    private String path_deleteTag = "/deleteTag";
    private String path_isAlreadyTag = "/isAlreadyTag";
    private String path_openQRActivity = "/openQRActivity";
    private String path_openCardHolderActivity = "/openCardHolderActivity";
    private String path_getAccountCardByTcardUrl = "/getAccountCardByTcardUrl";
    private String path_getVCardInfo = "/getVCardInfo";
    private String path_openCardEditInfoActivity = "/openCardEditInfoActivity";
    private String path_openCardEditInfoActivity1 = "/openCardEditInfoActivity1";

    /**
     * The router answers with a JSON string; an empty or null answer yields null instead of a
     * parsed TCardInfo.
     */
    public TCardInfo getMyTCardInfo(long cardId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cardId", cardId);
        String StrJson = (String) AndroidRouter.
                open(scheme, host_db, path_getTCardInfo, params).getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        TCardModuleRouter.this.printErrorLog("androidRouter", scheme, host_db, path_getTCardInfo, e);
                    }
                });
        if (!TextUtils.isEmpty(StrJson)) {
            return JsonConversionUtil.fromJson(StrJson, TCardInfo.class);
        }
        return null;
    }

    public boolean isMyCard(long cardId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cardId", cardId);
        // A null result, for example after the reject callback runs, is treated as false.
        return Boolean.TRUE.equals(AndroidRouter.
                open(scheme, host_db, path_isMyCard, params).
                getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        TCardModuleRouter.this.printErrorLog("androidRouter", scheme, host_db, path_isMyCard, e);
                    }
                }));
    }

    /**
     * No Reject callback is attached, so no failure logging happens here; an empty result returns
     * null rather than an empty list.
     */
    public List<TCardInfo> getAllMyCards() {
        String result = (String) AndroidRouter.
                open(scheme, host_db, "/getAllMyCardsForLocal").getValue();
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        return JsonConversionUtil.fromJsonList(result, TCardInfo.class);
    }

    /**
     * Returns the router's value cast to String, with no JSON parsing and no failure logging
     * attached.
     */
    public String getMyCard(long cardId, String userDomain) {
        Map<String, Object> params = new HashMap<>();
        params.put("cardId", cardId);
        params.put("userDomain", userDomain);
        return (String) AndroidRouter.
                open(scheme, host_db, path_getMyCard, params).getValue();
    }

    public void openCardHolderActivity(Activity activity, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // The request code is passed under the key resultCode.
        params.put("resultCode", requestCode);
        AndroidRouter.
                open(scheme, host, path_openCardHolderActivity, params).call();
    }

    /**
     * Same JSON-to-TCardInfo flow as getMyTCardInfo, but on failure only the route is logged
     * through printLog, not the exception.
     */
    public TCardInfo getAccountCardByTcardUrl(long cardId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cardId", cardId);
        String StrJson = (String) AndroidRouter.
                open(scheme, host_db, path_getAccountCardByTcardUrl, params).getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        // getClass() here runs on the anonymous Reject, not on TCardModuleRouter.
                        printLog(getClass().getSimpleName(), scheme, host_db, path_getAccountCardByTcardUrl);
                    }
                });
        if (!TextUtils.isEmpty(StrJson)) {
            return JsonConversionUtil.fromJson(StrJson, TCardInfo.class);
        }
        return null;

    }

    /**
     * Returns the boxed router value, so the result can be null, and callers unboxing it to
     * boolean need a null check.
     */
    public Boolean isAlreadyTag(long cardId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cardId", cardId);
        return (Boolean) AndroidRouter.
                open(scheme, host, path_isAlreadyTag, params).
                getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        TCardModuleRouter.this.printErrorLog("androidRouter", scheme, host, path_isAlreadyTag, e);
                    }
                });
    }

    /**
     * Returns the router's value cast to Observable, so a value of another type fails here with
     * ClassCastException; deleteTag below works the same way.
     */
    public Observable<Object> addTag(long cardId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cardId", cardId);
        return
                (Observable<Object>) AndroidRouter.
                        open(scheme, host, path_addTag, params).getValue(new Reject() {
                            @Override
                            public void call(Exception e) {
                                TCardModuleRouter.this.printErrorLog("androidRouter", scheme, host, path_addTag, e);
                            }
                        });
    }

    public Observable<Object> deleteTag(long cardId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cardId", cardId);
        return
                (Observable<Object>) AndroidRouter.
                        open(scheme, host, path_deleteTag, params).getValue(new Reject() {
                            @Override
                            public void call(Exception e) {
                                TCardModuleRouter.this.printErrorLog("androidRouter", scheme, host, path_deleteTag, e);
                            }
                        });
    }

    public void openQRActivity(Activity activity, long cardId, String toVcardUrl, int requstCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("tcardUrl", toVcardUrl);
        params.put("cardId", cardId);
        // The request code is sent under the key requstCode.
        params.put("requstCode", requstCode);
        AndroidRouter.
                open(scheme, host, path_openQRActivity, params).
                call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        TCardModuleRouter.this.printErrorLog("androidRouter", scheme, host, path_openQRActivity, e);
                    }
                });
    }

    /**
     * Fetches vcard info from tcardProvider with no parameters, returning the router value cast to
     * String.
     */
    public String getVCardKV() {
        return (String) AndroidRouter.open(scheme, host, path_getVCardInfo).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(getClass().getSimpleName(), scheme, host, path_getVCardInfo);
            }
        });
    }

    /**
     * 打开编辑vcard
     */
    public void openCardEditInfoActivity(Activity activity, long cardId, String vcardInfoJson, boolean isfriend,
                                         int isRemark, String promiseTag) {
        // Opens the vcard edit screen with the request code fixed at 101 and the given promiseTag
        // forwarded unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("cardId", cardId);
        params.put("vcardInfoJson", vcardInfoJson);
        params.put("isfriend", isfriend);
        params.put("isRemark", isRemark);
        params.put("requestCode", 101);
        params.put("promiseTag", promiseTag);
        AndroidRouter.open(scheme, host, path_openCardEditInfoActivity, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(getClass().getSimpleName(), scheme, host, path_getVCardInfo);
            }
        });

    }

    /**
     * A variant of the edit screen that passes a vcard URL instead of vcard JSON and has no remark
     * flag or promise tag; it also sends request code 101.
     */
    public void openCardEditInfoActivity1(Activity activity, long cardId, String vcardUrl, boolean isfriend) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("cardId", cardId);
        params.put("isfriend", isfriend);
        params.put("vcardUrl", vcardUrl);
        params.put("requestCode", 101);
        AndroidRouter.open(scheme, host, path_openCardEditInfoActivity1, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(getClass().getSimpleName(), scheme, host, path_getVCardInfo);
            }
        });

    }
    
}
