/*
 * Activity that shows one fragment, whose class comes in the intent extra fragmentCls, through the
 * single-tab setup of BaseFragmentActivity. It hides the tab strip, stretches the pager to fill
 * its parent, hands the intent extras to the fragment as arguments, and passes back presses and
 * activity results on to the fragment.
 */
package com.syvero.tcardcommon.view;

import com.syvero.tcontactcommon.view.BaseFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.tcardcommon.R;

import java.util.ArrayList;

/**
 *
 * 标题栏之下，只有单个中间区域的Activity
 */
public class SingleFragmentActivity extends BaseFragmentActivity {
    /*** 第一个Tab */
    public static final int INDEX_FIRST = 0;
    private int title;
    private Class<? extends BaseFragment> fragmentCls;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle arg0) {
        // These are set before super.onCreate so they are ready if the base class asks for tab
        // specs during its creation.
        mDefTabIndex = INDEX_FIRST;
        title = R.string.defalut_title;
        bundle = getIntent().getExtras();
        // Unchecked cast; a missing extra leaves null, which is then passed into the tab spec.
        fragmentCls = (Class<? extends BaseFragment>) getIntent().getSerializableExtra("fragmentCls");
        super.onCreate(arg0);
        findViewById(R.id.tab_container).setVisibility(View.GONE);
        if (mViewPager != null) {
            mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        BaseFragment currentFragment = getCurrentFragment();
        if (bundle != null && currentFragment != null) {
            // The arguments are the whole extras bundle, fragmentCls included.
            currentFragment.setArguments(bundle);
        }
    }

    @Override
    public void onPrepareTabSpecs(ArrayList<TabSpec> tabs) {

        TabSpec tab = null;
        tab = new TabSpec(title, null, 0, fragmentCls);
        tabs.add(tab);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            bundle = null;
            fragmentCls = null;
            title = 0;
            // Runs after super.onDestroy; any exception is printed and ignored.
            setContentView(R.layout.tc_view_null);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment's onBackPress returns true when it handled the press; otherwise, or when
        // there is no fragment, the activity handles it.
        if (getCurrentFragment() == null || !getCurrentFragment().onBackPress()) {
            super.onBackPressed();// 默认处理
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the fragment only when one is current.
        if (getCurrentFragment() != null) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }
}
