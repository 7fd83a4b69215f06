package com.syvero.tframeview.fragment;

import android.support.v4.app.FragmentActivity;

/**
 * 主页的基类：承载Fragment页面的Activity
 */
public class FragmentBaseActivity extends FragmentActivity {
}
