/*
 * Turns a card URL into a local HTML page plus its parsed Tcard, delivered through RxJava
 * Observables. noIncrementalUpdateTcard1 looks up the mapping database first. With a record,
 * ParseFriendJS1 reuses the local XML and HTML when card.js is present, and otherwise downloads
 * only the package again. Without a record, incrementalUpdateTcard1 downloads the XML and parses
 * it, then obtainZipDetail1 downloads the package and writes the mapping row that later lookups
 * find. Every failure path shows an error toast and returns toObservable(null), which becomes an
 * error Observable.
 */
package com.syvero.tcardlibrary.utils;

import android.os.Environment;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.syvero.tcontactcommon.utils.ToastUtil;
import com.syvero.tcardlibrary.bean.Tcard;
import com.syvero.tcardlibrary.bean.TcardPortalFile;
import com.syvero.tcardlibrary.db.entity.TCardMapping;
import com.syvero.tcardlibrary.model.TCardMappingDBMgr;
import com.syvero.tnetwork.DownloadService;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tnetwork.response.MetaBean;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Func1;

public class TcardOperationUtils {

    /**
     * Shared download directory on external storage; both the XML download and the package
     * download write under it.
     */
    private static String SDCardRoot = Environment.getExternalStorageDirectory() + File.separator + "toon/vcard";

    /**
     * The pattern allows zero digits and matches() tests the whole string, so "" gives true, "123"
     * gives true and "12a" gives false.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 去服务器增量更新下载最新的名片
     */
    public static Observable<Object> incrementalUpdateTcard1(final String TcardURL) {
        // The second element of the download result is read as the local path of the downloaded
        // XML file.
        return DownloadService.getInstance().addGetDownloadFileRequest("", TcardURL, SDCardRoot).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                String xmlnativePath = metaBeanObjectPair.second.toString();
                if (!TextUtils.isEmpty(xmlnativePath)) {
                    Tcard mTcard = TcardParseEngine.parseProtocolXml(AppContextUtils.getAppContext(), xmlnativePath);

                    // A usable card must carry a portal file and a non-empty card key, because the
                    // package download in obtainZipDetail1 depends on them.
                    if (mTcard != null && mTcard.getPortalFile() != null && !TextUtils.isEmpty(mTcard.getPortalFile().getCardKey())) {
                        return obtainZipDetail1(mTcard, TcardURL, xmlnativePath, mTcard.getPortalFile().getCardKey());
                    } else {
                        ToastUtil.showErrorToast("参数错误");
                        // The subscriber receives onError with RxError(-1, -1) after the toast,
                        // not an empty value.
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
     * 下载名片zip包
     */
    public static Observable<Object> obtainZipDetail1(final Tcard mTcard, final String TcardURL, final String xmlnativePath, String key) {
        String url = "";
        TcardPortalFile tcardFile = mTcard.getPortalFile();
        if (tcardFile != null && !TextUtils.isEmpty(tcardFile.getPortalUrl())) {
            url = tcardFile.getPortalUrl();
        } else {
            ToastUtil.showErrorToast("参数错误");
            return toObservable(null);
        }
        // The card key is passed to the download request along with the portal URL, and the
        // result's second element is used as the directory the package was placed in.
        return DownloadService.getInstance().addGetDownloadFileRequest("", url, SDCardRoot, mTcard.getPortalFile().getCardKey()).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                String nativehtmlPath = metaBeanObjectPair.second.toString();
                // The mapping is saved before emitting, so the next noIncrementalUpdateTcard1 call
                // for this URL takes the cached path. The stored HTML path is the directory plus
                // "/index.html", e.g. ".../abc" becomes ".../abc/index.html".
                new TcardOperationUtils().addOrUpdateTCardMapping(mTcard, TcardURL, xmlnativePath, nativehtmlPath + "/index.html");
                String nativehtmlPathIndex = nativehtmlPath + "/index.html";
                mTcard.setOpenTcartfilePath(nativehtmlPathIndex);
                Pair<String, Tcard> pair = new Pair<>(nativehtmlPathIndex, mTcard);
                // toObservable emits only pair.second, so subscribers get the Tcard, and the page
                // path reaches them through setOpenTcartfilePath.
                return toObservable(pair);
            }
        });
    }

    //第一步，下载或更新名片，判断有无缓存
    public static Observable<Object> noIncrementalUpdateTcard1(String TcardURL) {
        // Only the existence of a record decides the branch; ParseFriendJS1 checks whether its
        // files are still on disk.
        TCardMapping mTcardMapping = TCardMappingDBMgr.getInstance().getTCardMapping(TcardURL);

        if (mTcardMapping != null) {
            return ParseFriendJS1(TcardURL);
        } else {
            return incrementalUpdateTcard1(TcardURL);
        }
    }

