/*
 * Routes the text decoded from a QR scan to whatever should open it, and shows a dialog when
 * nothing was decoded. dealScanResult first lets ScanRouter.customDeal claim the text. Next it
 * tries the rules from the asset XML, whose list getScanOpenConfig builds. If no rule matches, it
 * falls back to the business-card prefix check, then to returning, browsing or displaying the raw
 * text. Config-center values fetched once per scan feed both the rule prefixes (through severKey)
 * and the card prefix. The isFirst flag is shared between dealScanResult and the dialog callback
 * so that only one failure dialog is raised at a time.
 */
package com.syvero.toon.scan.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.syvero.toon.scan.R;
import com.syvero.toon.scan.bean.ScanResultConfig;
import com.syvero.toon.scan.presenter.ScannerPresenter;
import com.syvero.toon.scan.router.ConfigCenterModuleRouter;
import com.syvero.toon.scan.router.ScanRouter;
import com.syvero.toon.scan.view.ScanResultActivity;
import com.syvero.tutils.TAppManager;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class ScanResultUtil {
    /**
     * Set when the decode-failure dialog is shown and cleared from the dialog's callback, so
     * repeated empty results while the dialog is open do not stack dialogs; being an instance
     * field, the guard only spans calls on the same ScanResultUtil object.
     */
    private boolean isFirst = false;
    private static final String TAG_ITEM = "item";
    private static final String ATTRIBUTE_NAME = "name";
    private static final String ATTRIBUTE_FILTER = "filter";
    private static final String ATTRIBUTE_SEVER_KEY = "severKey";
    private static final String ATTRIBUTE_TYPE = "type";
    private static final String ATTRIBUTE_ROUTER_PATH = "routerPath";
    private static final String ATTRIBUTE_HOST = "host";
    private static final String ATTRIBUTE_SCHEME = "scheme";
    private static final String ATTRIBUTE_PARAMETER_NAME = "parameterName";
    private static final String ATTRIBUTE_IS_ADD_USER_ID = "isAddUserId";

    /**
     * 解析扫码结果
     *
     * @param scanMessage
     */
    public void dealScanResult(Activity activity, String scanMessage, List<ScanResultConfig> scanResultConfigs) {
        // A null or empty message means decoding failed and leads to the dialog branch instead of
        // any routing.
        if (!TextUtils.isEmpty(scanMessage)) {
            //自定义处理部分
            if (!new ScanRouter().customDeal(activity, scanMessage)) {
                // Server values for every key in getKeyList are fetched once and reused both for
                // per-rule prefix overrides and for the card prefix below; the map may be null,
                // and both uses check for that.
                Map<String, String> control = new ConfigCenterModuleRouter().getControlConfigValue(getKeyList());
                //通过配置文件对各类型二维码进行处理
                if (handleResultByConfig(activity, scanMessage, scanResultConfigs, control)) {
                    activity.finish();
                } else {
                    String tqrCode = null;
                    if (control != null) {
                        // The card-URL prefix comes from the config center first, with the
                        // built-in default used when the key is absent or empty.
                        tqrCode = control.get("QRCodeURL_ScanQRCod");
                    }
                    if (TextUtils.isEmpty(tqrCode)) {
                        tqrCode = "http://qrcode.example/index.html?";
                    }
                    // Both the prefix and the "vcardUrl:" marker must be present; a URL with the
                    // right prefix but no marker falls through to the generic branches.
                    if (scanMessage.startsWith(tqrCode)
                            && scanMessage.contains("vcardUrl:")) {
                        new ScanRouter().openTCard(activity, scanMessage);
                        activity.finish();
                    } else {
                        // With the static ScannerPresenter.handleResult at 0 the raw text is
                        // handed back to the calling activity as "scanResult" with RESULT_OK;
                        // otherwise http and https links open in the common web page and any other
                        // text is shown in ScanResultActivity.
                        if (ScannerPresenter.handleResult == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("scanResult", scanMessage);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        } else if (scanMessage.startsWith("http://") || scanMessage.startsWith("https://")) {
                            new ScanRouter().openCommonWeb(activity, scanMessage);
                            activity.finish();
                        } else {
                            Intent intent = new Intent(activity, ScanResultActivity.class);
                            intent.putExtra("extra_name_result", scanMessage);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                }
            }
        } else {
            if (!isFirst) {
                isFirst = true;
                showDialog(activity, activity.getResources().getString(R.string.no_qrcode_decode_fail));
            }
        }
    }

    /**
     * Keys requested from the config center in dealScanResult; it includes the key read for the
     * card prefix.
     */
    private List<String> getKeyList() {
        List<String> keyList = new ArrayList<>();
        keyList.add("QRCodeURL_ScanQRCod");
        keyList.add("GoToonURL_Office");
        keyList.add("GoToonURL_CardAndGroup");
        keyList.add("QRCodeURL_trqcode_plug");
        keyList.add("GoToonURL_QRCode");
        keyList.add("QRCodeURL_pc_scan_login");
        keyList.add("QRCodeURL_goGroupChat");
        keyList.add("QRCodeURL_webview");
        keyList.add("QRCodeURL_water");
        keyList.add("QRCodeURL_goDiChanToon");
        keyList.add("QRCodeURL_goQiToon");
        keyList.add("QRCodeURL_oauth_connect");
        keyList.add("QRCodeURL_fir_im");
        return keyList;
    }

    private void showDialog(Activity activity, String title) {
        // One-button dialog with the failure text as its title; the resolve callback below is what
        // allows the next failure dialog to appear.
        CPromise cPromise = new ScanRouter().openDialogUtils(activity, title, "", "", activity.getString(R.string.confirm));
        if (cPromise != null) {
            cPromise.call(new Resolve<Integer>() {
                @Override
                public void call(Integer value) {
                    isFirst = false;
                }
            });
        }
    }


    private String getValue(String value, String key) {
        int indexOf = value.indexOf(key);
        int endIndex = value.indexOf("&", indexOf);
        if (endIndex == -1) {
            return value.substring(indexOf + key.length() + 1);
        } else {
            return value.substring(indexOf + key.length() + 1, endIndex);
        }
    }

    /**
     * Parses the bundled config_scan_result_open.xml into one ScanResultConfig per item element,
     * in document order, which is also the order in which handleResultByConfig tries them.
     */
    public List<ScanResultConfig> getScanOpenConfig() {
        InputStream inStream = null;
        List<ScanResultConfig> settings = null;
        try {
            String configFilePath = "config_scan_result_open.xml";
            inStream = TAppManager.getContext().getAssets().open(configFilePath);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inStream, "utf-8");
            int type = parser.getEventType();
            ScanResultConfig scanResultConfig = null;
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_DOCUMENT:
                        // The list is created on the first event, so a null result only comes from
                        // failing to open or feed the asset.
                        settings = new ArrayList<>();
                        break;
                    case XmlPullParser.END_TAG:
                        // An item is committed only at its own end tag; the null check keeps an
                        // item end tag without a matching start from adding anything.
                        if (TAG_ITEM.equals(parser.getName()) && scanResultConfig != null && settings != null) {
                            settings.add(scanResultConfig);
                            scanResultConfig = null;
                        }
                        break;
                    case XmlPullParser.START_TAG:
                        if (TAG_ITEM.equals(parser.getName())) {
                            scanResultConfig = new ScanResultConfig();
                            String name = parser.getAttributeValue(null, ATTRIBUTE_NAME);
                            // Each attribute is copied only when present and non-empty, leaving
                            // the bean's own default otherwise.
                            if (!TextUtils.isEmpty(name)) {
                                scanResultConfig.setName(name);
                            }
                            String filter = parser.getAttributeValue(null, ATTRIBUTE_FILTER);
                            if (!TextUtils.isEmpty(filter)) {
                                scanResultConfig.setFilter(filter);
                            }
                            String severKey = parser.getAttributeValue(null, ATTRIBUTE_SEVER_KEY);
                            if (!TextUtils.isEmpty(severKey)) {
                                scanResultConfig.setSeverKey(severKey);
                            }
                            String typeStr = parser.getAttributeValue(null, ATTRIBUTE_TYPE);
                            // Type "1" also reads the router fields, type "3" needs nothing more,
                            // and any other value, including a missing type, reads isAddUserId;
                            // Boolean.parseBoolean yields true only for "true" in any letter case.
                            if (TextUtils.equals("1", typeStr)) {
                                String urlPath = parser.getAttributeValue(null, ATTRIBUTE_ROUTER_PATH);
                                String host = parser.getAttributeValue(null, ATTRIBUTE_HOST);
                                String scheme = parser.getAttributeValue(null, ATTRIBUTE_SCHEME);
                                String parameterName = parser.getAttributeValue(null, ATTRIBUTE_PARAMETER_NAME);
                                scanResultConfig.setType(typeStr);
                                if (!TextUtils.isEmpty(urlPath)) {
                                    scanResultConfig.setRouterPath(urlPath);
                                }
                                if (!TextUtils.isEmpty(host)) {
                                    scanResultConfig.setHost(host);
                                }
                                if (!TextUtils.isEmpty(scheme)) {
                                    scanResultConfig.setScheme(scheme);
                                }
                                if (!TextUtils.isEmpty(parameterName)) {
                                    scanResultConfig.setParameterName(parameterName);
                                }
                            } else if (TextUtils.equals("3", typeStr)) {
                                scanResultConfig.setType(typeStr);
                            } else {
                                scanResultConfig.setType(typeStr);
                                String isAddUserId = parser.getAttributeValue(null, ATTRIBUTE_IS_ADD_USER_ID);
                                if (!TextUtils.isEmpty(isAddUserId)) {
                                    scanResultConfig.setAddUserId(Boolean.parseBoolean(isAddUserId));
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                type = parser.next();
            }
            return settings;
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.getStackTrace();
                }
            }
        }
        return settings;
    }

    /**
     * Walks the rules in order and acts on the first one whose prefix and filter both match; the
     * return value tells dealScanResult whether a target was launched.
     */
    private boolean handleResultByConfig(Activity activity, String scanMessage, List<ScanResultConfig> scanResultConfigs, Map<String, String> control) {
        boolean isConfig = false;
        if (scanResultConfigs != null && scanResultConfigs.size() != 0) {
            for (ScanResultConfig config : scanResultConfigs) {
                String name = config.getName();
                // A rule with a severKey uses the config-center value as its prefix when that
                // value is non-empty, otherwise its own name.
                if (control != null && !TextUtils.isEmpty(config.getSeverKey()) && !TextUtils.isEmpty(control.get(config.getSeverKey()))) {
                    name = control.get(config.getSeverKey());
                }
                // The non-empty check is on the rule's own name even when the prefix came from the
                // config center.
                if (!TextUtils.isEmpty(config.getName()) && scanMessage.startsWith(name)) {
                    // The filter is tested only on the text after the prefix: a prefix "abc:" with
                    // message "abc:id=7" leaves "id=7".
                    String result = scanMessage.substring(name.length());
                    String filter = config.getFilter();
                    if (!TextUtils.isEmpty(filter)) {
                        // "|" separated filters match any, "," separated filters must all match
                        boolean isFlag = true;
                        // "a|b" splits into two parts and either may match; "a,b" stays one part
                        // on the "|" split, so it is re-split on "," and both must match; "a|b,c"
                        // keeps OR mode with "b,c" as one literal part.
                        String[] filters = filter.split("\\|");
                        if (filters.length <= 1 && filter.contains(",")) {
                            filters = filter.split(",");
                            isFlag = false;
                        }
                        if (filters.length > 0) {
                            for (String str : filters) {
                                if (isFlag) {
                                    isConfig = result.contains(str);
                                    if (isConfig) {
                                        break;
                                    }
                                } else {
                                    isConfig = result.contains(str);
                                    if (!isConfig) {
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        isConfig = true;
                    }
                    // Each branch ends the loop, so later rules never run once one has launched; a
                    // prefix match whose filter fails leaves isConfig false and the search
                    // continues.
                    if (isConfig) {
                        if (TextUtils.equals("1", config.getType())) {
                            HashMap<String, Object> paramsMap = new HashMap<>();
                            paramsMap.put("activity", activity);
                            if (TextUtils.isEmpty(config.getParameterName())) {
                                // The scan text is passed under the rule's parameterName, or under
                                // "scanResult" when none is configured, next to the activity.
                                paramsMap.put("scanResult", scanMessage);
                            } else {
                                paramsMap.put(config.getParameterName(), scanMessage);
                            }
                            // Type "1" opens the route named by the rule's scheme, host and
                            // routerPath.
                            com.solbeto.router.AndroidRouter.open(config.getScheme(), config.getHost(), config.getRouterPath(), paramsMap).call();
                            break;
                        } else if (TextUtils.equals("3", config.getType())) {
                            // Type "3" hands the raw text to the system as a VIEW intent for
                            // whichever app handles that URI.
                            Intent router = new Intent(Intent.ACTION_VIEW, Uri.parse(scanMessage));
                            activity.startActivity(router);
                            break;
                        } else {
                            if (config.isAddUserId()) {
                                // The user id from the toon user provider is appended as a
                                // "userId" query parameter; if the lookup or cast throws, the URL
                                // is opened without it.
                                Uri.Builder builder = Uri.parse(scanMessage).buildUpon();
                                try {

                                    Map<String, Object> userValueMap = (Map<String, Object>)
                                            AndroidRouter.open("toon", "TUserProvider", "/getUserInfo").getValue();
                                    builder.appendQueryParameter("userId", (String) userValueMap.get("userId"));
                                } catch (Exception e) {
                                    Log.v("SCAN", "EXTRA PARAMS ERROR");
                                }
                                scanMessage = builder.toString();
                            }
                            new ScanRouter().openCommonWeb(activity, scanMessage);
                            break;
                        }
                    }
                }
            }
        }
        // The result reflects the last filter evaluated, so it is true only when the loop left
        // through one of the launch branches.
        return isConfig;
    }
}
