/*
 * Hosts a tabbed main screen whose pages come from the loaded config: each page class is loaded by
 * reflection, built with a Context, and asked through configured method names for its content (a
 * View or a Fragment), its tab view and its show, hide, click and key hooks. onCreate shows a
 * loading dialog and asks a launcher route to set up config. On success it starts initMain on a
 * new thread and builds the pages with initView; on failure it calls an unregister route. Tab
 * clicks and incoming indexPage extras go through switchFragment, which tracks the selected page
 * in mCurrentIndex.
 */
package com.syvero.tframeview.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.tframeview.R;
import com.syvero.tframeview.basic.views.dialog.IssLoadingDialog;
import com.syvero.tframeview.bean.Bean;
import com.syvero.tframeview.bean.GpsBean;
import com.syvero.tframeview.bean.MainBean;
import com.syvero.tframeview.bean.ToonMainInitBean;
import com.syvero.tframeview.bean.ToonMainViewManagerBean;
import com.syvero.tframeview.fragment.FragmentBaseActivity;
import com.syvero.tframeview.manager.ConfigManager;
import com.syvero.tlog.TLog;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ThemeConfigUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFunctionActivity extends FragmentBaseActivity {

    /**
     * Tab strip; initView appends every built page's tab view here with equal weight.
     */
    LinearLayout mLinearLayoutSwitch;
    /**
     * Content container; plain views are added to it directly and fragments are added to it by its
     * id.
     */
    FrameLayout mFragmentSwitch;
    /**
     * Built pages in config order, skipping any entry whose reflective setup throws; list
     * positions are the tab indices used by click listeners, switchFragment and mCurrentIndex.
     */
    private List<MainBean> mMainViewManngerList = new ArrayList<>();
    /**
     * Static, so the selected tab is shared by all instances of this activity and keeps its value
     * after one is destroyed.
     */
    public static int mCurrentIndex = 2;
    /**
     * Tab chosen when an intent carries no indexPage extra.
     */
    public static int DEFAULT_INDEX = 2;
    private IssLoadingDialog issLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_function);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // On API 19 and later the status bar is made translucent so content can draw beneath
            // it.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        issLoadingDialog = new IssLoadingDialog(this);
        // Non-cancelable, so the user cannot dismiss it before the config route answers; both
        // route callbacks dismiss it.
        issLoadingDialog.setCancelable(false);
        issLoadingDialog.setTitle(getResources().getString(R.string.loading));
        issLoadingDialog.show();
        if (getIntent() != null) {
            // The page list is still empty here, so switchFragment only stores the index and
            // initView later shows that page. Example: indexPage 0 sets mCurrentIndex to 0, and
            // initView shows page 0 instead of page 2.
            int index = getIntent().getIntExtra("indexPage", DEFAULT_INDEX);
            if (index != mCurrentIndex) {
                switchFragment(index);
            }
        }
        // These lookups must finish before the route callback runs initView, which adds tabs and
        // pages to both views.
        mFragmentSwitch = (FrameLayout) findViewById(R.id.fl_activity_fragment_switch);
        mLinearLayoutSwitch = (LinearLayout) findViewById(R.id.ll_activity_fragment_switch);
        Map<String, Object> map = new HashMap<>();
        map.put("activity", this);
        // Callbacks come back on the main thread, so initView can touch views directly.
        AndroidRouter.open("toon", "LauncherProvider", "/initConfigMainActivity", map).returnOnMainThread().call(new Resolve<Integer>() {
            @Override
            public void call(Integer application) {
                if (issLoadingDialog != null) {
                    issLoadingDialog.dismiss();
                }
                // initMain runs on a new thread while initView builds the pages on the main
                // thread.
                new Thread(new initMainActivity()).start();
                initView();
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                if(issLoadingDialog != null){
                    issLoadingDialog.dismiss();
                }
                // On config failure the activity is handed to the launcher's unregister route.
                Map<String, Object> map = new HashMap<>();
                map.put("activity", MainFunctionActivity.this);
                AndroidRouter.open("toon", "LauncherProvider", "/Unregister", map).call();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Same handling as onCreate; once pages exist, switchFragment hides the current page
            // and shows the requested one.
            int index = intent.getIntExtra("indexPage", DEFAULT_INDEX);
            if (index != mCurrentIndex) {
                switchFragment(index);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tab bar color is read from the theme config again on every resume.
        mLinearLayoutSwitch.setBackgroundColor(ThemeConfigUtil.getColor("tabbar_backgroundColor"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (issLoadingDialog != null) {
            issLoadingDialog.dismiss();
        }
        // Cleared so the route callbacks and later calls see null and skip the dialog.
        issLoadingDialog = null;
    }

    /**
     * Runnable wrapper that calls initMain on whichever thread runs it; onCreate runs it on a new
     * thread.
     */
    private class initMainActivity implements Runnable {
        @Override
        public void run() {
            initMain();
        }
    }

    /**
     * Runnable wrapper that calls initView on whichever thread runs it.
     */
    private class initViewActivity implements Runnable {
        @Override
        public void run() {
            initView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the selected page's handler, but only if its config named one;
        // the page instance is the receiver.
        MainBean mainBean = mMainViewManngerList.get(mCurrentIndex);
        Method onActivityResult = mainBean.getOnActivityResult();
        if(onActivityResult != null){
            try {
                onActivityResult.invoke(mainBean.getMainViewOne(),requestCode, resultCode, data);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true for Back and for keys the page's handler consumed; other keys go to the
     * platform. Back on key-down moves the task to the background unless the page's handler
     * returned true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        // The selected page's optional handler decides first; its boolean result means it consumed
        // the key.
        MainBean mainBean = mMainViewManngerList.get(mCurrentIndex);
        Method onKeyDown = mainBean.getOnKeyDown();
        if(onKeyDown != null){
            try {
                res = (boolean) onKeyDown.invoke(mainBean.getMainViewOne(), keyCode, event);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } finally {
                // Back key sends the task to the background unless the current page handled it
                if(!res && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
                    moveTaskToBack(false);
                }
            }
        }else if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            moveTaskToBack(false);
        }
        // Back is always reported as handled, so the platform's default Back handling never runs
        // here.
        if (res || keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs once after config setup: requests a version check, loads the config, runs each
     * configured init hook, then asks for a location to track.
     */
    private void initMain(){
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("activity", this);
        AndroidRouter.open("toon://tupdateversion/checkVersion", requestParams).call();
        ConfigManager.getInstance().initAndParse(this.getApplication());
        Bean bean = ConfigManager.getInstance().getBean();
        List<ToonMainInitBean> mainInitList = bean.getToonMainInit();
        // Each init entry names a class with a public no-arg constructor and a public method
        // taking a Context; an entry that throws is printed and the loop goes on to the next.
        Iterator<ToonMainInitBean> iterator = mainInitList.iterator();
        while (iterator.hasNext()) {
            ToonMainInitBean temp = iterator.next();
            try {
                Class clazz = Class.forName(temp.getClassName());
                Constructor constructor = clazz.getConstructor();
                Object instance = constructor.newInstance();
                Method applicationInit = clazz.getMethod(temp.getMainInitMethod(), Context.class);
                applicationInit.invoke(instance, this);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("activity", this);
        // The location call runs and returns on worker threads; the JSON result becomes a GpsBean
        // and is tracked as a LocationData event only if parsing returns a bean.
        AndroidRouter.open("toon", "mapProvider", "/getLocationGPS", params).callOnSubThread().returnOnSubThread().call(new Resolve<String>() {
            @Override
            public void call(String result) {
                GpsBean gpsBean = JsonConversionUtil.fromJson(result, GpsBean.class);
                if (gpsBean != null) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // Latitude and longitude are turned into strings by concatenation before
                        // being stored.
                        jsonObject.put("horizontal", gpsBean.getLatitude() + "");
                        jsonObject.put("vertical", gpsBean.getLongitude() + "");
                        jsonObject.put("province", gpsBean.getProvince());
                        jsonObject.put("city", gpsBean.getCity());
                        jsonObject.put("area", gpsBean.getDistrict());
                        SensorsDataUtils.track("LocationData", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Turns each config entry into a MainBean, attaches every tab and page, then shows the page at
     * mCurrentIndex.
     */
    private void initView() {
        ConfigManager.getInstance().initAndParse(this.getApplication());
        Bean bean = ConfigManager.getInstance().getBean();
        List<ToonMainViewManagerBean> toonMainViewManagerBean = bean
                .getToonMainViewManager();
        Iterator<ToonMainViewManagerBean> iterator = toonMainViewManagerBean
                .iterator();
        // Build each configured page and its tab by reflection; type 0 is a plain view, otherwise a fragment
        while (iterator.hasNext()) {
            ToonMainViewManagerBean tempBean = iterator.next();
            MainBean mainBean = new MainBean();
            try {
                int type = tempBean.getType();
                mainBean.setType(type);
                Class clazz = Class.forName(tempBean.getClassName());
                mainBean.setClazz(clazz);
                // Each page class needs a public constructor taking a Context; that instance is
                // the receiver for every hook looked up below.
                Constructor constructor = mainBean.getClazz().getConstructor(
                        Context.class);
                Object instance = constructor.newInstance(this);
                mainBean.setMainViewOne(instance);
                TLog.logD("", "mainViewOne = " + mainBean.getMainViewOne());
                Method getMainView = mainBean.getClazz().getMethod(
                        tempBean.getGetMainViewMethod(), Context.class);
                mainBean.setGetMainView(getMainView);
                // Type 0 means the configured getter returns a View; any other type is cast to a
                // Fragment.
                if (type == 0) {
                    View view = (View) mainBean.getGetMainView().invoke(
                            mainBean.getMainViewOne(), this);
                    mainBean.setView(view);
                    TLog.logD("", "view = " + view);
                } else {
                    Fragment fragment = (Fragment) mainBean.getGetMainView()
                            .invoke(mainBean.getMainViewOne(), this);
                    mainBean.setFragment(fragment);
                }
                Method getTabView = mainBean.getClazz().getMethod(
                        tempBean.getGetTabViewMethod(), Context.class);
                View viewTab = (View) getTabView.invoke(
                        mainBean.getMainViewOne(), this);
                mainBean.setViewTab(viewTab);
                TLog.logD("", "viewTab = " + viewTab);
                // Show, hide, tab-click and double-click hooks take no arguments and are required:
                // a missing one throws NoSuchMethodException, and the page is not added.
                Method onShow = mainBean.getClazz()
                        .getMethod(tempBean.getOnShowMethod());
                mainBean.setOnShow(onShow);
                Method onHide = mainBean.getClazz().getMethod(
                        tempBean.getOnHideMethod());
                mainBean.setOnHide(onHide);
                Method onTabClick = mainBean.getClazz().getMethod(
                        tempBean.getOnTabClickMethod());
                mainBean.setOnTabClick(onTabClick);
                Method OnTabDoubleClick = mainBean.getClazz().getMethod(
                        tempBean.getOnTabDoubleClickMethod());
                mainBean.setOnTabDoubleClick(OnTabDoubleClick);
                // Key and activity-result hooks are optional; an empty name leaves them null,
                // which onKeyDown and onActivityResult check before calling.
                if(!TextUtils.isEmpty(tempBean.getOnKeyDown())){
                    Method onKeyDown = mainBean.getClazz().getMethod(
                            tempBean.getOnKeyDown(), int.class, KeyEvent.class);
                    mainBean.setOnKeyDown(onKeyDown);
                }
                if(!TextUtils.isEmpty(tempBean.getOnActivityResult())){
                    Method onActivityResult = mainBean.getClazz().getMethod(tempBean.getOnActivityResult(), int.class, int.class, Intent.class);
                    mainBean.setOnActivityResult(onActivityResult);
                }
                // Reached only after every required lookup and invocation above has succeeded.
                mMainViewManngerList.add(mainBean);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // index counts positions in the built list, so each tab's listener targets its own page;
        // the third page gets listener index 2.
        int index = 0;
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Zero width with weight 1 gives each tab an equal share of the strip; with three tabs
        // each takes a third.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.gravity = Gravity.CENTER;
        for (MainBean tempBean : mMainViewManngerList) {
            tempBean.getViewTab().setOnClickListener(new OnMainClickListener(index));
            mLinearLayoutSwitch.addView(tempBean.getViewTab(), lp);
            // Every page starts hidden: plain views get their onHide hook, and fragments are added
            // and hidden in one transaction.
            if (tempBean.getType() == 0) {
                mFragmentSwitch.addView(tempBean.getView());
                try {
                    tempBean.getOnHide().invoke(tempBean.getMainViewOne());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } else {
                transaction.add(R.id.fl_activity_fragment_switch,
                        tempBean.getFragment());
                transaction.hide((tempBean.getFragment()));
            }
            index++;
        }
        try {
            // mCurrentIndex may have been set by an indexPage extra before the pages existed.
            // onShow runs for every type, but only type 1 needs the fragment shown in the
            // transaction.
            MainBean mainBean = mMainViewManngerList.get(mCurrentIndex);
            mainBean.getOnShow().invoke(
                    mMainViewManngerList.get(mCurrentIndex).getMainViewOne());
            if (mainBean.getType() == 1) {
                transaction.show(mainBean.getFragment());
            }
            // Commits synchronously and does not throw if state was already saved, so the pages
            // are in place when this returns.
            transaction.commitNowAllowingStateLoss();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * One listener per tab. Every click calls that page's onTabClick; a click on the selected tab
     * is checked for a double click, and any other click switches pages.
     */
    public class OnMainClickListener implements android.view.View.OnClickListener {

        private int index;
        /**
         * The times are kept per listener, so double clicks are timed separately for each tab.
         */
        private Long mLastTime = 0L;
        private Long mCurTime = 0L;

        public OnMainClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            MainBean mainBean = mMainViewManngerList.get(this.index);
            try {
                mainBean.getOnTabClick().invoke(
                        mMainViewManngerList.get(this.index).getMainViewOne());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            if (this.index == mCurrentIndex) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                // Example: taps at 1000 and 1300 ms differ by 300, under 400, so onTabDoubleClick
                // fires and both times reset to 0. A third tap at 1500 then compares against 0 and
                // does not fire again.
                if ((mCurTime - mLastTime) < 400) {
                    mLastTime = 0L;
                    mCurTime = 0L;
                    try {
                        mainBean.getOnTabDoubleClick().invoke(
                                mMainViewManngerList.get(this.index).getMainViewOne());
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Only reached when the clicked tab is not the selected one.
                switchFragment(this.index);
            }
        }

    }

    /**
     * With no pages built yet it only records the index for initView. Otherwise it calls onHide on
     * the current page and onShow on the target, hiding and showing their fragments in one
     * transaction. The target must be a valid list position. Callers in this class skip the call
     * when the index equals mCurrentIndex.
     */
    public void switchFragment(int index) {
        if (mMainViewManngerList.size() == 0) {
            mCurrentIndex = index;
        } else {
            MainBean gotoBean = mMainViewManngerList.get(index);
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            try {
                MainBean currentBean = mMainViewManngerList
                        .get(mCurrentIndex);
                currentBean
                        .getOnHide()
                        .invoke(mMainViewManngerList.get(mCurrentIndex)
                                .getMainViewOne());
                if (currentBean.getType() == 1) {
                    transaction.hide(currentBean.getFragment());
                }
                gotoBean.getOnShow().invoke(
                        mMainViewManngerList.get(index).getMainViewOne());
                if (gotoBean.getType() == 1) {
                    transaction.show(gotoBean.getFragment());
                }
                transaction.commitNowAllowingStateLoss();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // Updated even when a hook throws; the transaction is then left uncommitted.
            mCurrentIndex = index;
        }
    }

}
