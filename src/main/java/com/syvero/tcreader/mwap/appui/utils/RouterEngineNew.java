/*
 * Resolves toon URIs, or module and path names, to router targets and opens them. The first
 * getInstance reads an asset XML listing modules, their paths and each path's declared params into
 * a static map keyed by lowercase module name. A request picks a module by host or name, then a
 * path through findPath, which needs the path to declare every given param. callMethod and
 * callRouter then fill defaults, rename params and hand the map to AndroidRouter.
 */
package com.syvero.tcreader.mwap.appui.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Xml;

import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.syvero.tcreader.mwap.appui.bean.Module;
import com.syvero.tlog.TLog;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import rx.subscriptions.CompositeSubscription;

public class RouterEngineNew {
    private static CompositeSubscription mSubscription;
    private String flagId;
    /**
     * Reset at the start of each callMethod. It is set when some param has a card type of CARD_NUM
     * or GROUP_NUM, so the final direct callRouter is skipped.
     */
    private boolean transformData;
    private int requestCount = 0;
    /**
     * Values of a param's cardType attribute that send routing through getFeedIdByCardNum; params
     * without the attribute get -2 and match neither value.
     */
    private static final int GROUP_NUM = 2;
    private static final int CARD_NUM = 1;
    private static RouterEngineNew sEngine;
    /**
     * Keys are module names lowercased with Locale.US. open lowercases the host before lookup, but
     * openWithParams uses moduleName exactly as given.
     */
    private static Map<String, Module> moduleHashMap = new HashMap<>();

