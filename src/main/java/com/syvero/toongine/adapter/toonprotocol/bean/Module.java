/*
 * Holds one module's partial route table. A named Module owns a list of Path entries. Each Path
 * gives a scheme, host and router path, two behaviour flags, and a map of Params keyed by
 * parameter name. Path and Params are inner (non-static) classes, so they are built through an
 * enclosing instance, as module.new Path(...) and path.new Params(...). The getters hand back the
 * live list and map, so whatever a caller changes through them changes the module itself.
 */
package com.syvero.toongine.adapter.toonprotocol.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Module {
    private String moduleName;//模块自身名称
    /**
     * Despite its name this is a List: insertion order is kept, duplicates are allowed, and
     * addPath skips null.
     */
    private List<Path> pathHashMap = new ArrayList<>();//非完整路由表

    public Module(String moduleName) {
        this.moduleName = moduleName;
    }

    public void addPath(Path path){
        if(path != null){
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

    public void setPathHashMap(List<Path> pathHashMap) {
        this.pathHashMap = pathHashMap;
    }

    /**
     * Each Path keeps a hidden reference to the Module it was created through.
     */
    public class Path {
        private String pathName;
        private String scheme;
        private String host;
        private String routerPath;
        /**
         * Defaults until set: parameter opening is off and the path can finish.
         */
        private boolean isOpenParamsFlag = false;
        private boolean isCanFinish = true;
        /**
         * putParams keys this by each Params' paramsName, so a second Params with the same name
         * replaces the first. A null name becomes HashMap's single null key.
         */
        private HashMap<String, Params> paramsHashMap = new HashMap<>();

        public Path(String pathName, String scheme, String host, String routerPath) {
            this.pathName = pathName;
            this.scheme = scheme;
            this.host = host;
            this.routerPath = routerPath;
        }

        public void putParams(Params params){
            if(params != null){
                // The outer class can read the private paramsName field directly because Params is
                // nested in the same top-level class.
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

        public String getPathName() {
            return pathName;
        }

        public void setPathName(String pathName) {
            this.pathName = pathName;
        }

        public HashMap<String, Params> getParamsHashMap() {
            return paramsHashMap;
        }

        /**
         * Once the map is replaced, later putParams calls write into the new map. Code still
         * holding the old one no longer sees changes.
         */
        public void setParamsHashMap(HashMap<String, Params> paramsHashMap) {
            this.paramsHashMap = paramsHashMap;
        }

        /**
         * An inner class of Path, so each Params is tied to the Path instance used to create it.
         */
        public class Params{
            private String paramsName;
            private String realName;
            private int cardType = -2;
            /**
             * Any object type may be stored here; nothing checks it against cardType or isRequare.
             */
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
