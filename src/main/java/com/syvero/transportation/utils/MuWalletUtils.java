/*
 * Holds stateless wallet helpers: amount display, the recharge limit test, email and phone checks,
 * and the request sign. The sign methods chain: the map from javaBean2Map fits getSignString,
 * whose text getMD5Sign hashes into upper-case MD5 hex.
 */
package com.syvero.transportation.utils;

import android.text.TextUtils;

import com.syvero.tuser.common.utils.errorcode.EncryptUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Amounts (fen to yuan), the request sign and the input checks of the wallet.
 */
public class MuWalletUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** Fen as yuan with two decimals, e.g. "1234" gives "12.34"; not a number gives "0.00". */
    public static String countShowAmount(String fen) {
        try {
            // movePointLeft(2) divides by 100 and ROUND_DOWN cuts extra digits, e.g. "5" gives
            // "0.05" and "12.345" gives "0.12"; null or non-numeric text lands in the catch.
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }

    public static String countShowAmount(int fen) {
        return countShowAmount(String.valueOf(fen));
    }

    /** Whether the balance after recharging the value stays within the highest balance. */
    public static boolean isRechargeValueAllowed(int balance, int rechargeValue, int maxBalance) {
        // E.g. balance 95000 plus recharge 5000 against 100000 gives exactly 100000, which is
        // allowed; 5001 is not.
        return balance + rechargeValue <= maxBalance;
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
    }

    public static boolean isPhoneNum(String text) {
        return !TextUtils.isEmpty(text) && PHONE.matcher(text).matches();
    }

    /** The bean's own fields by name, without static ones and empty values. */
    public static Map<String, Object> javaBean2Map(Object bean) throws IllegalAccessException {
        Map<String, Object> map = new TreeMap<>();
        // Walks up to Object so inherited fields count; a superclass field of the same name, read
        // later, replaces the subclass's value.
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(bean);
                // Only null and the exact empty string are dropped; 0, false and " " stay.
                if (value != null && !"".equals(value)) {
                    map.put(field.getName(), value);
                }
            }
        }
        return map;
    }

    /** "k1=v1&k2=v2" in key order, leaving out the sign itself. */
    public static String getSignString(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap orders keys for any map passed in, e.g. {b=2, sign=x, a=1} gives
        // "a=1&b=2"; an empty map gives "".
        for (Map.Entry<String, Object> e : new TreeMap<>(map).entrySet()) {
            if ("sign".equals(e.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    public static String getMD5Sign(String text) {
        return EncryptUtil.getMD5(text).toUpperCase();
    }
}