    /**
     * Walks the pull events once. A module tag starts a module, each path tag is added to the
     * latest module, and each params tag goes onto the latest path, so params must follow their
     * path inside a module. A module is stored only on its end tag. An IO or parse error is
     * printed and ends parsing, keeping the modules already closed.
     */
    private static void parseProtocolXml() {
        InputStream inputStream = null;
        try {
            inputStream = AppContextUtils.getAppContext().getAssets().open("toon_protocol.xml");
            XmlPullParser newPullParser = Xml.newPullParser();
            newPullParser.setInput(inputStream, "utf-8");
            int eventType = newPullParser.getEventType();
            Module module = null;
            Module.Path path = null;
            while (true) {
                if (eventType == XmlPullParser.END_DOCUMENT)
                    break;
                String tagName = newPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Names, schemes, hosts and router paths are lowercased with Locale.US, so
                        // matching is not affected by their case or the device locale.
                        if ("module".equals(tagName))
                            module = new Module(newPullParser.getAttributeValue(null, "name").toLowerCase(Locale.US));
                        if ("path".equals(tagName)) {
                            path = new Module.Path(newPullParser.getAttributeValue(null, "name").toLowerCase(Locale.US)
                                    , newPullParser.getAttributeValue(null, "scheme").toLowerCase(Locale.US)
                                    , newPullParser.getAttributeValue(null, "host").toLowerCase(Locale.US)
                                    , newPullParser.getAttributeValue(null, "routerPath").toLowerCase(Locale.US));
                            if (newPullParser.getAttributeValue(null, "isFinish") != null)
                                path.setCanFinish(Boolean.parseBoolean(newPullParser.getAttributeValue(null, "isFinish")));
                            module.addPath(path);
                        }
                        if ("params".equals(tagName)) {
                            String paramsName = newPullParser.getAttributeValue(null, "name");
                            // -2 stands for no cardType, which matches neither CARD_NUM nor
                            // GROUP_NUM.
                            int paramsTyp = -2;
                            if (newPullParser.getAttributeValue(null, "cardType") != null)
                                paramsTyp = Integer.parseInt(newPullParser.getAttributeValue(null, "cardType"));
                            String value = null;
                            if (newPullParser.getAttributeValue(null, "value") != null)
                                value = newPullParser.getAttributeValue(null, "value");
                            String realName = null;
                            if (newPullParser.getAttributeValue(null, "realName") != null)
                                realName = newPullParser.getAttributeValue(null, "realName");
                            boolean isRequare = false;
                            if (newPullParser.getAttributeValue(null, "isRequare") != null)
                                isRequare = Boolean.parseBoolean(newPullParser.getAttributeValue(null, "isRequare"));
                            // Params is an inner class, so each one is built on the path it
                            // belongs to.
                            path.putParams(path.new Params(paramsName, realName, paramsTyp, value, isRequare));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("module".equals(tagName))
                            moduleHashMap.put(module.getModuleName(), module);
                        break;
                    case XmlPullParser.TEXT:
                        break;
                }
                eventType = newPullParser.next();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the singleton on first use and parses the XML then; the module map is filled only
     * here, so every lookup depends on this having run once.
     */
    public static RouterEngineNew getInstance() {
        if (sEngine == null) {
            sEngine = new RouterEngineNew();
            mSubscription = new CompositeSubscription();
            if (moduleHashMap.isEmpty())
                parseProtocolXml();
        }
        return sEngine;
    }

    public int openUri(Activity act, String urlString, boolean isOpen) {
        // Returns -1 for an empty or unparsable URL; otherwise it returns the result of open.
        int result = -1;
        if (TextUtils.isEmpty(urlString)) {
            TLog.logE(RouterEngineNew.class.getName(), "url是空的！");
        } else {
            Uri url = null;
            TLog.logE(RouterEngineNew.class.getName(), "Toon协议接收的url:" + urlString);
            try {
                // Only the JSON form ("?params=") is read from the URL's raw text, so only it is
                // decoded here; plain query values are decoded one by one by Uri, so an encoded
                // "&" or "=" inside a value stays in that value.
                String decodeUrl = urlString.contains("?params=") ? URLDecoder.decode(urlString, "utf-8") : urlString;
                url = Uri.parse(decodeUrl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (url != null)
                result = open(act, url, isOpen);
        }
        return result;
    }

    public int open(Activity act, Uri url, boolean isOpen) {
        int result;
        // The scheme comparison is exact, so an uppercase "TOON" scheme is rejected with -1.
        if (url.getScheme() != null && url.getScheme().equals("toon")) {
            UriParams urlParam = new UriParams(url);
            // The flag id is cached only when present, so an earlier one stays in the pool for
            // URIs that lack it.
            flagId = urlParam.getString("flagId");
            if (!TextUtils.isEmpty(flagId))
                RouterCachePool.putFlagId(flagId);
            String uriHost = url.getHost();
            String host = "";
            if (!TextUtils.isEmpty(uriHost)) {
                host = uriHost.toLowerCase(Locale.US);
                if (TextUtils.isEmpty(host)) {
                    TLog.logE(RouterEngineNew.class.getName(), "不是标准的Toon协议，没有host");
                    return -1;
                }
            }
            String pathUs = url.getPath();
            String uriPath = "";
            if (!TextUtils.isEmpty(pathUs)) {
                uriPath = pathUs.toLowerCase(Locale.US);
                // "/default" is matched as the empty path name, the same as a URI with no path.
                if (TextUtils.equals(uriPath, "/default"))
                    uriPath = "";
            }
            if (moduleHashMap.get(host) == null) {
                result = -1;
                TLog.logE(RouterEngineNew.class.getName(), "没有在XML中找到此Toon协议对应的Module，请根据Toon协议检查XML配置");
            } else {
                // XML path names are compared with the whole URI path, ignoring case, so they need
                // its leading slash to match.
                Module.Path realPath = findPath(moduleHashMap.get(host).getPathHashMap(), uriPath, urlParam.params);
                if (realPath == null) {
                    result = -1;
                    TLog.logE(RouterEngineNew.class.getName(), "没有在XML中找到此Toon协议对应的Path，请根据Toon协议检查XML配置");
                } else if (!isOpen)
                    result = 1;
                else {
                    callMethod(act, realPath, urlParam);
                    result = 1;
                }
            }
        } else {
            result = -1;
            TLog.logE(RouterEngineNew.class.getName(), "不是标准的Toon协议，Scheme应该是toon://");
        }
        return result;
    }

    /**
     * Unlike open, this returns nothing, and a failed lookup is only logged. moduleName must
     * already be lowercase to hit the map, while pathName is matched ignoring case.
     */
    public void openWithParams(Activity act, String moduleName, String pathName, HashMap<String, Object> params) {
        UriParams urlParam = new UriParams(params);
        if (moduleHashMap.get(moduleName) == null)
            TLog.logE(RouterEngineNew.class.getName(), "没有在XML中找到此Toon协议对应的Module，请根据Toon协议检查XML配置");
        else {
            Module.Path realPath = findPath(moduleHashMap.get(moduleName).getPathHashMap(), pathName, urlParam.params);
            if (realPath == null)
                TLog.logE(RouterEngineNew.class.getName(), "没有在XML中找到此Toon协议对应的Path，请根据Toon协议检查XML配置");
            else
                callMethod(act, realPath, urlParam);
        }
    }

    private void callMethod(Activity act, Module.Path realPath, UriParams urlParam) {
        // Only params the URL gives a real value for count here. A missing key and the text "null"
        // both read as "null" through String.valueOf and are skipped.
        transformData = false;
        Set<Map.Entry<String, Module.Path.Params>> paramsEntries = realPath.getParamsHashMap().entrySet();
        for (Map.Entry<String, Module.Path.Params> paramsEntry : paramsEntries) {
            if (!TextUtils.isEmpty(String.valueOf(urlParam.params.get(paramsEntry.getValue().getParamsName()))) && !String.valueOf(urlParam.params.get(paramsEntry.getValue().getParamsName())).equals("null")) {
                if (paramsEntry.getValue().getCardType() == CARD_NUM) {
                    transformData = true;
                    getFeedIdByCardNum(CARD_NUM, urlParam.params, paramsEntry.getValue().getParamsName(), act, paramsEntries, urlParam, realPath);
                } else if (paramsEntry.getValue().getCardType() == GROUP_NUM) {
                    transformData = true;
                    getFeedIdByCardNum(GROUP_NUM, urlParam.params, paramsEntry.getValue().getParamsName(), act, paramsEntries, urlParam, realPath);
                }
            }
        }
        // With no card-number param, the route opens directly here; otherwise getFeedIdByCardNum
        // has already opened it.
        if (!transformData)
            callRouter(act, paramsEntries, urlParam, realPath);
    }

    private void callRouter(Activity act, Set<Map.Entry<String, Module.Path.Params>> paramsEntries, UriParams urlParam, Module.Path realPath) {
        for (Map.Entry<String, Module.Path.Params> paramsEntry : paramsEntries) {
            // Fills in the XML default value when the URL lacks the param or carries "null".
            if (!TextUtils.isEmpty(String.valueOf(paramsEntry.getValue().getValue())) && (TextUtils.isEmpty(String.valueOf(urlParam.params.get(paramsEntry.getValue().getParamsName()))) || TextUtils.equals(String.valueOf(urlParam.params.get(paramsEntry.getValue().getParamsName())), "null")))
                urlParam.params.put(paramsEntry.getValue().getParamsName(), paramsEntry.getValue().getValue());
            // When the XML gives a realName and the value is present, the value moves to that key.
            // For example, name "uid" with realName "userId" and URL uid=7 ends with userId=7 and
            // no uid.
            if (!TextUtils.isEmpty(paramsEntry.getValue().getRealName()) && !TextUtils.isEmpty(String.valueOf(urlParam.params.get(paramsEntry.getValue().getParamsName()))) && !String.valueOf(urlParam.params.get(paramsEntry.getValue().getParamsName())).equals("null")) {
                urlParam.params.put(paramsEntry.getValue().getRealName(), urlParam.params.get(paramsEntry.getValue().getParamsName()));
                urlParam.params.remove(paramsEntry.getValue().getParamsName());
            }
        }
        final String scheme = realPath.getScheme();
        final String host = realPath.getHost();
        final String routerPath = realPath.getRouterPath();
        // The calling activity is added under both keys, next to the URL params.
        urlParam.params.put("activity", act);
        urlParam.params.put("context", act);
        // Routing failures reach the Reject callback and are only logged with the target scheme,
        // host and path.
        AndroidRouter.open(scheme, host, routerPath, urlParam.params).call(new Reject() {

            @Override
            public void call(Exception e) {
                TLog.logE("mwap", "跨模块调用error，路径为：" + "scheme==" + scheme + "==host==" + host + "==path==" + routerPath);
            }
        });
    }

    // Among matching paths whose params cover all url params, picks the one with the fewest params
    private Module.Path findPath(List<Module.Path> pathMap, String path, Map<String, Object> urlParamMap) {
        Module.Path realPath = null;
        boolean isInclude;
        int paramSize = 0;
        // Ties keep the earlier path. The first match is always taken, and later matches replace
        // it only with fewer params.
        for (int i = 0; i < pathMap.size(); i++)
            if (pathMap.get(i).getPathName().equalsIgnoreCase(path)) {
                isInclude = isInclude(pathMap.get(i).getParamsHashMap(), urlParamMap);
                // Example: URL params {id}, and two "/detail" paths declaring {id, type} and {id}.
                // Both qualify, and the second wins with 1 param against 2; a path that does not
                // declare id is skipped.
                if (isInclude) {
                    if (realPath == null) {
                        paramSize = pathMap.get(i).getParamsHashMap().size();
                        realPath = pathMap.get(i);
                    } else if (pathMap.get(i).getParamsHashMap().size() < paramSize) {
                        paramSize = pathMap.get(i).getParamsHashMap().size();
                        realPath = pathMap.get(i);
                    }
                }
            }
        return realPath;
    }

    /**
     * True when every URL param key is declared in the XML. Extra XML params are allowed, and an
     * empty URL map matches any path.
     */
    private static boolean isInclude(HashMap<String, Module.Path.Params> xmlParamMap, Map<String, Object> urlParamMap) {
        Set<Map.Entry<String, Object>> urlParamEntries = urlParamMap.entrySet();
        for (Map.Entry<String, Object> urlParamEntry : urlParamEntries) {
            if (!xmlParamMap.containsKey(urlParamEntry.getKey())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the route through callRouter with the same path and params as a direct call.
     */
    private void getFeedIdByCardNum(int cardType, Map<String, Object> params, String paramName, Activity act, Set<Map.Entry<String, Module.Path.Params>> paramsEntries, UriParams urlParam, Module.Path realPath) {
        callRouter(act, paramsEntries, urlParam, realPath);
    }
}
