/*
 * Splits a taip or taips URL into its scheme, its query parameters and a proxy base URL. An http
 * or https base URL is produced only for those two schemes. All parsing happens once in the
 * constructor; the getters just return the stored results. appendIC also uses the stored domain to
 * look up the ic value.
 */
package com.syvero.taip;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Set;

class TaipParser {
    private String proxyDomain;
    private String scheme;
    /**
     * Parameters from the URL's query, plus a raw naap entry; getSelfParams hands out copies of
     * this map.
     */
    private HashMap<String, String> mSelfParams = new HashMap<>();

    TaipParser(String taipUrl) {
        if (TextUtils.isEmpty(taipUrl)) {
            return;
        }
        //taip协议
        Uri uri = Uri.parse(taipUrl);
        scheme = uri.getScheme();
        // The query is read from the URL with the naap tail cut off, so characters inside naap's
        // value never become keys of their own.
        uri = Uri.parse(parseNaap(taipUrl));
        Set<String> keys = uri.getQueryParameterNames();
        for (String key : keys) {
            // Empty keys, e.g. from a trailing "&", are skipped.
            if (!TextUtils.isEmpty(key)) {
                mSelfParams.put(key, uri.getQueryParameter(key));
            }
        }
        //获取taip://domain/path或taips://domain/path里的domain
        if ("taip".equals(scheme)) {
            // The untruncated URL is rewritten here. Any other scheme is left as it is.
            taipUrl = taipUrl.replace("taip://", "http://");
        } else if ("taips".equals(scheme)){
            taipUrl = taipUrl.replace("taips://", "https://");
        }
                // 去除查询参数
        int singleIndex = taipUrl.indexOf("?");
        if (singleIndex != -1) {
            taipUrl = taipUrl.substring(0, singleIndex);
        }
        proxyDomain = taipUrl;
                // 去除行为部分
        int lastQuestionIndex = taipUrl.indexOf("authentication");
        if (lastQuestionIndex != -1) {
            proxyDomain = taipUrl.substring(0, lastQuestionIndex - 1);
        }
    }

    private String parseNaap(String taipUrl) {
        // Everything after "naap=" is kept verbatim, including later "&" or "?". The separator
        // before it stays on the truncated URL.
        int naapIndex = taipUrl.indexOf("naap=");
        if (naapIndex != -1) {
            String naapValue = taipUrl.substring(naapIndex + 5, taipUrl.length());
            taipUrl = taipUrl.substring(0, naapIndex);
            mSelfParams.put("naap", naapValue);
        }
        return taipUrl;
    }

    public String getScheme() {
        return scheme;
    }

    HashMap<String, String> getSelfParams() {
        // 返回参数的副本
        return new HashMap<>(mSelfParams);
    }

    String getProxyDomain() {
        return proxyDomain;
    }

    String appendIC(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String format;
        if (url.contains("?")) {
            format = "&%s=%s";
        } else {
            format = "?%s=%s";
        }
        // "%" is doubled so String.format reads the URL literally. "a?b=50%" yields "a?b=50%&ic="
        // followed by the ic value.
        format = url.replace("%", "%%") + format;
        return String.format(format, "ic", KeysManager.getInstance().getOrCreateIC(proxyDomain));
    }

    boolean isTaip() {
        // Only these two schemes count; scheme is null for empty input.
        return TextUtils.equals("taip", scheme) || TextUtils.equals("taips", scheme);
    }
}
