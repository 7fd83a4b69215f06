/*
 * Builds an abstract bottom-aligned bar with a horizontally scrollable row of tags. fillChild
 * assembles it in order: the scroll container (whose tags the subclass supplies through fillTags),
 * an optional extension view from the createExtendView hook, and a one-pixel divider at the top.
 * changeTag marks the child whose view tag equals a given type as selected and scrolls it into
 * view. fillChild must run before getTagContainer, refreshTags or changeTag, because mTagContainer
 * is only created there.
 */
package com.syvero.panel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.panel.overscroll.OverScrollDecoratorHelper;
import com.syvero.panel.utils.PanelHelper;
import com.syvero.tutils.ui.ScreenUtil;

public abstract class TagChooser extends RelativeLayout {

    //标题Tag容器
    private LinearLayout mTagContainer;
    //标题Tag容器外层横向滚动布局
    private HorizontalScrollView mHorizontalScrollView;

    /**
     * This buffer is reused by scrollBy for each on-screen location lookup.
     */
    private int[] mChildTagLocation = new int[2];

    public TagChooser(Context context) {
        super(context);
        setId(R.id.tag_chooser_id);
        // -1 is MATCH_PARENT for both dimensions.
        LayoutParams rl = new LayoutParams(-1, -1);
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(rl);
    }

    /**
     * 填充标签
     * @param type
     */
    public void fillChild(String type){
        //添加中间的栏目tag栏
        addView(createTagContainer(type));
        //添加扩展View
        createExtendView(this);

        //分隔横线
        addView(createHorizontalLine());
    }

    /**
     * 栏目Tag,填充入TagContainer
     * @return
     */
    private View createTagContainer(String type) {
        // The height comes from PanelHelper's default bottom container height; subclasses can
        // change these params in setTagContainerLayout before they are applied.
        LayoutParams rl = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PanelHelper.getDefaultBottomContainerHeight(getContext().getApplicationContext()));
        setTagContainerLayout(rl);
        mHorizontalScrollView = new HorizontalScrollView(getContext());
        OverScrollDecoratorHelper.setUpOverScroll(mHorizontalScrollView);
        mHorizontalScrollView.setHorizontalScrollBarEnabled(false);
        mHorizontalScrollView.setVerticalScrollBarEnabled(false);
        mHorizontalScrollView.setLayoutParams(rl);

        mTagContainer = new LinearLayout(getContext());
        mTagContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The tag row fills the scroll view, which scrolls when the tags are wider than it.
        mHorizontalScrollView.addView(mTagContainer, new FrameLayout.LayoutParams(-1, -1));

        fillTags(mTagContainer, type);

        return mHorizontalScrollView;
    }

    /**
     * 设置Tag容器样式
     * 子类根据业务需求，调整布局参数
     */
    public void setTagContainerLayout(LayoutParams rl){

    }

    /**
     * 创建扩展View
     */
    public void createExtendView(TagChooser parent){

    }

    /**
     * 改变扩展View
     * @param isEmpty
     */
    public void changeExtendView(boolean isEmpty, String themeCode){

    }

    /**
     * 添加竖线
     * @return
     */
    public View createVerticalLine() {
        View v = new View(getContext());
        // This is a 1-pixel-wide line of the container's height, aligned right; it is not added
        // here, so callers place it themselves.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(1,
                PanelHelper.getDefaultBottomContainerHeight(getContext().getApplicationContext()));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        v.setBackgroundColor(getContext().getResources().getColor(R.color.color_c7c7c7));
        v.setLayoutParams(lp);
        return v;
    }

    /**
     * 添加分割横线
     * @return
     */
    private View createHorizontalLine() {
        View v = new View(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, 1);
        v.setBackgroundColor(getContext().getResources().getColor(R.color.color_c7c7c7));
        // A 1-pixel line spans the bar's top edge.
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        v.setLayoutParams(lp);
        return v;
    }

    /**
     * 获取需要填充tag的容器
     * @return
     */
    public LinearLayout getTagContainer(){
        return mTagContainer;
    }

    /**
     * 填充Tag
     */
    public abstract void fillTags(ViewGroup vg, String type);

    /**
     * 刷新各个频道tag
     * @param objType
     */
    public void refreshTags(String objType){
        // fillTags runs again on the same container; any clearing of old children is left to the
        // subclass.
        fillTags(mTagContainer, objType);
    }

    /***
     * 标题Tag改变
     * @param objType
     */
    public void changeTag(String objType) {
        for (int i = 0; i < mTagContainer.getChildCount(); i++) {
            View v = mTagContainer.getChildAt(i);
            // A null or empty type deselects every tag. Matching uses equals on the view tag, so
            // each matching child is selected and scrolled to.
            if (!TextUtils.isEmpty(objType) && objType.equals(v.getTag())) {
                scrollBy(v);
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }
    }

    private void scrollBy(View v) {
        v.getLocationOnScreen(mChildTagLocation);

        int width = v.getWidth();
        //判断VIEW left 是否在右边可视范围外,left右边为可视范围右边界
        if (mChildTagLocation[0] == getChildRealContainerWidth()) {
            mHorizontalScrollView.scrollBy(width, 0);
        } else if (mChildTagLocation[0] + width > getChildRealContainerWidth()) {
            //超出右边可滑动范围
            int scrollValue = mChildTagLocation[0] + width - getChildRealContainerWidth();
            mHorizontalScrollView.scrollBy(scrollValue, 0);
        } else if (mChildTagLocation[0] < 0) {
            //超出左边可滑动范围
            int scrollValue = mChildTagLocation[0];
            mHorizontalScrollView.scrollBy(scrollValue, 0);
        }
    }

    protected int getChildRealContainerWidth() {
        // The default visible width is the screen width; subclasses override this when the bar is
        // narrower.
        return ScreenUtil.widthPixels;
    }
}
