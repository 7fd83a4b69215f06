/*
 * Keeps one process-wide map from an owner object to a SparseArray of callbacks indexed by int
 * key. register adds or replaces the owner's callback for a key, post looks up the bean's key in
 * every owner and at once calls each match on the caller's thread, and unRegister drops an owner
 * with all its keys. Owners stay referenced by the map until they are removed.
 */
package com.syvero.toongine.utils.event;

import android.util.SparseArray;

import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.event.bean.Key;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 全局的事件总线，用于监听一些全局的事件
 */
public class GlobalEventBus {

    private Map<Object, SparseArray<ICallback<GlobalBean>>> listenerMap;

    private GlobalEventBus(){
        listenerMap = new HashMap<>();
    }

    /**
     * Holder class: the instance is created on first use, and class initialisation ensures it is
     * created only once.
     */
    private static class SingletonHolder{
        static GlobalEventBus instance = new GlobalEventBus();
    }

    /**
     * 添加监听者
     */
    public static void register(Object object,@Key int key,ICallback<GlobalBean> callback){
        Map<Object, SparseArray<ICallback<GlobalBean>>> listenerMap = SingletonHolder.instance.listenerMap;
        SparseArray<ICallback<GlobalBean>> sparseArray;
        if(listenerMap.get(object) != null){
            sparseArray = listenerMap.get(object);
        }else{
            sparseArray = new SparseArray<>();
        }
        sparseArray.put(key,callback);
        listenerMap.put(object,sparseArray);
    }

    /**
     * 移除监听者
     */
    public static void unRegister(Object object){
        SingletonHolder.instance.listenerMap.remove(object);
    }

    public static void unRegisterKey(Object object, @Key int key) {
        Map<Object, SparseArray<ICallback<GlobalBean>>> listenerMap = SingletonHolder.instance.listenerMap;
        if (listenerMap.get(object) != null){
            SparseArray<ICallback<GlobalBean>> sparseArray = listenerMap.get(object);
            // The owner stays in the map, possibly with an empty array, until unRegister is
            // called.
            sparseArray.delete(key);
        }
    }

    /**
     * 将数据发送出去
     */
    public static void post(GlobalBean bean){
        GlobalEventBus globalEvent = SingletonHolder.instance;
        // Iterates over a copy so that callbacks can register or unregister during post without
        // breaking the HashMap iteration; the order in which owners are called is not defined.
        Set<Map.Entry<Object, SparseArray<ICallback<GlobalBean>>>> entrySet = new HashSet<>(globalEvent.listenerMap.entrySet());
        for(Map.Entry<Object, SparseArray<ICallback<GlobalBean>>> entry : entrySet){
            ICallback<GlobalBean> callback = entry.getValue().get(bean.getKey());
            if(callback != null){
                callback.call(bean);
            }
        }
    }
}
