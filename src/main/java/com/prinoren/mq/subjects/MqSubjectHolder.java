/*
 * Wraps one reflected handler method together with its owning class and its parameter names and
 * types, and calls it with arguments taken from a map. invoke times tryInvoke and logs the topic,
 * the holder's simple name and the elapsed milliseconds. tryInvoke reuses one owner instance per
 * class from a static map shared by all holders, creating it on first use with the no-argument
 * constructor. It then builds the argument array and invokes the method; any exception is logged
 * and yields null.
 */
package com.prinoren.mq.subjects;

import android.util.Log;

import com.prinoren.core.utils.MethodParamsParser;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MqSubjectHolder {
    private static final String TAG = "MqSubjectHolder";
    private Method target;
    private String args;
    private Class owner;
    private String types;
    private boolean runOnUiThread = false;
    /**
     * Keyed by owner class, so all handlers of the same class share one instance and its state.
     */
    private static final Map<Class, Object> sOwnerObjectMap = new HashMap<>();

    public MqSubjectHolder(boolean runOnUiThread, Class owner, Method target, String args, String types) {
        this.owner = owner;
        this.target = target;
        this.args = args;
        this.types = types;
        this.runOnUiThread = runOnUiThread;
    }

    public Class getOwner() {
        return owner;
    }

    public Method getTarget() {
        return target;
    }

    public String getTypes() {
        return types;
    }

    public String getArgs() {
        return args;
    }

    public boolean isRunOnUiThread() {
        return runOnUiThread;
    }

    public Object invoke(String topic, Map<String, Object> params) {
        long start = System.currentTimeMillis();
        Object result = tryInvoke(params);
        long end = System.currentTimeMillis() - start;
        Log.d(TAG, String.format(Locale.getDefault(), "TOPIC %s\n%s [%sms]", topic, getMqMethodSimpleName(), end));
        return result;
    }

    private Object tryInvoke(Map<String, Object> params) {
        Object result = null;
        try {
            // 关于Method的invoke方法分几个参数:
            // 没有参数的直接time.invoke(getTime);
            // 有一个参数的time.invoke(setTime, 2017);
            // 有多个参数的就是用一个Object[]数组装
            Object[] args2;
            Object ownerObject = sOwnerObjectMap.get(owner);
            if (ownerObject == null) {
                ownerObject = owner.newInstance();
                sOwnerObjectMap.put(owner, ownerObject);
            }

            // 往下游传参数
            if (isJustMap()) {
                // 如果本层只想接收一个 Map 数据并把它"原封不动"传给下游, 不用在这里转换, 直接将当前 Map 对象给反射调用即可
                args2 = new Object[]{params};
            } else {
                // 其它情况
                args2 = MethodParamsParser.convert(params, args, types);
            }

            // A null array from the converter means the method is called with no arguments.
            if (args2 == null) {
                result = target.invoke(ownerObject);
            } else {
                result = target.invoke(ownerObject, args2);
            }
        } catch (Exception e) {
            Log.w(TAG, "invoke input params: " + params.toString() + " target want: " + types, e);
        }
        return result;
    }

    public String getMqMethodSimpleName() {
        // For example, clearCache gives
        // "-com.syvero.customhomepage.CustomHomePageLifeCycle#clearCache", the key SubCollector
        // uses to reject duplicates.
        return '-' + owner.getCanonicalName() + '#' + target.getName();
    }

    private boolean isJustMap() {
        String[][] argsAndTypes = MethodParamsParser.parseArgsAndTypes(args, types);
        String[] parseTypes = argsAndTypes[1];
        // True only when parsing yields exactly one type and that type's name contains "Map"; it
        // is a substring test, so any type name containing Map qualifies.
        return parseTypes.length == 1 && parseTypes[0].contains("Map");
    }
}
