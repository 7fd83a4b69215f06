/*
 * Reads a routing table from the XML asset toon_toongine_protocol.xml into a static map of
 * modules, keyed by lower-cased module name, and routes toon URIs or module/path names through it
 * to AndroidRouter. getInstance parses the asset once. openUri passes special Toon links to
 * JumpHelper and everything else to open. open and openWithParams find the module, then call
 * findPath to choose one of its same-named paths that accepts the given parameters. callRouter
 * then fills in configured defaults, renames parameters to their real names, adds the Activity and
 * calls AndroidRouter. openRouter skips the table and routes the URI's host and path directly.
 */
package com.syvero.toongine.adapter.toonprotocol;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Xml;

import com.syvero.adapter.R;
import com.syvero.toongine.adapter.toonprotocol.bean.JumpHelper;
import com.syvero.toongine.adapter.toonprotocol.bean.Module;
import com.syvero.toongine.adapter.toonprotocol.bean.UriParams;
import com.syvero.toongine.common.utils.RouterCachePool;
import com.syvero.toongine.utils.log.LogUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

import rx.subscriptions.CompositeSubscription;

public class RouterToongine {
    private static final String TAG = RouterToongine.class.getSimpleName();
    /**
     * Singleton set by getInstance. Directly constructed instances are not stored here.
     */
    private static RouterToongine sEngine;
    /**
     * Filled only by parseProtocolXml and read by every lookup. Module names are stored
     * lower-cased, as are path names, schemes, hosts and router paths.
     */
    private static Map<String, Module> moduleHashMap = new HashMap<>();
    private static CompositeSubscription mSubscription;
    /**
     * Holds the flagId query parameter of the last toon URI handled by open.
     */
    private String flagId;
    private int requestCount = 0;
    /**
     * 判断脚本调用协议时传过来的参数是否需要转换为json格式再传递过去执行
     */
    private boolean transformData;
    /**
     * Path attribute that marks a path as accepting any parameters. The fallback findPath returns
     * such a path when no stricter path matches.
     */
    private final static String ISOPEN_PARAMS_PATH_FLAG = "isOpenParamsFlag";
    private static final int CARD_NUM = 1;
    private static final int GROUP_NUM = 2;

