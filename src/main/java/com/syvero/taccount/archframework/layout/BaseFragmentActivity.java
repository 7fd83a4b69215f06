/*
 * Hosts BaseFragment screens: it owns the ordered history that fragments read and change to know
 * which one is on top, installs the first fragment into the root container, and hands the back key
 * to the top fragment.
 */
package com.syvero.taccount.archframework.layout;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentActivity extends AppCompatActivity {

    /**
     * Oldest first, with the last entry as the top screen; getHistory hands out this live list,
     * which BaseFragment adds to and trims.
     */
    private final List<BaseFragment> sHistory = new ArrayList<>();

    protected void setRootFragment(Bundle savedInstanceState, @IdRes int rootLayoutId, BaseFragment fragment) {
        BaseFragment.setRootViewId(rootLayoutId);
        Fragment target = null;
        String name = fragment.getClass().getCanonicalName();
        // After recreation the manager has already restored the fragment under its class-name tag,
        // so it is shown rather than added twice, and the new activity's empty history is refilled
        // with it.
        if (savedInstanceState != null) {
            target = getSupportFragmentManager().findFragmentByTag(name);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (target != null) {
            transaction.show(target);
        } else {
            target = fragment;
            transaction.add(rootLayoutId, target, name);
            transaction.addToBackStack(name);
        }
        transaction.commitAllowingStateLoss();
        sHistory.add((BaseFragment) target);
    }

    @Override
    public void onBackPressed() {
        int size = sHistory.size();
        if (size > 0) {
            BaseFragment lastFragment = sHistory.get(size - 1);
            // Finishes only when the top fragment returns false and is the last entry; with more
            // entries its onBackPressed has already popped it.
            if (!lastFragment.onBackPressed()) {
                // 退出应用
                if (size == 1) {
                    finish();
                }
            }
        } else {
            finish();
        }

    }

    public List<BaseFragment> getHistory() {
        return sHistory;
    }

    private void backgroud() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }
}
