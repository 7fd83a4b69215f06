/*
 * Hosts the hot-talk list screen. It hides the inherited title header and divider and inflates a
 * layout that holds the fragment container. When data is initialised it attaches one
 * HotTalkListFragment, which builds its own header with a back button and a title.
 */
package com.syvero.content.topline.topline.hottalk;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.content.topline.R;

public class HotTalkListActivity extends ContentTitleActivity {

    /**
     * 避免创建或使用时的空指针
     */
    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        if (headerLayout != null){
            headerLayout.setVisibility(View.GONE);
        }
        if (mDivideLine != null){
            mDivideLine.setVisibility(View.GONE);
        }
        // No header is returned, so the visible title bar comes from
        // HotTalkListFragment.onCreateHeader instead.
        return null;
    }

    @Override
    public View onCreateContentView() {
        // The layout is inflated with a null parent, so the root element's layout params are not
        // resolved against a parent here.
        return LayoutInflater.from(this)
                .inflate(R.layout.activity_topline_hot_talk_list, null);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Adds a new fragment unless one was restored; R.id.newsFragment must exist in
        // activity_topline_hot_talk_list.
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.newsFragment) != null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        HotTalkListFragment hotTalkListFragment = new HotTalkListFragment();
        transaction.add(R.id.newsFragment, hotTalkListFragment);
        // The commit is scheduled, not run at once, so the fragment is not yet attached when this
        // method returns.
        transaction.commit();

    }
}
