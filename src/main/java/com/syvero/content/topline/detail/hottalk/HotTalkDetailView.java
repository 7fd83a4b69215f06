/*
 * Fragment for the hot-talk detail screen. It wraps the default topline detail content in its own
 * layout and adds a toolbar header with back, share and title views. The toolbar switches between
 * a transparent topic style and an opaque system style. Scroll events pick the style from how far
 * the list's first item has moved up, and the presenter also sets a style when loading succeeds or
 * fails. The fragment forwards a comment result returned from another screen to the presenter, and
 * tears the presenter down on destroy.
 */
package com.syvero.content.topline.detail.hottalk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.comment.IContentCommentResult;
import com.syvero.content.business.detail.IContentDetailPresenter;
import com.syvero.content.business.util.ContentSkinUtil;
import com.syvero.content.topline.R;
import com.syvero.content.topline.detail.HotTalkDetailContract;
import com.syvero.content.topline.detail.impl.TopLineDetailView;
import com.syvero.tutils.ThemeUtil;
import com.syvero.tutils.ui.ScreenUtil;

import java.io.Serializable;

public class HotTalkDetailView extends TopLineDetailView implements HotTalkDetailContract.View {

    /**
     * Created lazily by getDetailPresenter and released in onDestroy. The share click handler
     * calls it directly.
     */
    private HotTalkDetailPresenter mPresenter;

    private View toolbar_bg;
    private ImageView img_create;
    private ImageView img_back;
    private TextView talk_title_txt;

    @Override
    protected IContentDetailPresenter getDetailPresenter() {
        if (mPresenter == null) {
            mPresenter = new HotTalkDetailPresenter(getContext(), this, fileUrl, contentId);
        }
        return mPresenter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The parent content is inflated with rootView as its container and then added to it, so
        // it comes before the header in the child order.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.topline_hot_talk_detail, null);
        View mainView = super.onCreateView(inflater, rootView, savedInstanceState);
        rootView.addView(mainView);

        //填充toolBar
        View headView = inflater.inflate(R.layout.topline_hot_talk_detail_header, rootView);
        // With a non-null root, inflate attaches the header to rootView and returns rootView
        // itself, so these lookups search the whole tree.
        toolbar_bg = headView.findViewById(R.id.toolbar_bg);
        img_back = headView.findViewById(R.id.img_back);
        img_create = headView.findViewById(R.id.img_create);
        talk_title_txt = headView.findViewById(R.id.talk_title_txt);
        // Starting state is title hidden and share icon shown, the same as the topic style, until
        // scrolling or loading decides otherwise.
        talk_title_txt.setVisibility(View.GONE);
        img_create.setVisibility(View.VISIBLE);

        RelativeLayout rlt = headView.findViewById(R.id.ll_top_toolbar);
        rlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //this intercept the click event,don't delete
            }
        });
        img_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onShare();
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Both callbacks re-check the toolbar style, so it follows drags, flings and settling. The
        // listener uses the layoutManager and id_content_view fields inherited from the parent
        // view.
        id_content_view.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                getScollYDistance(layoutManager);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                getScollYDistance(layoutManager);
            }
        });

        return rootView;
    }


    /**
     * 根据第一项的位置切换标题栏样式
     * @param layoutManager 必须使用LinearLayoutManager
     */
    private void getScollYDistance(LinearLayoutManager layoutManager) {
        // 位置0的view，不在屏幕上时为null
        View child2 = layoutManager.findViewByPosition(0);
        // A null child means item 0 is off screen, which selects the system style.
        setTopBarBackground(child2);
    }

    private void setTopBarBackground(View first){
        // Topic style holds while item 0's top is at most 96 dp above the list top. For example, a
        // top of -50 dp keeps the transparent bar, and a top of -120 dp switches to the system
        // style.
        if(first != null && (first.getTop() >= -ScreenUtil.dp2px(96))){
            setTopicStyle();
        }else{
            setToonSystemStyle();
        }
    }

    @Override
    public void setTopicStyle() {
        if (toolbar_bg != null) {
            toolbar_bg.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        if (img_back != null) {
            img_back.setImageDrawable(ThemeUtil.getDrawableWithColor("back_icon", "c20"));
        }
        if (img_create != null) {
            img_create.setImageDrawable(ThemeUtil.getDrawableWithColor("topline_detail_share", "c20"));
        }
        if (talk_title_txt != null) {
            talk_title_txt.setVisibility(View.GONE);
        }
    }

    @Override
    public void setToonSystemStyle() {
        toolbar_bg.setBackgroundColor(ContentSkinUtil.getColor("navBar_backgroundColor"));
        img_back.setImageDrawable(ThemeUtil.getDrawableWithColor("back_icon", "title_bar_left_icon_color"));
        img_create.setImageDrawable(ThemeUtil.getDrawableWithColor("topline_detail_share", "title_bar_right_icon_color"));
        toolbar_bg.setAlpha(1f);//取消背景颜色的透明度
        talk_title_txt.setVisibility(View.VISIBLE);
        talk_title_txt.setTextColor(ThemeUtil.getColor("title_bar_txt_color"));

    }

    @Override
    protected void synchronizeComment(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            Serializable serializable = data.getExtras().getSerializable("detailResult");
            if (serializable != null && serializable instanceof IContentCommentResult
                    && getDetailPresenter() != null && getDetailPresenter() instanceof HotTalkDetailPresenter) {
                HotTalkDetailPresenter presenter = (HotTalkDetailPresenter) getDetailPresenter();
                IContentCommentResult result = (IContentCommentResult) serializable;
                presenter.notifyCommentItemChange(result);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Presenter teardown runs before the fragment's own. Clearing the field makes a later
        // getDetailPresenter call build a new presenter.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
