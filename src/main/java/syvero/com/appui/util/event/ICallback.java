/*
 * Single-method callback that GlobalEventBus.post invokes with the posted event.
 */
package syvero.com.appui.util.event;

/**
 * GlobalEventBus 返回接口
 */


public interface ICallback<Data> {

    void call(Data data);
}