    /**
     * Pull-parses the asset and tracks the current module and current path across events. A params
     * element attaches to the most recent path, and a path attaches to the most recent module. A
     * module goes into the map only when its end tag is reached. Any exception, such as a missing
     * asset, a path without name, scheme, host or routerPath, or a non-numeric cardType, stops the
     * parse. Modules already stored stay in the map.
     */
    private static void parseProtocolXml(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open("toon_toongine_protocol.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();
            Module module = null;
            Module.Path path = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Text events have no name, so getName gives null and none of the tag comparisons
                // below match.
                String nodeName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // The name attribute is read for every start tag. Only a "module" element
                        // with a non-empty name starts a new Module.
                        String moduleName = parser.getAttributeValue(null, "name");
                        if ("module".equals(nodeName) && !TextUtils.isEmpty(moduleName)) {
                            module = new Module(moduleName.toLowerCase(Locale.US));
                        }
                        String pathName = parser.getAttributeValue(null, "name");
                        String scheme = parser.getAttributeValue(null, "scheme");
                        String host = parser.getAttributeValue(null, "host");
                        String routerPath = parser.getAttributeValue(null, "routerPath");
                        if ("path".equals(nodeName)) {
                            // Path is an inner class, so it is created through the current module.
                            // All four values are lower-cased, so a missing attribute throws here
                            // and ends the parse.
                            path = module.new Path(pathName.toLowerCase(Locale.US), scheme.toLowerCase(Locale.US)
                                    , host.toLowerCase(Locale.US), routerPath.toLowerCase(Locale.US));
                            // Optional. Boolean.parseBoolean yields true only for "true", ignoring
                            // case, so any other text sets false.
                            String canClose = parser.getAttributeValue(null, "isFinish");
                            if (canClose != null) {
                                path.setCanFinish(Boolean.parseBoolean(canClose));
                            }
                            String retain = parser.getAttributeValue(null, ISOPEN_PARAMS_PATH_FLAG);
                            // An empty or absent attribute leaves the path's default flag
                            // untouched.
                            if(!TextUtils.isEmpty(retain)) {
                                path.setOpenParamsFlag(Boolean.parseBoolean(retain));
                            }
                            module.addPath(path);
                        }
                        if ("params".equals(nodeName)) {
                            String paramsName = parser.getAttributeValue(null, "name");
                            // -2 stands for "no cardType attribute". Integer.parseInt throws on
                            // any non-numeric text.
                            int cardType = -2;
                            String value = null;
                            String realName = null;
                            if (parser.getAttributeValue(null, "cardType") != null) {
                                cardType = Integer.parseInt(parser.getAttributeValue(null, "cardType"));
                            }
                            if (parser.getAttributeValue(null, "value") != null) {
                                value = parser.getAttributeValue(null, "value");
                            }
                            if (parser.getAttributeValue(null, "realName") != null) {
                                realName = parser.getAttributeValue(null, "realName");
                            }
                            // Defaults to false when the attribute is missing.
                            boolean isRequare = false;
                            if (parser.getAttributeValue(null, "isRequare") != null) {
                                isRequare = Boolean.parseBoolean(parser.getAttributeValue(null, "isRequare"));
                            }
                            // Parameter names and real names are kept as written, not lower-cased.
                            // A params element that appears before any path element throws
                            // NullPointerException and ends the parse.
                            path.putParams(Objects.requireNonNull(path).new Params(paramsName, realName, cardType, value, isRequare));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("module".equals(nodeName)) {
                            // Stored under the lower-cased name. A later module with the same name
                            // replaces the earlier one.
                            moduleHashMap.put(module.getModuleName(), module);
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取单例对象
     *
     * @param context 上下文
     * @return 单例对象
     */
    public static RouterToongine getInstance(Context context) {
        // The context is used only on the first call, to parse the asset. Later calls ignore it.
        // If that parse left the map empty, later calls do not parse again, because sEngine is
        // already set.
        if (sEngine == null) {
            sEngine = new RouterToongine();
            mSubscription = new CompositeSubscription();
            if (moduleHashMap.isEmpty()) {
                parseProtocolXml(context);
            }
        }
        return sEngine;
    }

    /**
     * Creating an instance directly skips parsing, but it still shares the static module map.
     */
    public RouterToongine() {

    }

    /**
     * 协议调用Toon分享地址
     *
     * @param act     当前Activity
     * @param urlPath urlPath
     * @param isOpen  是否打开页面
     * @return 是否按照已有的协议顺利打开，1代表打开成功，-1代表打开失败
     */
    public int openUri(Activity act, String urlPath, boolean isOpen) {
        // Starts at -1 and becomes 1 only when the link can be handled. For a special Toon link,
        // the check-only call (isOpen false) returns 1. With isOpen true, the link is jumped to
        // and the value stays -1. Any other URL is passed to open.
        int result = -1;
        if (TextUtils.isEmpty(urlPath)) {
            LogUtils.d(TAG, "url is empty!");
        } else {
            Uri uri = Uri.parse(urlPath);
            LogUtils.d(TAG, "url:" + urlPath);
            if (JumpHelper.isSpecificToon(urlPath)) {
                if (isOpen) {
                    JumpHelper.jumpToongine(act, urlPath);
                } else {
                    result = 1;
                }
            } else {
                if (uri != null) {
                    result = open(act, uri, isOpen);
                }
            }
        }
        return result;
    }

    /**
     * 已有的协议调用方式
     *
     * @param act    当前Activity
     * @param uri    参数
     * @param isOpen 是否打开页面(前端检查协议是否注册)
     * @return 是否按照已有的协议顺利打开，1代表打开成功，-1代表打开失败
     */
    public int open(Activity act, Uri uri, boolean isOpen) {
        int result = -1;
        if (uri.getScheme() == null) {
            LogUtils.d(TAG, act.getResources().getString(R.string.toongine_error_scheme));
        } else {
            if (uri.getScheme().equals("toon")) {
                UriParams uriParams = new UriParams(uri);
                flagId = uriParams.getString("flagId");
                if (!TextUtils.isEmpty(flagId)) {
                    // A non-empty flagId is kept both in this instance and in RouterCachePool.
                    RouterCachePool.putFlagId(flagId);
                }
                // A toon URI with no host gives a null host, which the emptiness check that
                // follows catches along with an empty string.
                String host = uri.getHost() == null ? null : uri.getHost().toLowerCase(Locale.US);
                if (TextUtils.isEmpty(host)) {
                    LogUtils.d(TAG, act.getResources().getString(R.string.toongine_no_host_info));
                } else {
                    // Only the path is lower-cased. Query parameter names keep their case and must
                    // match the XML parameter names exactly.
                    String uriPath = uri.getPath().toLowerCase(Locale.US);
                    // "/default" maps to the empty path name, so such URIs match paths configured
                    // with name "".
                    if (TextUtils.equals(uriPath, "/default")) {
                        uriPath = "";
                    }
                    if (moduleHashMap.get(host) == null) {
                        LogUtils.d(TAG, act.getResources().getString(R.string.toongine_no_find_module));
                    } else {
                        Module.Path realPath = findPath(moduleHashMap.get(host).getPathHashMap(), uriPath, uriParams.params);
                        if (realPath == null) {
                            LogUtils.d(TAG, act.getResources().getString(R.string.toongine_no_find_path));
                        } else {
                            if (!isOpen) {
                                // Check-only mode stops before callMethod, so nothing is opened.
                                return result = 1;
                            }
                            result = 1;
                            callMethod(act, realPath, uriParams);
                        }
                    }
                }
            } else {
                LogUtils.d(TAG, act.getResources().getString(R.string.toongine_error_scheme));
            }
        }
        return result;
    }


    /**
     * 按模块名和路径名打开
     *
     * @param act    当前Activity
     * @param module module名称
     * @param path   path名称
     * @param value  参数值
     */
    public void openWithParams(Activity act, String module, String path, HashMap<String, Object> value) {
        // Uses the module and path names as given. Since the table holds lower-case names, a
        // mixed-case name finds nothing. Failures are only logged, and the caller gets no result.
        UriParams uriParams = new UriParams(value);
        if (moduleHashMap.get(module) == null) {
            LogUtils.d(TAG, act.getResources().getString(R.string.toongine_no_find_module));
        } else {
            Module.Path realPath = findPath(moduleHashMap.get(module).getPathHashMap(), path, uriParams.params);
            if (realPath == null) {
                LogUtils.d(TAG, act.getResources().getString(R.string.toongine_no_find_path));
            } else {
                callMethod(act, realPath, uriParams);
            }
        }
    }

    /**
     * 按path的配置调用路由
     *
     * @param act      上下文
     * @param realPath path
     * @param uriParams  参数
     */
    private void callMethod(final Activity act, Module.Path realPath, UriParams uriParams) {
        Set<Map.Entry<String, Module.Path.Params>> paramsEntries = realPath.getParamsHashMap().entrySet();
        // Routing happens only while transformData is false, which is its default.
        if (!transformData) {
            callRouter(act, paramsEntries, uriParams, realPath);
        }
    }

    /**
     * For each configured parameter, first stores the configured default under its name when the
     * caller left it missing, empty or "null". Then, if a realName is set and a usable value
     * exists, moves the value to the realName. Example: config name "id", realName "cardId", value
     * "0", and no id passed gives params {cardId: "0"}. The Activity is added last and then
     * everything goes to AndroidRouter.
     */
    private void callRouter(Activity act, Set<Map.Entry<String, Module.Path.Params>> paramsEntries, UriParams value, Module.Path realPath) {
        for (Map.Entry<String, Module.Path.Params> paramsEntry : paramsEntries) {
            // String.valueOf turns a missing entry into "null", which is why the text "null"
            // counts as not passed.
            if (!TextUtils.isEmpty(String.valueOf(paramsEntry.getValue().getValue()))) {
                /**
                 * 参数未传时使用配置中的默认值
                 */
                if (TextUtils.isEmpty(String.valueOf(value.params.get(paramsEntry.getValue().getParamsName())))
                        || TextUtils.equals(String.valueOf(value.params.get(paramsEntry.getValue().getParamsName())), "null")) {
                    value.params.put(paramsEntry.getValue().getParamsName(), paramsEntry.getValue().getValue());
                }
            }
            if (!TextUtils.isEmpty(paramsEntry.getValue().getRealName())) {
                if (!TextUtils.isEmpty(String.valueOf(value.params.get(paramsEntry.getValue().getParamsName())))
                        && !String.valueOf(value.params.get(paramsEntry.getValue().getParamsName())).equals("null")) {
                    value.params.put(paramsEntry.getValue().getRealName(), value.params.get(paramsEntry.getValue().getParamsName()));
                    value.params.remove(paramsEntry.getValue().getParamsName());
                }
            }
        }
        final String scheme = realPath.getScheme();
        final String host = realPath.getHost();
        final String routerPath = realPath.getRouterPath();
        // Put in after renaming, so these keys override any same-named URL parameters and are
        // never renamed.
        value.params.put("activity", act);
        value.params.put("context", act);
        // A routing failure is only logged, with the target scheme, host and path. No result
        // reaches the caller.
        AndroidRouter.open(scheme, host, routerPath, value.params).call(new Reject() {
            @Override
            public void call(Exception e) {
                LogUtils.d("mwap", "error：scheme==" + scheme + "==host==" + host + "==path==" + routerPath);
            }
        });
    }

    /**
     * 在同名path中找出配置的参数包含全部所传参数、且参数个数最少的path，
     * 找不到时退回到开放参数的同名path
     */
    private Module.Path findPath(List<Module.Path> pathMap, String path, Map<String, Object> params) {
        // Considers only paths with the requested name that declare every parameter key passed in,
        // and picks the one declaring the fewest. The comparison is strict, so with equal counts
        // the earliest path wins. Example: paths "show" with {a,b} and {a,b,c} and params {a}
        // picks {a,b}. Params {d} matches neither, so the open-params fallback is tried.
        Module.Path realPath = null;
        int paramSize = 0;
        for (int i = 0; i < pathMap.size(); i++) {
            if (pathMap.get(i).getPathName().equals(path)) {
                if (isInclude(pathMap.get(i).getParamsHashMap(), params)) {
                    // A null realPath means no candidate yet, so a matching path configured with
                    // zero params is kept.
                    if (realPath == null) {
                        paramSize = pathMap.get(i).getParamsHashMap().size();
                        realPath = pathMap.get(i);
                    } else if (pathMap.get(i).getParamsHashMap().size() < paramSize) {
                        paramSize = pathMap.get(i).getParamsHashMap().size();
                        realPath = pathMap.get(i);
                    }
                }
            }
        }
        if (realPath == null) {
            realPath = findPath(pathMap, path);
        }
        return realPath;
    }

    /**
     * Returns the first same-named path flagged as open-params, without checking parameters, or
     * null if there is none.
     */
    private Module.Path findPath(List<Module.Path> pathMap, String path){
        int size = pathMap.size();
        Module.Path curPath;
        for (int i = 0; i < size; i++ ) {
            curPath = pathMap.get(i);
            if (curPath.isOpenParamsFlag() && curPath.getPathName().equals(path)) {
                return curPath;
            }
        }
        return null;
    }

    /**
     * True when every key passed in is a configured key. Configured keys not passed are allowed,
     * and an empty parameter map always matches. Keys are compared case-sensitively.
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
     * 通路由方式调用原生模块
     */
    public void openRouter(String urlPath, Activity act) {
        // Skips the XML table and the "/default" mapping. The scheme is always "toon", and the
        // host and path are taken straight from the URI, lower-cased. A URI without a host gives a
        // null host, so toLowerCase throws NullPointerException.
        Uri uri = Uri.parse(urlPath);
        LogUtils.d(TAG, "url:" + urlPath);
        UriParams uriParams = new UriParams(uri);
        String host = uri.getHost().toLowerCase(Locale.US);
        String uriPath = uri.getPath().toLowerCase(Locale.US);
        uriParams.params.put("activity", act);
        uriParams.params.put("context", act);
        // Failures are only logged, with the exception's message.
        AndroidRouter.open("toon", host, uriPath, uriParams.params).call(new Reject() {
            @Override
            public void call(Exception e) {
                LogUtils.d(TAG, e.getMessage());
            }
        });
    }
}
