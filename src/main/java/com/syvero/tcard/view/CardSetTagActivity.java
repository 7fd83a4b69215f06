/*
 * Shows a screen where a card's tags are picked from a tag list that is filled with a fixed set of
 * preset titles when the content view is built. The presenter is created in onCreateContentView,
 * asked to reload its data on every onResume and released in onDestroy; onResume uses it without a
 * null check, so the content view has to be built first. Tapping a tag only toasts its title. A
 * touch outside the focused input hides the keyboard. Leaving by back, from the hardware key or
 * the bar, returns result code 999.
 */
package com.syvero.tcard.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.card.R;
import com.syvero.tcard.contract.CardSetTagContract;
import com.syvero.tcard.db.utils.TCardTools;
import com.syvero.tcard.presenter.CardSetTagPresenter;
import com.syvero.tcontactcommon.utils.SysUtils;
import com.syvero.tcardcommon.view.BaseStyleTitleActivity;
import com.syvero.tcardcommon.view.tagListView.TagListBean;
import com.syvero.tcardcommon.view.tagListView.TagListView;
import com.syvero.tcardcommon.view.tagListView.TagViews;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CardSetTagActivity extends BaseStyleTitleActivity implements CardSetTagContract.View{

    private LinearLayout create_tag;
    private LinearLayout select_tag_view;

    private TagListView taglist;

    /**
     * Static, so every instance of this activity shares one value; onResume puts it back to 0 each
     * time the screen returns.
     */
    private static long lastClickTime = 0;

    private CardSetTagContract.Presenter mPresenter;

    private static int spaceTime = 2000;

    @Override
    public void onCreateHeader(NavigationBar navigationBar){
        // Back on the bar goes through onBackPressed, so it sets the same result code as the
        // hardware back key; the title and right-button callbacks do nothing.
        navigationBar.init(new NavigationBuilder()
                .setTitle(getString(R.string.vcard_tag_addtag))
                .setType(3)
                .setRight(getString(R.string.card_setting_confirm))
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }

                    @Override
                    public void onTitleClick(String title) {

                    }

                    @Override
                    public void onRightClick() {

                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        // The only place the presenter is assigned, with this activity passed in as its view.
        mPresenter = new CardSetTagPresenter(this);

        View mView = View.inflate(CardSetTagActivity.this, R.layout.tcard_tag_addtag,null);
        create_tag = (LinearLayout) mView.findViewById(R.id.create_tag);
        select_tag_view = (LinearLayout) mView.findViewById(R.id.select_tag_view);

        taglist = (TagListView) mView.findViewById(R.id.taglist);
        // taglistener is a field initializer, so it already exists when this runs during content
        // creation.
        taglist.setOnTagClickListener(taglistener);

        //默认标签展示
        populateDefaultTags();
        return mView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        lastClickTime = 0;
        // Runs on every resume, so the presenter reloads its data each time the user comes back to
        // this screen.
        mPresenter.loadData();
    }

    @Override
    public void onBackPressed() {
        // Result code 999 reaches the caller whichever back path was used, since the bar's back
        // also calls this method.
        setResult(999);
        finish();
    }

    private TagListView.OnTagClickListener taglistener = new TagListView.OnTagClickListener() {
        @Override
        public void onTagClick(TagViews tagView, TagListBean tag) {

            // Only shows the tapped tag's title as a toast; no selection state is kept here.
            ToastUtil.showOkToast(tag.getTitle());
        }
    };

    @Override
    public void setPresenter(Object presenter) {

    }

    /**
     * Shows or hides the soft keyboard for this activity; dispatchTouchEvent only calls it with
     * false.
     */
    public void showOrHideSoft(boolean isShow) {
        if(isShow) {
            SysUtils.showKeyBoard(CardSetTagActivity.this);
        } else {
            SysUtils.dismissKeyBoard(CardSetTagActivity.this);
        }
    }

    @Override
    public Context getContext() {
        return CardSetTagActivity.this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard test runs once per gesture and not on every
        // move event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // TCardTools looks at the focused view and the touch point to decide whether the
            // keyboard should go.
            if (TCardTools.isShouldHideKeyboard(v, ev)) {
                // 获得当前得到焦点的View，并判断是否是EditText
                // 是EditText且需要隐藏，则隐藏
                showOrHideSoft(false);
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the tap that caused
        // it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against the presenter never having been created if the content view was not
        // built.
        if(mPresenter != null){
            mPresenter.onDestroyPresenter();
        }
    }

    /**
     * 展示默认标签
     */
    private void populateDefaultTags() {
        // Builds thirteen entries in a fixed order, each with only its title set, and hands them
        // to the tag list in one call.
        List<TagListBean> tblist = new ArrayList<>();

        TagListBean tba = new TagListBean();
        tba.setTitle("收藏");
        tblist.add(tba);

        TagListBean tbb = new TagListBean();
        tbb.setTitle("常用");
        tblist.add(tbb);

        TagListBean tbc = new TagListBean();
        tbc.setTitle("同学");
        tblist.add(tbc);

        TagListBean tbd = new TagListBean();
        tbd.setTitle("同事");
        tblist.add(tbd);

        TagListBean tbe = new TagListBean();
        tbe.setTitle("基友");
        tblist.add(tbe);

        TagListBean tbf = new TagListBean();
        tbf.setTitle("百强欧安");
        tblist.add(tbf);

        TagListBean tbg = new TagListBean();
        tbg.setTitle("睡得晚");
        tblist.add(tbg);

        TagListBean tbh = new TagListBean();
        tbh.setTitle("是手动阀友");
        tblist.add(tbh);

        TagListBean tbi = new TagListBean();
        tbi.setTitle("分布");
        tblist.add(tbi);

        TagListBean tbj = new TagListBean();
        tbj.setTitle("∑说分手");
        tblist.add(tbj);

        TagListBean tbk = new TagListBean();
        tbk.setTitle("吗，张三");
        tblist.add(tbk);

        TagListBean tbl = new TagListBean();
        tbl.setTitle("哇生日歌");
        tblist.add(tbl);

        TagListBean tbm = new TagListBean();
        tbm.setTitle("已\u3749");
        tblist.add(tbm);

        taglist.setTags(tblist);
    }
}
