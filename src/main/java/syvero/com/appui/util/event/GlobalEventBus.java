/*
 * Keeps one process-wide map from an owner object to a SparseArray of callbacks keyed by event
 * int, built lazily through the holder class. register adds or replaces an owner's callback for a
 * key, and unRegister drops all of that owner's callbacks at once. post calls, for each owner, the
 * callback stored under the bean's key on the caller's thread, using a plain HashMap with no
 * locking.
 */
package syvero.com.appui.util.event;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.syvero.toongine.utils.event.bean.GlobalBean;

/**
 * <p/>
 * ================================================
 * 负责UI事件在View之间传递
 * 维护View之间的状态共享 使一个状态的改变使得另外一个View产生另一种对应状态
 * 单例模式 便于管理
 * <p/>
 * ================================================
 */

public class GlobalEventBus {

    /**
     * Owners are matched by equals and hashCode and stay strongly held until unRegister.
     */
    private Map<Object, SparseArray<ICallback<GlobalBean>>> listenerMap = new HashMap<>();

    private static class SingletonHolder {
        static GlobalEventBus instance = new GlobalEventBus();
    }


    private GlobalEventBus() {
    }

    public static void register(Object context, int key, ICallback<GlobalBean> callback) {
        Map<Object, SparseArray<ICallback<GlobalBean>>> listenerMap = SingletonHolder.instance.listenerMap;
        SparseArray<ICallback<GlobalBean>> array;
        if (listenerMap.get(context) != null) {
            array = listenerMap.get(context);
        } else {
            array = new SparseArray<>();
        }
        // A second registration with the same owner and key replaces the earlier callback.
        array.put(key, callback);
        listenerMap.put(context, array);
    }

    public static void unRegister(Object context) {
        SingletonHolder.instance.listenerMap.remove(context);
    }

    public static void post(GlobalBean globalBean) {
        GlobalEventBus globalEvent = SingletonHolder.instance;
        Set<Map.Entry<Object, SparseArray<ICallback<GlobalBean>>>> entrySet = new HashMap<>(globalEvent.listenerMap).entrySet();
        for (Map.Entry<Object, SparseArray<ICallback<GlobalBean>>> entry : entrySet) {
            // Owners are visited in HashMap order, not registration order.
            ICallback<GlobalBean> globalBeanICallback = entry.getValue().get(globalBean.getKey());
            if (globalBeanICallback != null) {
                // A callback may register or unregister during this loop; the loop walks a copy
                // of the map taken before it began.
                globalBeanICallback.call(globalBean);
            }
        }
    }
}