    /**
     * 先判断本地有无FriendJs，有的话直接打开，没有的话，下载。
     */
    public static Observable<Object> ParseFriendJS1(final String TcardURL) {
        TCardMapping mTcardMapping = TCardMappingDBMgr.getInstance().getTCardMapping(TcardURL);
        if (mTcardMapping != null && !TextUtils.isEmpty(mTcardMapping.getLocalXmlPath())) {
            // A mapping row can outlive its files, so a missing XML file sends the flow back to a
            // full download.
            if (TcardIoOperationUtils.FileExists(mTcardMapping.getLocalXmlPath())) {

                String LocalXmlPath = mTcardMapping.getLocalXmlPath();
                String LocalHtmlPath = mTcardMapping.getLocalHtmlPath();
                //解析本地xml，取得zip包下载地址和密钥
                final Tcard fileTcard = TcardParseEngine.parseProtocolXml(AppContextUtils.getAppContext(), LocalXmlPath);

                if (fileTcard != null && fileTcard.getPortalFile() != null && !TextUtils.isEmpty(fileTcard.getPortalFile().getCardKey())) {
                    String CardKey = fileTcard.getPortalFile().getCardKey();
                    if (!TextUtils.isEmpty(LocalHtmlPath)
                            && TcardIoOperationUtils.FileExists(LocalHtmlPath)) {
                        // The result is treated as the HTML directory, and card.js is expected in
                        // its "static" subfolder.
                        String htmlDirPath = TcardIoOperationUtils.cutOutString(LocalHtmlPath, "/");
                        String jsLocalPath = htmlDirPath + "/static/card.js";
                        // If card.js is missing, only the package is fetched again, using the
                        // portal URL and key from the local XML; the XML is not downloaded again.
                        if (!TcardIoOperationUtils.FileExists(jsLocalPath)) {
                            return obtainZipDetail1(fileTcard, TcardURL, LocalXmlPath, CardKey);
                        } else {
                            fileTcard.setOpenTcartfilePath(LocalHtmlPath);
                            Pair<String, Tcard> pair = new Pair<>(LocalHtmlPath, fileTcard);
                            return toObservable(pair);
                        }
                    } else {
                        return obtainZipDetail1(fileTcard, TcardURL, LocalXmlPath, CardKey);
                    }
                } else {
                    // A local XML that no longer yields a portal file and key is treated like no
                    // cache at all.
                    return incrementalUpdateTcard1(TcardURL);
                }
            } else {
                return incrementalUpdateTcard1(TcardURL);
            }
        } else {
            return incrementalUpdateTcard1(TcardURL);
        }

    }

    /**
     * 解密card.json并生成card.js
     */
    public static Observable<Object> ParseFriendFile1(Tcard fileTcard, String htmlPath, String sKey) {
        // Here htmlPath is a directory, not an index.html path. For htmlPath "/x/card", the code
        // reads "/x/card/static/card.json", writes the decrypted JSON to "/x/card/static/card.js"
        // prefixed with "window.card = ", and emits the Tcard with open path "/x/card/index.html".
        try {
            String jsonFilePath = htmlPath + "/static/card.json";
            String FileJsonStr = TcardIoOperationUtils.readTextFile(jsonFilePath);
            FileJsonStr = AesUtil.aesDecryptString(FileJsonStr, sKey);

            String jsFilePath = htmlPath + "/static/";
            String jsFileName = "card.js";
            String JsStr = "window.card = " + FileJsonStr;
            TcardIoOperationUtils.saveAsFileOutputStream(jsFilePath, JsStr, jsFileName);

            String nativehtmlPathIndex = htmlPath + "/index.html";
            fileTcard.setOpenTcartfilePath(nativehtmlPathIndex);
            Pair<String, Tcard> pair = new Pair<>(nativehtmlPathIndex, fileTcard);
            return toObservable(pair);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showErrorToast("参数错误");
            return toObservable(null);
        }
    }


    /**
     * 添加或更新TcardMapping表的映射
     */
    public void addOrUpdateTCardMapping(Tcard mTcard, String DownLoadUrl, String nativeXmlPath, String nativeHtmlPath) {
        // Builds a new record on each call, replacing null or empty inputs with "" so that no
        // string column is stored as null.
        TCardMapping tcmap = new TCardMapping();

        String fileTimestamp = mTcard.getPubDate();
        if (TextUtils.isEmpty(fileTimestamp)) {
            fileTimestamp = "";
        }
        tcmap.setVersion(fileTimestamp);


        if (TextUtils.isEmpty(DownLoadUrl)) {
            DownLoadUrl = "";
        }
        tcmap.setTcardUrl(DownLoadUrl);

        if (TextUtils.isEmpty(nativeXmlPath)) nativeXmlPath = "";
        tcmap.setLocalXmlPath(nativeXmlPath);


        if (TextUtils.isEmpty(nativeHtmlPath)) nativeHtmlPath = "";
        tcmap.setLocalHtmlPath(nativeHtmlPath);


        TcardPortalFile tcproFile = mTcard.getPortalFile();
        // Without a portal file, the portal URL and the encrypted and zipped flags are left unset.
        if (tcproFile != null) {
            String portalUrl = tcproFile.getPortalUrl();
            if (TextUtils.isEmpty(portalUrl)) {
                portalUrl = "";
            }
            tcmap.setPortalUrl(portalUrl);

            // Only the exact string "true" sets the flag; null, "TRUE" or "1" give false. The same
            // rule applies to zipped.
            boolean isEncrypted = TextUtils.equals(tcproFile.getEncrypted(), "true") ? true : false;
            tcmap.setEncrypted(isEncrypted);

            boolean isZipped = TextUtils.equals(tcproFile.getZipped(), "true") ? true : false;
            tcmap.setZipped(isZipped);
        }
        TCardMappingDBMgr.getInstance().addOrUpdateTCardMapping(tcmap);
    }

    /**
     * The first element of the pair is ignored. A null pair becomes an error Observable, which is
     * how callers in this class signal failure.
     */
    public static <T> Observable<T> toObservable(Pair<String, ? extends T> pair) {
        return (pair != null) ? Observable.<T>just(pair.second) : Observable.<T>error(RxError.create(-1, -1));
    }

}
