/*
 * Loads a card's vCard from a cached local file or by downloading it, and returns it as an RxJava
 * Observable in one of two shapes: a parsed VcardBean or a flat property Map. Each public entry
 * point reads the stored VCardMapping for the card id and asks a remote update check whether a
 * newer version exists. Depending on the answer, it reuses the local file, downloads a fresh file
 * into the SDCardRoot directory, or emits a discarded-card marker. Downloads are parsed, and their
 * local path, source URL, download URL and version are written back to the mapping table, which is
 * the state shared across calls. Every result passes through toObservable, so an absent result
 * reaches subscribers as an error, not as an item.
 */
package com.syvero.tcardlibrary.mutual;

import android.os.Environment;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.tcontactcommon.utils.ToastUtil;
import com.syvero.tcardlibrary.bean.CheckCardUpdateInput;
import com.syvero.tcardlibrary.bean.CheckUpdateOutput;
import com.syvero.tcardlibrary.bean.VcardBean;
import com.syvero.tcardlibrary.db.entity.VCardMapping;
import com.syvero.tcardlibrary.model.TCardLibraryService;
import com.syvero.tcardlibrary.model.VCardMappingDBMgr;
import com.syvero.tcardlibrary.utils.TcardIoOperationUtils;
import com.syvero.tcardlibrary.utils.TcardOperationUtils;
import com.syvero.tcardlibrary.utils.VCardParseEngine;
import com.syvero.tnetwork.DownloadService;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tnetwork.response.MetaBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class VCardService {

    // 通过接口获取SD卡的路径
    private String SDCardRoot = Environment.getExternalStorageDirectory()
            + File.separator + "toon" + "/" + "vcard";

    private String SDCardRoots = Environment.getExternalStorageDirectory() + File.separator + "test" + File.separator
            + "testvcard_encode1605_2.1.vcf";

    /**
     * Bean entry point. When a mapping with a source URL exists, that URL is checked for updates.
     * Otherwise url is downloaded as version 0. A status of 1 with a vcard URL downloads that
     * newer version. A status of 0 emits a bean with cardStatus 0. Any other status drops the
     * mapping and downloads url again from version 0.
     */
    public Observable<VcardBean> incrementalUpdateVCard(final String url, final long cardId) {
        CheckCardUpdateInput input = new CheckCardUpdateInput();
        input.setCardId(cardId);
        final VCardMapping vmap = VCardMappingDBMgr.getInstance().getVCardMapping(cardId);
        if (vmap != null && !TextUtils.isEmpty(vmap.getSourceURl())) {
            input.setVersion(vmap.getVersion());
            return TCardLibraryService.checkVCardUpdate(vmap.getSourceURl()).flatMap(new Func1<Pair<MetaBean, CheckUpdateOutput>, Observable<VcardBean>>() {
                @Override
                public Observable<VcardBean> call(Pair<MetaBean, CheckUpdateOutput> metaBeanCheckUpdateOutputPair) {
                    // A missing response pair becomes an error. A pair without a CheckUpdateOutput
                    // falls back to the cached file, and that fallback downloads url itself if the
                    // file is gone.
                    if (metaBeanCheckUpdateOutputPair == null) {
                        return toObservable(null);
                    } else if (metaBeanCheckUpdateOutputPair.second == null) {
                        return getNativeVcardOfBean(cardId, url);
                    } else {
                        CheckUpdateOutput output = metaBeanCheckUpdateOutputPair.second;
                        if (output != null && output.getStatus() == 1 && !TextUtils.isEmpty(output.getVcardUrl())) {
                            return DownLoadVcardOfBean(output.getVcardUrl(), output.getVersion(), cardId);
                        } else if (output != null && output.getStatus() == 0) {
                            VcardBean delMap = new VcardBean();
                            delMap.setCardStatus(0);
                            // The empty-string key is never read; toObservable emits only the
                            // second element.
                            Pair pair = new Pair("", delMap);
                            return toObservable(pair);
                        } else {
                            // Deleting the mapping first makes the following download take its
                            // first-download path, so it stores a fresh mapping and runs its own
                            // update check.
                            if (vmap != null) {
                                VCardMappingDBMgr.getInstance().deleteVCardMapping(cardId);
                            }
                            return DownLoadVcardOfBean(url, 0, cardId);
                        }
                    }
                }
            });
        } else {
            return DownLoadVcardOfBean(url, 0, cardId);
        }
    }

    /**
     * Downloads url into SDCardRoot and parses the saved file. Whether this is a first download is
     * decided by a mapping lookup on the requested cardId. A first download stores a mapping keyed
     * by the parsed card id and then checks the card's source URL for a newer version. When a
     * mapping already exists, it is overwritten and the card is emitted without a check.
     */
    private Observable<VcardBean> DownLoadVcardOfBean(final String url, final long version, final
    long cardId) {
        return DownloadService.getInstance().addGetDownloadFileRequest("", url, SDCardRoot)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<VcardBean>>() {
                    @Override
                    public Observable<VcardBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The download result's second element, converted to a string, is taken as
                        // the local file path that the parser reads.
                        final String vCardNativePath = metaBeanObjectPair.second.toString();
                        if (!TextUtils.isEmpty(vCardNativePath)) {
                            final VcardBean vcard = VCardParseEngine.parseVcard(vCardNativePath);
                            if (vcard != null) {
                                // This lookup uses the cardId argument, while the mapping below is
                                // stored under the id parsed from the file. If the two differ, for
                                // example requested 5 and parsed 7, no mapping for 5 appears.
                                VCardMapping vm = VCardMappingDBMgr.getInstance().getVCardMapping(cardId);
                                if (vm == null) {
                                    // Only a positive parsed id is stored. A card parsed with id 0
                                    // is still emitted, but leaves no mapping behind.
                                    if (vcard.getCardId() > 0) {
                                        VCardMapping vcardmap = new VCardMapping();
                                        vcardmap.setCardId(vcard.getCardId());
                                        vcardmap.setLocalVcardPath(vCardNativePath);
                                        vcardmap.setSourceURl(vcard.getSourceUrl());
                                        vcardmap.setVCardDownURl(url);
                                        vcardmap.setVersion(version);
                                        VCardMappingDBMgr.getInstance().addOrUpdateVCardMapping(vcardmap);
                                    }
                                    if (!TextUtils.isEmpty(vcard.getSourceUrl())) {
                                        return TCardLibraryService.checkVCardUpdate(vcard.getSourceUrl()).flatMap(new Func1<Pair<MetaBean, CheckUpdateOutput>, Observable<VcardBean>>() {
                                            @Override
                                            public Observable<VcardBean> call(Pair<MetaBean, CheckUpdateOutput> metaBeanCheckUpdateOutputPair) {
                                                // If the check gives no answer, the file that was
                                                // just downloaded is emitted as is.
                                                if (metaBeanCheckUpdateOutputPair == null || metaBeanCheckUpdateOutputPair.second == null) {
                                                    Pair pair = new Pair(vCardNativePath, vcard);
                                                    return toObservable(pair);
                                                } else {
                                                    CheckUpdateOutput output = metaBeanCheckUpdateOutputPair.second;
                                                    if (output != null && output.getStatus() == 1 && !TextUtils.isEmpty(output.getVcardUrl())) {
                                                        // When the parsed id matched cardId and was stored
                                                        // above, this nested download finds a mapping and
                                                        // emits without checking again, which ends the
                                                        // chain.
                                                        return DownLoadVcardOfBean(output.getVcardUrl(), output.getVersion(), cardId);
                                                    } else if (output != null && output.getStatus() == 0) {
                                                        // discarded card: emit a bean flagged with status 0
                                                        VcardBean delMap = new VcardBean();
                                                        delMap.setCardStatus(0);
                                                        Pair pair = new Pair("", delMap);
                                                        return toObservable(pair);
                                                    } else {
                                                        // Any status other than 1 or 0 keeps the downloaded
                                                        // card.
                                                        Pair pair = new Pair(vCardNativePath, vcard);
                                                        return toObservable(pair);
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        // A first download whose card has no source URL emits the
                                        // parsed card without an update check.
                                        Pair pair = new Pair(vCardNativePath, vcard);
                                        return toObservable(pair);
                                    }
                                } else {
                                    // An existing mapping is replaced with the new path, URLs and
                                    // the version passed in, for example version 3 when reached
                                    // from a status-1 check that reported version 3.
                                    if (vcard.getCardId() > 0) {
                                        VCardMapping vcardmap = new VCardMapping();
                                        vcardmap.setCardId(vcard.getCardId());
                                        vcardmap.setLocalVcardPath(vCardNativePath);
                                        vcardmap.setSourceURl(vcard.getSourceUrl());
                                        vcardmap.setVCardDownURl(url);
                                        vcardmap.setVersion(version);
                                        VCardMappingDBMgr.getInstance().addOrUpdateVCardMapping(vcardmap);
                                    }
                                    Pair pair = new Pair(vCardNativePath, vcard);
                                    return toObservable(pair);
                                }
                            } else {
                                // The parser returned no bean, so the subscriber receives the -1
                                // error.
                                return toObservable(null);
                            }
                        } else {
                            // An empty local path shows an error toast, and the stream ends in the
                            // -1 error.
                            ToastUtil.showErrorToast("参数错误");
                            return toObservable(null);
                        }
                    }
                });
    }

    /**
     * Re-reads the mapping at the time of the call. A stored local path is tried first; without
     * one, url is downloaded as version 0.
     */
    private Observable<VcardBean> getNativeVcardOfBean(final long cardId, final String url) {
        VCardMapping mVcardMapping = VCardMappingDBMgr.getInstance().getVCardMapping(cardId);
        if (mVcardMapping != null && !TextUtils.isEmpty(mVcardMapping.getLocalVcardPath())) {
            return getNativeVcareFlowPathOfBean(mVcardMapping.getLocalVcardPath(), url, cardId);
        } else {
            return DownLoadVcardOfBean(url, 0, cardId);
        }
    }

    /**
     * The cached file is emitted only if it exists and parses. Otherwise the mapping is deleted
     * before downloading, so DownLoadVcardOfBean sees no mapping and takes its first-download path
     * with an update check.
     */
    private Observable<VcardBean> getNativeVcareFlowPathOfBean(String vCardNativePath, final String url, final long cardId) {
        if (!TextUtils.isEmpty(vCardNativePath) && TcardIoOperationUtils.FileExists(vCardNativePath)) {
            VcardBean vcard = VCardParseEngine.parseVcard(vCardNativePath);
            if (vcard != null) {
                Pair pair = new Pair(vCardNativePath, vcard);
                return toObservable(pair);
            } else {
                VCardMappingDBMgr.getInstance().deleteVCardMapping(cardId);
                return DownLoadVcardOfBean(url, 0, cardId);
            }
        } else {
            VCardMappingDBMgr.getInstance().deleteVCardMapping(cardId);
            return DownLoadVcardOfBean(url, 0, cardId);
        }
    }


    /**
     * Map entry point, tried in order. A mapping with a source URL runs a versioned check.
     * Otherwise a positive cardId runs a check from version 0. Otherwise a non-empty url is
     * downloaded directly. Otherwise the result is an error. url is used only in the third case.
     */
    public Observable<Map<String, String>> incrementalUpdateVCardMap(final String url, final long cardId) {
        final VCardMapping vmap = VCardMappingDBMgr.getInstance().getVCardMapping(cardId);
        if (vmap != null && !TextUtils.isEmpty(vmap.getSourceURl())) {
            return checkVCardUpdate(cardId, vmap);
        } else if (cardId > 0) {
            return checkVCardUpdate(cardId);
        } else if (!TextUtils.isEmpty(url)) {
            return DownLoadVcardOfMap(url, 0);
        } else {
            return toObservable(null);
        }
    }

    /**
     * Sends the card id and the stored version to checkCardUpdate. No answer falls back to the
     * cached file. Status 1 downloads the new version, status 0 emits the discard marker map, and
     * any other status deletes the mapping and repeats the check from version 0.
     */
    private Observable<Map<String, String>> checkVCardUpdate(final long cardId, final VCardMapping
            vmap) {
        CheckCardUpdateInput input = new CheckCardUpdateInput();
        input.setCardId(cardId);
        input.setVersion(vmap.getVersion());
        return TCardLibraryService.checkCardUpdate(input).flatMap
                (new Func1<Pair<MetaBean, CheckUpdateOutput>, Observable<Map<String, String>>>() {
            @Override
            public Observable<Map<String, String>> call(Pair<MetaBean, CheckUpdateOutput>
                                                                metaBeanCheckUpdateOutputPair) {
                if (metaBeanCheckUpdateOutputPair == null || metaBeanCheckUpdateOutputPair.second == null) {
                    return getNativeVcardOfMap(cardId);
                } else {
                    CheckUpdateOutput output = metaBeanCheckUpdateOutputPair.second;
                    if (output != null && output.getStatus() == 1 && !TextUtils.isEmpty(output.getVcardUrl())) {
                        return DownLoadVcardOfMap(output.getVcardUrl(), output.getVersion());
                    } else if (output != null && output.getStatus() == 0) {
                        Map<String, String> delMap = new HashMap<>();
                        // Both the key and the value are "card_discard", so callers can detect a
                        // discarded card by this key in place of real vCard properties.
                        delMap.put("card_discard", "card_discard");
                        Pair pair = new Pair("", delMap);
                        return toObservable(pair);
                    } else {
                        if (vmap != null) {
                            VCardMappingDBMgr.getInstance().deleteVCardMapping(cardId);
                        }
                        // The repeat check at version 0 has no local fallback, so a second unclear
                        // answer ends in the -1 error.
                        return checkVCardUpdate(cardId);
                    }
                }
            }
        });
    }

    /**
     * Version-0 check with no cached-file fallback. A missing answer, or any status other than 1
     * or 0, ends in the -1 error.
     */
    private Observable<Map<String, String>> checkVCardUpdate(final long cardId) {
        CheckCardUpdateInput input = new CheckCardUpdateInput();
        input.setCardId(cardId);
        input.setVersion(0);
        return TCardLibraryService.checkCardUpdate(input).flatMap
                (new Func1<Pair<MetaBean, CheckUpdateOutput>, Observable<Map<String, String>>>() {
            @Override
            public Observable<Map<String, String>> call(Pair<MetaBean, CheckUpdateOutput>
                                                                metaBeanCheckUpdateOutputPair) {
                if (metaBeanCheckUpdateOutputPair == null || metaBeanCheckUpdateOutputPair.second == null) {
                    return toObservable(null);
                } else {
                    CheckUpdateOutput output = metaBeanCheckUpdateOutputPair.second;
                    if (output != null && output.getStatus() == 1 && !TextUtils.isEmpty(output.getVcardUrl())) {
                        return DownLoadVcardOfMap(output.getVcardUrl(), output.getVersion());
                    } else if (output != null && output.getStatus() == 0) {
                        Map<String, String> delMap = new HashMap<>();
                        delMap.put("card_discard", "card_discard");
                        Pair pair = new Pair("", delMap);
                        return toObservable(pair);
                    } else {
                        return toObservable(null);
                    }
                }
            }
        });
    }

    /**
     * Downloads url, parses it into a property map and reads the card id from it. A card seen for
     * the first time is stored through saveDB and then checked against the version just saved. A
     * card that is already known has its mapping rewritten and is emitted directly.
     */
    private Observable<Map<String, String>> DownLoadVcardOfMap(final String url, final long version) {
        return DownloadService.getInstance().addGetDownloadFileRequest("", url, SDCardRoot)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Map<String, String>>>() {
                    @Override
                    public Observable<Map<String, String>> call(Pair<MetaBean,
                            Object> metaBeanObjectPair) {
                        String vCardNativePath = metaBeanObjectPair.second.toString();
                        if (!TextUtils.isEmpty(vCardNativePath)) {
                            Map<String, String> vcardMap = VCardParseEngine.parseVcardMap(vCardNativePath);
                            if (vcardMap != null) {
                                String cardidStr = vcardMap.get("X-TOON-CARD-ID");
                                // The id property defaults to 0 when it is missing or not numeric.
                                // For example "12345" gives 12345, "abc" gives 0, and the lookup
                                // then runs for id 0.
                                long cardId = 0;
                                if (!TextUtils.isEmpty(cardidStr) && TcardOperationUtils.isNumeric(cardidStr)) {
                                    cardId = Long.parseLong(cardidStr);
                                }
                                VCardMapping vm = VCardMappingDBMgr.getInstance().getVCardMapping(cardId);
                                if (vm == null) {
                                    VCardMapping mVCardMapping = new VCardMapping();
                                    if (vcardMap.containsKey("X-TOON-CARD-ID")) {
                                        saveDB(vcardMap, mVCardMapping, vCardNativePath, url, version, "X-TOON-CARD-ID");
                                    }
                                    // The mapping is read again after saveDB so the check uses the
                                    // just-stored version; if saveDB stored nothing, vmap is null
                                    // and the parsed map is emitted without a check.
                                    VCardMapping vmap = VCardMappingDBMgr.getInstance().getVCardMapping(cardId);
                                    if (vmap == null) {
                                        Pair pair = new Pair(vCardNativePath, vcardMap);
                                        return toObservable(pair);
                                    }
                                    // If the server still reports status 1, the resulting download
                                    // finds the mapping saved above and emits directly, so the
                                    // check runs at most once per first download.
                                    return checkVCardUpdate(cardId, vmap);
                                } else {
                                    // Because a mapping already exists, saveDB takes the version
                                    // from the update-time property instead of the version
                                    // argument.
                                    VCardMapping mVCardMapping = new VCardMapping();
                                    if (vcardMap.containsKey("X-TOON-CARD-ID")) {
                                        saveDB(vcardMap, mVCardMapping, vCardNativePath, url, version, "X-TOON-CARD-ID");
                                    }
                                    Pair pair = new Pair(vCardNativePath, vcardMap);
                                    return toObservable(pair);
                                }
                            } else {
                                return toObservable(null);
                            }
                        } else {
                            ToastUtil.showErrorToast("参数错误");
                            return toObservable(null);
                        }
                    }
                });
    }

    /**
     * Passes the cached path and the stored download URL when a local path is recorded. Otherwise
     * it falls back to a version-0 check.
     */
    private Observable<Map<String, String>> getNativeVcardOfMap(final long cardId) {
        VCardMapping mVcardMapping = VCardMappingDBMgr.getInstance().getVCardMapping(cardId);
        if (mVcardMapping != null && !TextUtils.isEmpty(mVcardMapping.getLocalVcardPath())) {
            return getNativeVcareFlowPathOfMap(mVcardMapping.getLocalVcardPath(), mVcardMapping.getVCardDownURl(), cardId);
        } else {
            return checkVCardUpdate(cardId);
        }
    }

    /**
     * The cached file is emitted only if it exists and parses. Otherwise the stale mapping is
     * deleted and the card is fetched again through a version-0 check.
     */
    private Observable<Map<String, String>> getNativeVcareFlowPathOfMap(String vCardNativePath, final String url, final long cardId) {
        if (!TextUtils.isEmpty(vCardNativePath) && TcardIoOperationUtils.FileExists(vCardNativePath)) {
            Map<String, String> vcardMap = VCardParseEngine.parseVcardMap(vCardNativePath);
            if (vcardMap != null) {
                Pair pair = new Pair(vCardNativePath, vcardMap);
                return toObservable(pair);
            } else {
                VCardMappingDBMgr.getInstance().deleteVCardMapping(cardId);
                return checkVCardUpdate(cardId);
            }
        } else {
            VCardMappingDBMgr.getInstance().deleteVCardMapping(cardId);
            return checkVCardUpdate(cardId);
        }
    }

    /**
     * Writes a mapping only when the value under key is a positive number. The source URL is set
     * only when the SOURCE property is non-empty. The version comes from the version argument when
     * no mapping exists yet for that id. For an existing mapping it comes from the update-time
     * property, and is left unset if that property is absent.
     */
    private void saveDB(Map<String, String> vcardMap, VCardMapping mVCardMapping, String
            vCardNativePath, final String url, final long version, String key) {
        String value = vcardMap.get(key);
        long cardId = 0;
        if (TcardOperationUtils.isNumeric(value)) {
            cardId = Long.parseLong(value);
        }
        if (cardId > 0) {
            mVCardMapping.setCardId(cardId);
            mVCardMapping.setLocalVcardPath(vCardNativePath);
            if (vcardMap.containsKey("SOURCE") && !TextUtils.isEmpty(vcardMap.get("SOURCE"))) {
                mVCardMapping.setSourceURl(vcardMap.get("SOURCE"));
            }
            mVCardMapping.setVCardDownURl(url);
            // This lookup runs before the write below, so it tells a first store apart from an
            // update.
            if (VCardMappingDBMgr.getInstance().getVCardMapping(cardId) == null) {
                mVCardMapping.setVersion(version);
            } else {
                if (vcardMap.containsKey("X-TOON-VCARD-UPDATE-TIME")) {
                    // An empty update-time value counts as 0. For example "" gives version 0 and
                    // "42" gives version 42.
                    long versions = Long.parseLong(!TextUtils.isEmpty(vcardMap.get
                            ("X-TOON-VCARD-UPDATE-TIME")) ? vcardMap.get("X-TOON-VCARD-UPDATE-TIME") : "0");
                    mVCardMapping.setVersion(versions);
                }
            }
            // The mapping is passed to addOrUpdateVCardMapping, which makes it available to later
            // lookups by this id.
            VCardMappingDBMgr.getInstance().addOrUpdateVCardMapping(mVCardMapping);
        }
    }

    // emits the pair's value, or an RxError when there is no pair
    public static <T> Observable<T> toObservable(Pair<String, T> pair) {
        // Only the pair's second element is emitted, as a single item before completion. The -1,
        // -1 error carries no reason detail.
        if (pair != null) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(-1, -1));
        }
    }

}
