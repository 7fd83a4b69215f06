/*
 * Splits a handler name of the form type_module_method at its first two underscores into three
 * parts, kept in plain fields with getters and setters. Anything after the second underscore,
 * including further underscores, becomes the method name.
 */
package com.syvero.toongine.adapter.provider.nativesupt;

public class HandlerNameBean {

    private static final String FLAG = "_";

    //类型（action/event）
    private String typeName;

    //模块名（app,files...）
    private String moudleName;

    //方法名(shutdown,getStorage...)
    private String methodName;


    /**
     * With no underscore all three parts stay null, and with only one underscore just the type is
     * set. Example: "action_app_shutdown" gives "action", "app" and "shutdown", and
     * "action_net_a_b" gives method "a_b". A null name throws NullPointerException at indexOf.
     */
    public HandlerNameBean(String handlerName) {
        int oneBegin = handlerName.indexOf(FLAG);
        if (oneBegin != -1) {
            //类型
            typeName = handlerName.substring(0, oneBegin);
            //取得模块名
            int twoBegin = handlerName.indexOf(FLAG, oneBegin +
                    FLAG.length());
            if (twoBegin != -1) {
                moudleName = handlerName.substring(oneBegin +
                        FLAG.length(), twoBegin);
                //取得方法名
                methodName = handlerName.substring(twoBegin + FLAG.length());
            }
        }

    }


    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String type) {
        this.typeName = type;
    }

    public String getMoudleName() {
        return moudleName;
    }

    public void setMoudleName(String moudleName) {
        this.moudleName = moudleName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
