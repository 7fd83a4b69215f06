package com.syvero.tmstore.view;

/**
 * 地图页面的基类 Activity
 */
public abstract class MapBaseActivity extends MapRootActivity {
}
