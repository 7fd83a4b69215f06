/*
 * Loads the homepage page configuration from a JSON asset, decodes it with Gson and caches it in a
 * lazily created singleton. getClassPath reads a page's list of implementations and its selected
 * index through getters named after the page, then returns the matching class path.
 * getFragmentPage or getActivityPage can then create an instance reflectively from that path.
 */
package com.syvero.customhomepage.configs;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.customhomepage.commonlib.log.ILog;
import com.syvero.customhomepage.commonlib.log.LogFactory;
import com.syvero.customhomepage.configs.bean.Page;
import com.syvero.customhomepage.configs.bean.PageConfigBean;
import com.syvero.customhomepage.configs.bean.PageImpl;
import com.syvero.customhomepage.configs.bean.PageImplValue;
import com.syvero.customhomepage.util.Fileutils;
import com.syvero.customhomepage.view.base.ActivityPage;
import com.syvero.customhomepage.view.base.FragmentPage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class PageConfigManager {
    private static final String CONFIG_FILE = "LEGO_MODULES_CONFIG/com_syvero_customhomepage/hp_page_config.json";
    public static final String APP_MANAGER = "AppManager";
    public static final String APP_SEARCH = "AppSearch";
    public static final String NOTICE = "Notice";
    public static final String HOME_PAGE = "Home";

    /**
     * INSTANCE is created when Holder is first loaded, which is on the first getInstance call, and
     * JVM class initialization runs that creation only once.
     */
    private static class Holder {
        private static final PageConfigManager INSTANCE = new PageConfigManager();
    }

    private ILog mLog;
    /**
     * Cached config, which stays null until a non-empty asset is read, so each call reads the
     * asset again while it is missing or empty.
     */
    private PageConfigBean mPageConfigBean;
    private static final String TAG = PageConfigManager.class.getSimpleName();

    private PageConfigManager() {
        mLog = LogFactory.getInstance();
    }

    public static PageConfigManager getInstance() {
        return Holder.INSTANCE;
    }

    public PageConfigBean getPageConfig() {
        if (mPageConfigBean != null) {
            return mPageConfigBean;
        } else {
            String configJson = Fileutils.getJSONFromAsset(CONFIG_FILE);
            if (TextUtils.isEmpty(configJson)) {
                mLog.e(TAG, "获取不到配置信息", new Throwable("获取不到配置信息"));
                return mPageConfigBean;
            } else {
                Gson gson = new Gson();
                mPageConfigBean = gson.fromJson(configJson, PageConfigBean.class);
                return mPageConfigBean;
            }
        }
    }

    public <T extends FragmentPage> T getFragmentPage(String classPath) {
        T t = null;
        try {
            Class<?> fClass = Class.forName(classPath);
            // Needs an accessible no-arg constructor. The unchecked cast is erased, so a class of
            // the wrong type fails at the caller's assignment, not here. Each caught failure
            // leaves the result null.
            t = (T) fClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return t;
    }

    public <T extends ActivityPage> T getActivityPage(String classPath) {
        T t = null;
        try {
            Class<?> fClass = Class.forName(classPath);
            // Same reflective creation as getFragmentPage, bounded by ActivityPage instead.
            t = (T) fClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * page must match getter names on both PageImpl and Page, such as "Home", which gives
     * getHomePage. Otherwise NoSuchMethodException is thrown. Returns the class path of the
     * entry whose index equals the selected index, or null if none match.
     */
    public String getClassPath(String page) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        String classPath = null;
        PageConfigBean pageConfig = getPageConfig();
        Page pageConfigPage = pageConfig.getPage();
        PageImpl pageConfigPageImpl = pageConfig.getPageImpl();
        Method homePageMethod = PageImpl.class.getDeclaredMethod("get" + page + "Page");
        List<PageImplValue> pageValues = (List<PageImplValue>) homePageMethod.invoke(pageConfigPageImpl);
        // The loop does not stop at a match, so if several entries share the selected index, the
        // last one wins.
        for (int pageImpls = 0, pageImplsLen = pageValues.size(); pageImpls < pageImplsLen; pageImpls++) {
            PageImplValue pageImplValue = pageValues.get(pageImpls);
            // Looked up and invoked again on each pass, and the selected value is the same every
            // time.
            Method pageMethod = Page.class.getDeclaredMethod("get" + page + "Page");
            // Example: if Page.getHomePage() returns the same value as the second entry's
            // getIndex(), that entry's class path is returned. equals is called on the entry's
            // index, so a null index in an entry throws NullPointerException.
            if (pageImplValue.getIndex().equals(pageMethod.invoke(pageConfigPage))) {
                classPath = pageImplValue.getClassPath();
            }
        }
        return classPath;
    }
}
