/*
 * Holds what a UITemplate needs to draw its tabs: the selected and unselected text colors, names,
 * icons, and the tab content given either as ready Fragment/View lists or as a TabPlugin list.
 * publish, getTabType and getTabList all work from tabPluginList. publish routes an event to the
 * plugin at the event's tab position. getTabType takes the type from the first plugin. getTabList
 * asks every plugin for its tab object. setTabPluginList must be called before getTabList, which
 * dereferences the list without a null check.
 */
package com.prinoren.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;

/**
 * Description: tab类型为View和Fragment时UITemplate使用的tab数据
 **/
public class UITemplateData {


    /**
     * The context handed to each TabPlugin.getTab call in getTabList.
     */
    private Context mContext;

    public UITemplateData(Context context) {
        mContext = context;
    }

    /**
     * tab未被选中时的字体颜色
     */
    private int mTabUnSelectColor;
    /**
     * tab在当选中时的字体颜色
     */
    private int mTabSelectColor;
    /**
     * tab字体列表
     */
    private ArrayList<String> tabNameList;
    /**
     * tab显示的图标
     */
    private ArrayList<Drawable> tabDrawableList;
    /**
     * 显示tab对应的Fragment
     */
    private ArrayList<Fragment> tabFragmentList;
    /**
     * 显示tab对应的view
     */
    private ArrayList<View> tabViewList;

    private ArrayList<TabPlugin> tabPluginList;

    /**
     * Does nothing while no plugin list is set. An event position outside the list throws
     * IndexOutOfBoundsException.
     */
    public void publish(UITemplateEvent event) {
        if (tabPluginList != null) {
            tabPluginList.get(event.getCurrentTabPosition()).onUITemplateEvent(event);
        }
    }

    public int getTabUnSelectColor() {
        return mTabUnSelectColor;
    }

    public void setTabUnSelectColor(int tabUnSelectColor) {
        mTabUnSelectColor = tabUnSelectColor;
    }

    public int getTabSelectColor() {
        return mTabSelectColor;
    }

    public void setTabSelectColor(int tabSelectColor) {
        mTabSelectColor = tabSelectColor;
    }

    public ArrayList<String> getTabNameList() {
        return tabNameList;
    }

    public void setTabNameList(ArrayList<String> tabNameList) {
        this.tabNameList = tabNameList;
    }

    public ArrayList<Drawable> getTabDrawableList() {
        return tabDrawableList;
    }

    public void setTabDrawableList(ArrayList<Drawable> tabDrawableList) {
        this.tabDrawableList = tabDrawableList;
    }

    public ArrayList<Fragment> getTabFragmentList() {
        return tabFragmentList;
    }

    public void setTabFragmentList(ArrayList<Fragment> tabFragmentList) {
        this.tabFragmentList = tabFragmentList;
    }

    public ArrayList<View> getTabViewList() {
        return tabViewList;
    }

    public void setTabViewList(ArrayList<View> tabViewList) {
        this.tabViewList = tabViewList;
    }

    public ArrayList<TabPlugin> getTabPluginList() {
        return tabPluginList;
    }

    public void setTabPluginList(ArrayList<TabPlugin> tabPluginList) {
        this.tabPluginList = tabPluginList;
    }

    /**
     * The first plugin decides the type for every tab. The result is 0 when no list is set, and an
     * empty list throws.
     */
    public int getTabType() {
        return tabPluginList != null ? tabPluginList.get(0).getTabType() : 0;
    }

    /**
     * Builds a fresh list by calling getTab on each plugin in order. It returns null as soon as
     * one tab is not an instance of classz, for example when Fragment.class is requested but a
     * plugin returns a View. An empty plugin list gives an empty list.
     */
    public <T> ArrayList<T> getTabList(Class<T> classz) {
        ArrayList<T> list = new ArrayList<T>();
        for (int index = 0; index < tabPluginList.size(); index++) {
            TabPlugin tabPlugin = tabPluginList.get(index);
            Object object = tabPlugin.getTab(mContext);
            if (!classz.isInstance(object)) {
                list = null;
                break;
            }
            // The isInstance check above guarantees that this unchecked cast holds.
            list.add((T) object);
        }
        return list;
    }
}
