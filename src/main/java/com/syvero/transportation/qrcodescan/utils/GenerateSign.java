/*
 * Computes a request signature: the map's entries, in ascending key order, are joined as key=value
 * pairs separated by '&'. The secret is appended with no separator, and the upper-cased MD5 of the
 * whole string is returned.
 */
package com.syvero.transportation.qrcodescan.utils;

import com.syvero.tuser.common.utils.errorcode.EncryptUtil;

import java.util.Iterator;
import java.util.TreeMap;

public class GenerateSign {

    /**
     * 按key字典排序
     * @param params 原参数
     * @param appSecret 密钥
     * @return 大写的MD5签名，拼接失败时返回空串
     */
    public static String generateAuthSignFromParams(TreeMap<String, Object> params, String appSecret) {
        StringBuilder overAll = new StringBuilder();
        Iterator<String> keys = params.keySet().iterator();
        String overall = "";

        try {
            while(keys.hasNext()) {
                String value = keys.next();
                overAll.append(value + "=" + params.get(value) + "&");
            }

            // Drops the trailing '&', so {a=1, b=2} with secret s hashes "a=1&b=2s". On an empty
            // map the index is -1; the exception is caught and "" is returned.
            overAll.deleteCharAt(overAll.length() - 1);
            overAll.append(appSecret);
        } catch (Exception e) {
            return overall;
        }

        overall = EncryptUtil.getMD5(overAll.toString()).toUpperCase();
        return overall;
    }
}
