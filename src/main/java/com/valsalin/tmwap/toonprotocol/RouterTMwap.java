/*
 * Routes "toon" URIs, or a module name, path name and parameter map, to AndroidRouter targets
 * declared in the asset file mwap_protocol.xml. The first getInstance call reads that XML into a
 * static map of modules keyed by lower-cased module name. openUri decodes and parses a URL and
 * hands it to open. open and openWithParams both look up the module and then call findPath, which
 * picks the configured path whose declared params cover every incoming parameter name. callRouter
 * then fills in default values, renames parameters to their real names, adds the activity and
 * calls AndroidRouter with the path's scheme, host and router path.
 */
package com.valsalin.tmwap.toonprotocol;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.valsalin.tmwap.toonprotocol.bean.JumpHelper;
import com.valsalin.tmwap.toonprotocol.bean.Module;
import com.valsalin.tmwap.toonprotocol.bean.UriParams;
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

import rx.subscriptions.CompositeSubscription;

/**
 * 跳转引擎
 */
public class RouterTMwap {

    private static final String TAG = RouterTMwap.class.getSimpleName();
    private static final int CARD_NUM = 1;
    private static final int GROUP_NUM = 2;
    private int requestCount = 0;
    /**
     * Overwritten on every open call with the URI's "flagId" value; only non-empty values are
     * copied into RouterCachePool.
     */
    private String flagId;

    //保存所有的模块信息
    private static Map<String, Module> moduleHashMap = new HashMap<>();
    private static CompositeSubscription mSubscription;

    private boolean transformData;

    /**
     * Attribute on a path tag that marks the path as a fallback, which the two-argument findPath
     * picks when no parameter-based match exists.
     */
    private static final String ISOPEN_PARAMS_PATH_FLAG = "isOpenParamsFlag";
    /**
     * Created lazily by getInstance and shared by every caller afterwards.
     */
    private static RouterTMwap sEngine;

