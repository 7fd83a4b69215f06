/*
 * Models a route table in which a module name owns an ordered list of paths, and each path carries
 * a scheme, host and router path plus named parameters. Path is an inner class of Module and
 * Params an inner class of Path, so a Path must be created through a Module instance and a Params
 * through a Path instance. Paths are appended with addPath and parameters are registered with
 * putParams. The getters hand back the live collections, so callers that change them change the
 * module itself.
 */
package com.valsalin.tmwap.toonprotocol.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 路由的实体对象类。
 */
public class Module {
    private String moduleName;
    /**
     * Despite its name this is an ordered list: insertion order is kept and the same path may be
     * added more than once.
     */
    private List<Path> pathHashMap = new ArrayList<>();


    /**
     * Null paths are dropped without notice, and there is no check for duplicates.
     */
    public void addPath(Path path) {
        if (path != null) {
            pathHashMap.add(path);
        }
    }

    public Module(String moduleName) {
        this.moduleName = moduleName;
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
     * Replaces the list wholesale; pass a non-null list, since addPath appends to it directly.
     */
    public void setPathHashMap(List<Path> pathHashMap) {
        this.pathHashMap = pathHashMap;
    }


    public class Path {

        public Path(String pathName, String scheme, String host, String routerPath) {
            this.pathName = pathName;
            this.scheme = scheme;
            this.host = host;
            this.routerPath = routerPath;
        }

        /**
         * Defaults to true and stays so unless setCanFinish is called, because the constructor
         * does not touch it.
         */
        private boolean isCanFinish = true;


        private String pathName;
        private String scheme;
        private String host;
        private String routerPath;
        private boolean isOpenParamsFlag = false; //是否打开运营位


        /**
         * Keyed by the parameter's paramsName, so a second parameter with the same name replaces
         * the first; null parameters are ignored.
         */
        public void putParams(Params params) {
            if (params != null) {
                paramsHashMap.put(params.paramsName, params);
            }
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

        public boolean isOpenParamsFlag() {
            return isOpenParamsFlag;
        }

        public void setOpenParamsFlag(boolean openParamsFlag) {
            isOpenParamsFlag = openParamsFlag;
        }

        public boolean isCanFinish() {
            return isCanFinish;
        }

        public void setCanFinish(boolean canFinish) {
            isCanFinish = canFinish;
        }

        /**
         * Declared after some methods but initialised with the instance before the constructor
         * body runs, so putParams works on a freshly built Path.
         */
        private HashMap<String, Params> paramsHashMap = new HashMap<>();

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
         * Non-static inner class, so each instance is bound to the Path that created it; the
         * single constructor sets all five fields, so the field initialisers are always
         * overwritten.
         */
        public class Params {
            private String paramsName;
            private String realName;
            private int cardType = -2;
            private Object value;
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
