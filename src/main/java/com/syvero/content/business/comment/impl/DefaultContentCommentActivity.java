/*
 * Hosts the comment screen. It hides the header container and inflates the
 * content_comment_activity layout. During data init it places a lazily created
 * DefaultContentCommentView fragment into the content_comment_view container. Activity results are
 * relayed to each fragment that the support FragmentManager holds, so the comment fragment can
 * react to results from screens it started.
 */
package com.syvero.content.business.comment.impl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.business.R;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;

import java.util.List;

/**
 * 默认的评论页标准实现
 */
public class DefaultContentCommentActivity extends ContentTitleActivity {

    private FragmentManager manager;
    protected volatile DefaultContentCommentView contentCommentView;


    /**
     * 允许用户不提供 header 区域实例，隐藏 header 容器
     */
    @Override
    public Header onCreateHeader(RelativeLayout headerContainer) {
        if(headerContainer != null){
            // GONE rather than INVISIBLE, so the absent header takes up no space.
            headerContainer.setVisibility(View.GONE);
        }
        return null;
    }

    /**
     *  content 区域使用默认资源值
     */
    @Override
    public View onCreateContentView() {
        return LayoutInflater.from(this).inflate(R.layout.content_comment_activity, null);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // manager is assigned only here, so onActivityResult forwards nothing if a result arrives
        // before initDataForActivity has run.
        manager = getSupportFragmentManager();
        if(getContentCommentView() != null){
            manager.beginTransaction().replace(R.id.content_comment_view, getContentCommentView()).commit();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(manager != null){
            List<Fragment> fragments = manager.getFragments();
            for (Fragment fragment:fragments) {
                // Null entries in the fragment list are skipped rather than dereferenced.
                if(fragment != null){
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    protected DefaultContentCommentView getContentCommentView(){
        // Double-checked creation under a class-wide lock. The volatile field makes the built
        // fragment visible to other threads, and later calls return that same instance.
        if(contentCommentView == null){
            synchronized (DefaultContentCommentActivity.class){
                if(contentCommentView == null){
                    contentCommentView = new DefaultContentCommentView();
                }
            }
        }
        return contentCommentView;
    }
}
