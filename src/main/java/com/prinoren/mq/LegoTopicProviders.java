/*
 * Creates one dynamic proxy per topic interface and caches it by canonical class name. Every proxy
 * is backed by the single shared LegoInvocationHandler, so repeated get calls for the same
 * interface return the same proxy.
 */
package com.prinoren.mq;

import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * Description: Topic代理缓存池
 **/
public class LegoTopicProviders {

    private static LegoInvocationHandler sLegoInvocationHandler = new LegoInvocationHandler();

    private static HashMap<String, Object> sProvidersCache = new HashMap<>();

    public static <T> T get(Class<T> topicClazz) {
        Object topicProviderObj = sProvidersCache.get(topicClazz.getCanonicalName());
        if (null != topicProviderObj) {
            return (T) topicProviderObj;
        }

        //注册topicClazz的代理
        topicProviderObj = Proxy.newProxyInstance(topicClazz.getClassLoader(), new Class[]{topicClazz}, sLegoInvocationHandler);
        sProvidersCache.put(topicClazz.getCanonicalName(), topicProviderObj);

        return (T) topicProviderObj;
    }

}
