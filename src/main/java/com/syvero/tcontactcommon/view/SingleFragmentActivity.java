/*
 * Builds its own content as a FrameLayout with a fixed id and hosts a BaseFragment there. Back
 * presses and activity results are forwarded to that fragment.
 */
package com.syvero.tcontactcommon.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A screen that shows one fragment, of the class given in the extra "fragmentCls"; the intent's
 * extras become its arguments.
 */
public class SingleFragmentActivity extends BaseActivity {

    private BaseFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A fixed id lets the fragment manager find the fragment and restore it into the same
        // container after recreation.
        container.setId(android.R.id.primary);
        setContentView(container);
        if (savedInstanceState != null) {
            mFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(container.getId());
            // After recreation the fragment manager has already re-added the fragment, so adding
            // another here would stack a second copy.
            if (mFragment != null) {
                return;
            }
        }
        Class<?> fragmentCls = (Class<?>) getIntent().getSerializableExtra("fragmentCls");
        try {
            // The class must be a BaseFragment with an accessible no-argument constructor; a
            // failed instantiation surfaces as IllegalArgumentException naming the class.
            mFragment = (BaseFragment) fragmentCls.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("fragmentCls: " + fragmentCls, e);
        }
        mFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(container.getId(), (Fragment) mFragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (!mFragment.onBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFragment.onActivityResult(requestCode, resultCode, data);
    }
}
