/*
 * Describes a named module as an ordered list of routes, each route carrying a scheme, host and
 * router path plus a map of named parameters. A caller builds a Module, creates Path objects,
 * attaches Params to each Path with putParams and adds the Path with addPath; both add methods
 * skip null. The getters hand back the live list and map, so changes made through them show up in
 * the Module itself.
 */
package com.syvero.tcreader.mwap.appui.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Module {
    public Module(String moduleName) {
        this.moduleName = moduleName;
    }

    private String moduleName;
    /**
     * Despite its name this is a List: entries keep insertion order, and the same Path can appear
     * more than once.
     */
    private List<Path> pathHashMap = new ArrayList<>();

    /**
     * Null is dropped silently rather than stored; if setPathHashMap was given null, this call
     * throws NullPointerException.
     */
    public void addPath(Path path) {
        if (null != path) {
            pathHashMap.add(path);
        }
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public List<Path> getPathHashMap() {
        return pathHashMap;
    }

    /**
     * Replaces the list outright, so later addPath calls append to the list object the caller
     * passed in.
     */
    public void setPathHashMap(List<Path> pathHashMap) {
        this.pathHashMap = pathHashMap;
    }

    public static class Path {
        private String pathName;
        private String scheme;
        private String host;
        private String routerPath;
        /**
         * Defaults to true; the constructor does not set it, so only setCanFinish changes it.
         */
        private boolean isCanFinish = true;//是否是可关闭模块
        /**
         * Keyed by each Params' paramsName, so at most one Params per name is held.
         */
        private HashMap<String, Params> paramsHashMap = new HashMap<>();

        public Path(String pathName, String scheme, String host, String routerPath) {
            this.pathName = pathName;
            this.scheme = scheme;
            this.host = host;
            this.routerPath = routerPath;
        }

        /**
         * Reads the private paramsName directly, which the enclosing class may do; a second Params
         * with the same name replaces the first, and a null name is stored under the null key that
         * HashMap allows.
         */
        public void putParams(Params params) {
            if (null != params)
                paramsHashMap.put(params.paramsName, params);
        }

        public String getScheme() {
            return scheme;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getRouterPath() {
            return routerPath;
        }

        public void setRouterPath(String routerPath) {
            this.routerPath = routerPath;
        }

        public boolean isCanFinish() {
            return isCanFinish;
        }

        public void setCanFinish(boolean canFinish) {
            isCanFinish = canFinish;
        }

        public String getPathName() {
            return pathName;
        }

        public void setPathName(String pathName) {
            this.pathName = pathName;
        }

        public HashMap<String, Params> getParamsHashMap() {
            return paramsHashMap;
        }

        public void setParamsHashMap(HashMap<String, Params> paramsHashMap) {
            this.paramsHashMap = paramsHashMap;
        }

        /**
         * Params is an inner, not static, class, so each instance needs an enclosing Path and is
         * created as path.new Params(...); it is still not part of that Path's map until putParams
         * is called.
         */
        public class Params {
            private String paramsName;//参数名
            private String realName;//中文名
            private Object value = null;
            /**
             * The -2 and the other initial values are always overwritten, because the only
             * constructor assigns every field.
             */
            private int cardType = -2;
            private boolean isRequare = false;

            public Params(String paramsName, String realName, int cardType, Object value, boolean isRequare) {
                this.paramsName = paramsName;
                this.realName = realName;
                this.cardType = cardType;
                this.value = value;
                this.isRequare = isRequare;
            }

            public String getParamsName() {
                return paramsName;
            }

            public void setParamsName(String paramsName) {
                this.paramsName = paramsName;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public int getCardType() {
                return cardType;
            }

            public void setCardType(int cardType) {
                this.cardType = cardType;
            }

            public Object getValue() {
                return value;
            }

            public void setValue(Object value) {
                this.value = value;
            }

            public boolean isRequare() {
                return isRequare;
            }

            public void setRequare(boolean requare) {
                isRequare = requare;
            }
        }
    }
}
