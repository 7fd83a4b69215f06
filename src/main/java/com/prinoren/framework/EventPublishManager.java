/*
 * Lazily created singleton that keeps a list of WindowPlugin set from outside and hands a
 * UITemplateEvent to the plugin at a given tab position. publishEvent builds the event from the
 * position, type and optional extras, then calls that plugin's onWindowEvent. Nothing is sent
 * until setWindowPlugins has supplied a list.
 */
package com.prinoren.framework;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Description: 将Event发送到不同页面
 **/
public final class EventPublishManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile EventPublishManager instance;

    private EventPublishManager(){}

    public static EventPublishManager getInstance() {
        if (instance == null) {
            synchronized (EventPublishManager.class) {
                if (instance == null) {
                    instance = new EventPublishManager();
                }
            }
        }
        return instance;
    }

    public ArrayList<WindowPlugin> getWindowPlugins() {
        return mWindowPlugins;
    }

    public void setWindowPlugins(ArrayList<WindowPlugin> windowPlugins) {
        mWindowPlugins = windowPlugins;
    }

    private ArrayList<WindowPlugin> mWindowPlugins;

    public void publishEvent(int position, int eventType, Bundle extras){
        if(mWindowPlugins != null){
            UITemplateEvent event = new UITemplateEvent();
            event.setCurrentTabPosition(position);
            event.setEventType(eventType);
            if (extras != null) {
                // Replaces the event's default empty Bundle with the caller's own Bundle object
                // instead of copying it.
                event.putExtras(extras);
            }
            // The position must be inside the list or get throws IndexOutOfBoundsException. A null
            // entry at that position is skipped silently.
            WindowPlugin windowPlugin = mWindowPlugins.get(position);
            if(windowPlugin != null){
                windowPlugin.onWindowEvent(event);
            }
        }
    }

    public void publishEvent(int position, int eventType){
        publishEvent(position, eventType, null);
    }
}
