/*
 * Navigation bar that inflates its own layout, tints its background, both icons and the title from
 * skin colors looked up by key, and forwards taps on the back and right icons to optional
 * callbacks. Every constructor funnels into the three-argument one, which inflates, then finds and
 * skins the children, then wires the listeners. That order matters because findViewById only finds
 * children once the layout is attached. Callers set the title and callbacks afterwards through the
 * public setters.
 */
package com.syvero.content.business.view.titleBar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.util.ContentSkinUtil;

public class ContentTitleBar extends FrameLayout {

    private ImageView content_back_icon;
    private ImageView content_right_dot_icon;
    private TextView content_title_txt;
    /**
     * Read only when a tap happens, so a callback set after construction still receives taps;
     * while null, back-icon taps are ignored.
     */
    private TitleBarClickCallBack titleBarClickCallBack;
    private TitleBarClickRightCall titleBarClickRightCall;

    public ContentTitleBar(@NonNull Context context) {
        this(context, null);
    }

    public ContentTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        findViews();
        initEvent();
    }

    private void init(Context context){
        // Attaching to this makes the inflated layout a child of the bar, which is what lets the
        // lookups in findViews resolve.
        LayoutInflater.from(context).inflate(R.layout.content_title_bar_view, this, true);
    }

    private void findViews(){
        content_back_icon = (ImageView) findViewById(R.id.content_back_icon);
        content_title_txt = (TextView) findViewById(R.id.content_title_txt);
        content_right_dot_icon = (ImageView) findViewById(R.id.content_right_dot_icon);
        View view = findViewById(R.id.root);
        view.setBackgroundColor(ContentSkinUtil.getColor("navBar_backgroundColor"));
        // Each icon gets a tinted copy of a bundled drawable as its background rather than its
        // image content.
        content_back_icon.setBackground(ContentSkinUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.
                icon_common_back), ContentSkinUtil.getColor("navBar_backButtonTintColor")));
        content_right_dot_icon.setBackground(ContentSkinUtil.getDrawableWithColor(getResources().
                        getDrawable(R.drawable.common_dot_more_white_vertical_new),
                ContentSkinUtil.getColor("navBar_rightButtonTintColor")));
        content_title_txt.setTextColor(ContentSkinUtil.getColor("navBar_centerTitleColor"));
    }


    /**
     * Does nothing if the title view was not found; null text clears the visible title.
     */
    public void setTitle(String titleStr){
        if (content_title_txt != null){
            content_title_txt.setText(titleStr);
        }
    }

    private void initEvent(){
        if (content_back_icon != null){
            content_back_icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(titleBarClickCallBack != null){
                        titleBarClickCallBack.onBackClick(v);
                    }
                }
            });
        }
        if(content_right_dot_icon != null){
            content_right_dot_icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The right-icon interface reuses the method name onBackClick, so implementers
                    // receive right-icon taps through that method.
                    if(titleBarClickRightCall != null){
                        titleBarClickRightCall.onBackClick(v);
                    }

                }
            });
        }
    }

    public interface TitleBarClickCallBack{
        void onBackClick(View v);
    }
    /**
     * 右边点击接口
     */
    public interface TitleBarClickRightCall{
        void onBackClick(View v);
    }

    public void setClickCallBack(TitleBarClickCallBack titleBarClickCallBack){
        this.titleBarClickCallBack = titleBarClickCallBack;
    }

    /**
     * Passing null turns off right-icon handling, but the click listener stays attached.
     */
    public void setClickCallRightBack(TitleBarClickRightCall titleBarClickRightCall){
        this.titleBarClickRightCall = titleBarClickRightCall;
    }


}