    /**
     * 解析xml文件，将module保存进集合中
     */
    private static void parseProtocolXml(Context context) {

        InputStream in = null;
        try {
            in = context.getAssets().open("mwap_protocol.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            int type = parser.getEventType();
            Module module = null;
            Module.Path path = null;
            // module and path hold the most recently started module and path tags, so each path
            // tag attaches to the module before it and each params tag attaches to the path before
            // it.
            while (type != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName(); //获取元素名
                switch (type) { //判断事件类型
                    case XmlPullParser.START_TAG: { //标签事件，判断是否是我们需要的元素
                        String moduleName = parser.getAttributeValue(null, "name");
                        // A module tag is only created when it has a non-empty name, and its key
                        // is lower-cased because open lower-cases the URI host before the lookup.
                        if ("module".equals(tagName) && !TextUtils.isEmpty(moduleName)) {
                            module = new Module(moduleName.toLowerCase(Locale.US));
                        }

                        String pathName = parser.getAttributeValue(null, "name");
                        String scheme = parser.getAttributeValue(null, "scheme");
                        String host = parser.getAttributeValue(null, "host");
                        String routerPath = parser.getAttributeValue(null, "routerPath");
                        if ("path".equals(tagName)) {
                            // All four values are lower-cased with Locale.US, so matching does not
                            // depend on the device locale's case rules.
                            path = module.new Path(pathName.toLowerCase(Locale.US), scheme.toLowerCase(Locale.US), host.toLowerCase(Locale.US), routerPath.toLowerCase(Locale.US));
                            // Setters run only when the attribute is present, so a missing
                            // attribute keeps the Path's own default.
                            String canFinish = parser.getAttributeValue(null, "isFinish");
                            if (canFinish != null) {
                                path.setCanFinish(Boolean.parseBoolean(canFinish));
                            }

                            String strValue = parser.getAttributeValue(null, ISOPEN_PARAMS_PATH_FLAG);
                            if(!TextUtils.isEmpty(strValue)){
                                path.setOpenParamsFlag(Boolean.parseBoolean(strValue));
                            }

                            module.addPath(path);
                        }
                        if ("params".equals(tagName)) {
                            String paramsName = parser.getAttributeValue(null, "name");
                            int cardType = -2;
                            if (parser.getAttributeValue(null, "cardType") != null) {
                                // A non-numeric cardType throws NumberFormatException, which jumps
                                // to the catch below and ends the whole parse. Only modules whose
                                // end tag was already reached stay in the map.
                                cardType = Integer.parseInt(parser.getAttributeValue(null, "cardType"));
                            }
                            String autoValue = null;
                            if (parser.getAttributeValue(null, "value") != null) {
                                autoValue = parser.getAttributeValue(null, "value");
                            }
                            String realName = null;
                            if (parser.getAttributeValue(null, "realName") != null) {
                                realName = parser.getAttributeValue(null, "realName");
                            }


                            boolean isRequare = false;
                            if (parser.getAttributeValue(null, "isRequare") != null) {
                                // Boolean.parseBoolean returns true only for "true" in any letter
                                // case, so any other value counts as false.
                                isRequare = Boolean.parseBoolean(parser.getAttributeValue(null, "isRequare"));
                            }

                            path.putParams(path.new Params(paramsName, realName, cardType, autoValue, isRequare));
                        }


                        break;
                    }
                    case XmlPullParser.END_TAG: { //结束标签事件
                        if ("module".equals(tagName)) {
                            // A module is stored only when its end tag is reached, after all its
                            // paths are read. A later module with the same lower-cased name
                            // replaces the earlier one.
                            moduleHashMap.put(module.getModuleName(), module);
                        }
                        break;
                    }
                }
                type = parser.next();//继续往下解析
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The asset stream is closed in finally, so it is also closed when parsing stops early
            // on an exception.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static RouterTMwap getInstance(Context context) {

        if (sEngine == null) {
            sEngine = new RouterTMwap();
            mSubscription = new CompositeSubscription();
            // moduleHashMap is static, so the XML is parsed only while the map is still empty.
            if(moduleHashMap.isEmpty()){
                parseProtocolXml(context);
            }
        }
        return sEngine;
    }

    /**
     * @param url toon://
     * @param isOpen 是否打开界面
     */
    public int openUri(Activity act, String url, boolean isOpen) {

        // -1 means the URL was not handled, and 1 means a matching path was found.
        int ret = -1;
        if (TextUtils.isEmpty(url)) {
            Log.d(TAG, "url is empty!");
        }else {
            Log.d(TAG, "url:" + url);

            Uri uri = null;

            try {
                // Only the JSON form ("?params=") is read from the URL's raw text, so only it is
                // decoded here; plain query values are decoded one by one by Uri, so an encoded
                // "&" or "=" inside a value stays in that value.
                url = url.contains("?params=") ? URLDecoder.decode(url,"utf-8") : url;
                uri =  Uri.parse(url);
                // URLs that JumpHelper reports as specific return at once: with isOpen false the
                // result is 1, and with isOpen true only a log line is written and the result
                // stays -1.
                if(JumpHelper.isSpecificToon(url)){
                    if (isOpen) {
                        Log.e(TAG, "specificUrl");
                    }else {
                        ret = 1;
                    }
                    return ret;
                }
            } catch (UnsupportedEncodingException e) {
                // If decoding throws, uri stays null and openUri returns -1.
                e.printStackTrace();

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            if(uri != null) {
                ret = open(act,uri, isOpen);
            }

        }
        return ret;
    }

    /**
     * @param uri toon://
     * @param isOpen 是否打开界面
     */
    public int open(Activity act,Uri uri, boolean isOpen) {
        int ret = -1;
        // The scheme comparison is case-sensitive, so only exactly "toon" is routed.
        if(uri.getScheme() != null && uri.getScheme().equals("toon")){
            UriParams uriParams = new UriParams(uri);
            flagId = uriParams.getString("flagId");
            if(!TextUtils.isEmpty(flagId)){
                // Caching only non-empty ids keeps an earlier flag id when a URI carries none.
                RouterCachePool.putFlagId(flagId);
            }
            String moduleName = uri.getHost();
            if(TextUtils.isEmpty(moduleName)){
                Log.d(TAG, "no host");
            }else {
                moduleName = moduleName.toLowerCase(Locale.US);
                String pathName = uri.getPath().toLowerCase(Locale.US);
                if(TextUtils.equals(pathName, "/default")){
                    pathName = "";
                }
                if (moduleHashMap.get(moduleName) == null) {
                    Log.d(TAG, "not find module");
                }else {
                    Module.Path realPath = findPath(moduleHashMap.get(moduleName).getPathHashMap(), pathName, uriParams.params);
                    if(realPath == null){
                        Log.d(TAG, "not find path");
                    }else {
                        ret = 1;
                        // With isOpen false the call only checks that a route exists and returns 1
                        // without routing.
                        if(!isOpen){
                            return ret;
                        }

                        callMethod(act,realPath, uriParams);
                    }
                }
            }

        }else {
            Log.d(TAG, "scheme error");
        }
        return ret;
    }


    /**
     * @param moduleName 模块名
     * @param pathName 路径名
     */
    public void openWithParams(Activity act,String moduleName, String pathName, HashMap<String,Object> tempParams) {
        // The module and path names are matched exactly as given, without lower-casing, so callers
        // must pass the lower-case forms stored from the XML. Failures are only logged.
        UriParams uriParams = new UriParams(tempParams);
        if (moduleHashMap.get(moduleName) == null) {
            Log.d(TAG, "not find module");
        }else {
            Module.Path realPath = findPath(moduleHashMap.get(moduleName).getPathHashMap(), pathName, uriParams.params);
            if(realPath == null){
                Log.d(TAG, "not find path");
            }else {
                callMethod(act,realPath, uriParams);
            }
        }
    }



    private void callMethod(Activity act, Module.Path realPath, UriParams uriParams) {

        Set<Map.Entry<String,Module.Path.Params>> paramsEntries = realPath.getParamsHashMap().entrySet();
        // Routing happens only while transformData is false.
        if (!transformData) {
            callRouter(act,paramsEntries,uriParams,realPath);
        }
    }

    private void callRouter(Activity act,Set<Map.Entry<String,Module.Path.Params>> paramsEntries, UriParams uriParams, Module.Path realPath) {
        for (Map.Entry<String, Module.Path.Params> paramsEntry : paramsEntries) {
            // String.valueOf turns null into the text "null", which is why the missing-value check
            // below compares against "null". When the caller gave no value for a declared
            // parameter, or an empty one, the declared default is stored. For example, a declared
            // value "1" for a parameter the caller left out puts "1" into the map.
            if (!TextUtils.isEmpty(String.valueOf(paramsEntry.getValue().getValue()))) {
                if (TextUtils.isEmpty(String.valueOf(uriParams.params.get(paramsEntry.getValue().getParamsName()))) ||
                        TextUtils.equals(String.valueOf(uriParams.params.get(paramsEntry.getValue().getParamsName())),"null")) {
                    uriParams.params.put(paramsEntry.getValue().getParamsName(), paramsEntry.getValue().getValue());
                }
            }
            // A present value is moved from the declared name to realName. For example, name "id"
            // with realName "cardId" and incoming id=5 leaves cardId=5 and removes "id".
            if (!TextUtils.isEmpty(paramsEntry.getValue().getRealName()) && (!TextUtils.isEmpty(String.valueOf(uriParams.params.get(paramsEntry.getValue().getParamsName())))
                    && !String.valueOf(uriParams.params.get(paramsEntry.getValue().getParamsName())).equals("null")
            )) {
                uriParams.params.put(paramsEntry.getValue().getRealName(), uriParams.params.get(paramsEntry.getValue().getParamsName()));
                uriParams.params.remove(paramsEntry.getValue().getParamsName());
            }
        }

        final String scheme = realPath.getScheme();
        final String host =  realPath.getHost();
        final String routerPath = realPath.getRouterPath();

        // These entries are added after renaming, so they replace any incoming parameters named
        // "activity" or "context".
        uriParams.params.put("activity", act);
        uriParams.params.put("context", act);

        // The Reject callback only logs a routing failure. open has already set its result to 1,
        // so the return value does not reflect this failure.
        AndroidRouter.open(scheme, host, routerPath, uriParams.params).call(new Reject() {
            @Override
            public void call(Exception e) {
                Log.d("mwap","error：scheme=="+scheme+"==host=="+host+"==path=="+routerPath);
            }
        });
    }

    /**
     * Among paths with the requested name whose declared params include every incoming key, the
     * one with the fewest declared params wins, and on a tie the first one is kept. For example,
     * incoming {id} with paths A{id,name} and B{id} selects B. The incoming map here has not yet
     * received defaults or renamed keys.
     */
    private Module.Path findPath(List<Module.Path> pathMap, String pathName, Map<String, Object> tempParams) {

        int paramsNum = 0;
        Module.Path realPath = null;
        for (int i = 0; i < pathMap.size(); i++) {
            if (pathMap.get(i).getPathName().equals(pathName)) {
                boolean isMatching = isInclude(pathMap.get(i).getParamsHashMap(), tempParams);
                if (isMatching) {
                    if(realPath == null) {
                        paramsNum = pathMap.get(i).getParamsHashMap().size();
                        realPath = pathMap.get(i);
                    }else if(pathMap.get(i).getParamsHashMap().size() < paramsNum) {
                        paramsNum =  pathMap.get(i).getParamsHashMap().size();
                        realPath = pathMap.get(i);
                    }
                }

            }
        }

        if(realPath == null) {
            // If no path matches by parameters, the method falls back to a path flagged with the
            // open-params attribute.
            realPath = findPath(pathMap, pathName);
        }

        return realPath;
    }

    /**
     * Returns the first path with this name that has the open-params flag set, whatever the
     * incoming parameters are, or null if there is none.
     */
    private Module.Path findPath(List<Module.Path> pathMap, String pathName) {
        int size = pathMap.size();
        for (int i = 0; i < size; ++i) {
            Module.Path curPath = pathMap.get(i);
            if (curPath.isOpenParamsFlag() && curPath.getPathName().equals(pathName)) {
                return curPath;
            }
        }
        return null;
    }

    /**
     * 判断url中传入的参数是否数组满足某一path所需参数
     *
     * @param xmlParamMap 某一path中需要的参数
     * @param tempParams 传入的参数
     */
    private static boolean isInclude(HashMap<String, Module.Path.Params> xmlParamMap, Map<String, Object> tempParams) {
        // Returns true when every incoming key is declared on the path, so an empty incoming map
        // matches any path. Declared params do not have to be present, and the isRequare flag is
        // not checked here.
        Set<Map.Entry<String, Object>> urlParamEntries = tempParams.entrySet();
        boolean isIncludeAll = true;
        for (Map.Entry<String, Object> urlParamEntry : urlParamEntries) {
            if (!xmlParamMap.containsKey(urlParamEntry.getKey())) {
                isIncludeAll = false;
                break;
            }
        }
        return isIncludeAll;
    }

}
