/*
 * A RelativeLayout that draws a themed top bar from the settings held in a NavigationBuilder. init
 * stores the builder and calls showBar, which takes the listener from the builder once and
 * branches on the builder's type to one show method. Each show method attaches its layout only
 * while mView is null, then sets the background and fills in the back, title, right and
 * left-of-right parts through helpers that look up colors and drawables by name through
 * ThemeConfigUtil. The refresh methods change the shared builder and call showBar again. Taps go
 * through click, which casts the stored listener to the richest interface it implements and calls
 * the matching callback. showBar reads mBuilder without a null check, so init must run first.
 */
package com.syvero.toon.view.navigationBar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.view.R;
import com.syvero.tutils.ThemeConfigUtil;

/**
 * 导航条
 */

public class NavigationBar extends RelativeLayout {

    /**
     * 仅有返回键
     */
    public static final int ONLY_BACK = 0;
    /**
     * 返回键和标题
     */
    public static final int BACK_AND_TITLE = ONLY_BACK + 1;
    /**
     * 仅有标题
     */
    public static final int ONLY_TITLE = BACK_AND_TITLE + 1;
    /**
     * 返回键和标题和右键
     */
    public static final int BACK_TITLE_RIGHT = ONLY_TITLE + 1;
    /**
     * 返回键和标题和右边两个
     */
    public static final int BACK_TITLE_LEFT_RIGHT = BACK_TITLE_RIGHT + 1;
    /**
     * 返回文本和标题和右键
     */
    public static final int T_BACK_TITLE_LEFT_RIGHT = BACK_TITLE_LEFT_RIGHT + 1;

    /**
     * Caller-supplied left and right views around the themed title. The type codes run 0 to 6 in
     * declaration order, and showBar draws nothing for any other value.
     */
    public static final int CUSTOM_LEFT_RIGHT = T_BACK_TITLE_LEFT_RIGHT + 1;

    /**
     * 标题不省略
     */
    public static final int ELLIPSIZE_NONE = 0;
    /**
     * 标题头部开始省略
     */
    public static final int ELLIPSIZE_START = ELLIPSIZE_NONE + 1;
    /**
     * 标题中间省略
     */
    public static final int ELLIPSIZE_MIDDLE = ELLIPSIZE_START + 1;
    /**
     * 标题尾部开始省略
     */
    public static final int ELLIPSIZE_END = ELLIPSIZE_MIDDLE + 1;

    /**
     * Taken from the builder by the first showBar that finds one, then kept even if the builder
     * later gets a different listener.
     */
    private INavigationBarListener mNavigationBarListener;
    /**
     * Non-null once a layout is attached. The layout picked by the type on the first showBar stays
     * for the life of this view, because later show methods skip inflation.
     */
    private View mView;
    /**
     * Private part codes passed to click to say which part was tapped; they are separate from the
     * public type constants.
     */
    private final int BACK = 0;
    private final int TITLE = BACK + 1;
    private final int RIGHT = TITLE + 1;
    private final int LEFT = RIGHT + 1;

    /**
     * The same object the caller passed in, so later setter calls on it by the caller also take
     * effect on the next showBar.
     */
    private NavigationBuilder mBuilder;

    public NavigationBar(Context context) {
        this(context, null);
    }

    /**
     * Used when the bar is built from XML; the bar stays empty until init is called.
     */
    public NavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Throws NullPointerException for a null builder, otherwise draws at once. A second call with
     * another builder reuses the layout and listener already in place.
     */
    public void init(NavigationBuilder builder) {
        if (builder == null)
            throw new NullPointerException("builder not init");

        mBuilder = builder;
        showBar();
    }

    /**
     * Does nothing before init. The title is drawn only when it is non-empty, so refreshTitle("")
     * or refreshTitle(null) leaves the old text on screen.
     */
    public void refreshTitle(String title) {
        if (mBuilder != null) {
            mBuilder.setTitle(title);
            showBar();
        }
    }

    /**
     * The value is a drawable name, looked up through ThemeConfigUtil when the bar is redrawn.
     */
    public void refreshRightIcon(String resId) {
        if (mBuilder != null) {
            mBuilder.setRightResName(resId);
            showBar();
        }
    }

    /**
     * setRightColorResName writes rightTextColorResName, so this changes the right part's text
     * color, not the tint of its icon.
     */
    public void refreshRightColorName(String resId) {
        if (mBuilder != null) {
            mBuilder.setRightColorResName(resId);
            showBar();
        }
    }

    /**
     * Sets the drawable name for the part to the left of the right button, then redraws.
     */
    public void refreshLeftToRightIcon(String resId) {
        if (mBuilder != null) {
            mBuilder.setLeftOfRightResName(resId);
            showBar();
        }
    }

    /**
     * This one name both colors the left-of-right text and tints its icon when an icon name is
     * set.
     */
    public void refreshLeftToRightColor(String resName) {
        if (mBuilder != null) {
            mBuilder.setLeftOfRightColorResName(resName);
            showBar();
        }
    }

    public void showBar() {
        // The listener is adopted only once; a null in the builder leaves taps without callbacks
        // until a later showBar finds one.
        if (mNavigationBarListener == null) {
            if (mBuilder.getNavigationBarListener() != null) {
                mNavigationBarListener = mBuilder.getNavigationBarListener();
            }
        }

        // Example: type 3 (BACK_TITLE_RIGHT) goes to showBackAndTitleAndRight, which fills the
        // back, title and right parts.
        if (mBuilder.getType() == ONLY_BACK) {

            showBack(mBuilder);

        } else if (mBuilder.getType() == BACK_AND_TITLE) {

            showBackAndTitle(mBuilder);

        } else if (mBuilder.getType() == ONLY_TITLE) {

            showTitle(mBuilder);

        } else if (mBuilder.getType() == BACK_TITLE_RIGHT) {

            showBackAndTitleAndRight(mBuilder);

        } else if (mBuilder.getType() == BACK_TITLE_LEFT_RIGHT) {

            showBackAndTitleAndLeftRight(mBuilder);

        } else if (mBuilder.getType() == T_BACK_TITLE_LEFT_RIGHT) {

            showTBackAndTitleAndRight(mBuilder);

        } else if (mBuilder.getType() == CUSTOM_LEFT_RIGHT) {

            showCustomLeftRight(mBuilder);

        }

    }

    /**
     * Uses the builder's back drawable name, or the default icon name when that is empty, and
     * always tints it with the back-button theme color. The tap area is the enclosing
     * in_navigation_bar_back view, and each redraw replaces its listener.
     */
    private void setBackView(final NavigationBuilder builder, View view) {

        ImageView img_navigation_bar_back = (ImageView) view.findViewById(R.id.iv_navigation_bar_back);
        if (!TextUtils.isEmpty(builder.getBackResName())) {
            img_navigation_bar_back.setBackground(ThemeConfigUtil.getDrawableWithColor(builder.getBackResName(), "navBar_backButtonTintColor"));
        } else {
            img_navigation_bar_back.setBackground(ThemeConfigUtil.getDrawableWithColor("icon_navigation_bar_back", "navBar_backButtonTintColor"));
        }
        view.findViewById(R.id.in_navigation_bar_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No builder is needed here, because the back callback takes no title.
                click(BACK);
            }
        });
    }

    /**
     * Text-style back button. Its text and background are set only for non-empty values, so empty
     * ones keep what the layout already shows. The text color falls back to navBar_leftTitleColor,
     * which also tints the background drawable.
     */
    private void setBackTextView(final NavigationBuilder builder, View view) {
        TextView tvBack = (TextView) view.findViewById(R.id.tv_item_navigation_bar_back);

        if (!TextUtils.isEmpty(builder.getBack())) {
            tvBack.setText(builder.getBack());
        }

        if (!TextUtils.isEmpty(builder.getBackResName())) {
            tvBack.setBackground(ThemeConfigUtil.getDrawableWithColor(builder.getBackResName(), "navBar_leftTitleColor"));
        }

        if (!TextUtils.isEmpty(builder.getBackColorResName())) {
            tvBack.setTextColor(ThemeConfigUtil.getColor(builder.getBackColorResName()));
        } else {
            tvBack.setTextColor(ThemeConfigUtil.getColor("navBar_leftTitleColor"));
        }

        view.findViewById(R.id.ll_item_navigation_bar_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                click(BACK);
            }
        });
    }

    /**
     * When the title is empty the title view is left as it was, with its previous text, color and
     * listener.
     */
    private void setTitleView(final NavigationBuilder builder, View view) {

        if (!TextUtils.isEmpty(builder.getTitle())) {
            TextView tv_item_navigation_bar_title = (TextView) view.findViewById(R.id.tv_item_navigation_bar_title);
            tv_item_navigation_bar_title.setText(builder.getTitle());
            if (!TextUtils.isEmpty(builder.getTitleColorResName())) {
                tv_item_navigation_bar_title.setTextColor(ThemeConfigUtil.getColor(builder.getTitleColorResName()));
            } else {
                tv_item_navigation_bar_title.setTextColor(ThemeConfigUtil.getColor("navBar_centerTitleColor"));
            }
            changeEllipsize(builder.getTitleEs(), tv_item_navigation_bar_title);
            tv_item_navigation_bar_title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The builder is passed so that onTitleClick reports the builder's title at
                    // tap time, which includes any change made by refreshTitle.
                    click(builder, TITLE);
                }
            });
        }
    }

    /**
     * Does nothing in layouts without a right view. When isRightShow is false the view is hidden.
     * When it is shown, text, icon, color and tap listener are applied only if the right text or
     * the right icon name is non-empty.
     */
    private void setRight(final NavigationBuilder builder, View view) {
        TextView tvAdd = (TextView) view.findViewById(R.id.tv_item_navigation_bar_right);
        if (tvAdd != null) {
            if (!builder.isRightShow()) {
                tvAdd.setVisibility(GONE);
            } else {
                tvAdd.setVisibility(VISIBLE);

                if (!TextUtils.isEmpty(builder.getRight()) || !TextUtils.isEmpty(builder.getRightResName())) {

                    if (!TextUtils.isEmpty(builder.getRight())) {
                        tvAdd.setText(builder.getRight());
                    }

                    if (!TextUtils.isEmpty(builder.getRightResName())) {
                        if (!TextUtils.isEmpty(builder.getRightResColorName())) {
                            // The right icon takes the builder's tint name when one is given,
                            // otherwise the theme's right-button tint.
                            tvAdd.setBackground(ThemeConfigUtil.getDrawableWithColor(builder.getRightResName(), builder.getRightResColorName()));
                        } else {
                            tvAdd.setBackground(ThemeConfigUtil.getDrawableWithColor(builder.getRightResName(), "navBar_rightButtonTintColor"));
                        }
                    }

                    if (!TextUtils.isEmpty(builder.getRightTextColorResName())) {
                        tvAdd.setTextColor(ThemeConfigUtil.getColor(builder.getRightTextColorResName()));
                    } else {
                        tvAdd.setTextColor(ThemeConfigUtil.getColor("navBar_rightTitleColor"));
                    }

                    // Looks up from this bar rather than from view; both reach the attached
                    // layout, because the layout is a child of this bar. The tap area is the
                    // enclosing container.
                    findViewById(R.id.ll_item_navigation_bar_right).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click(RIGHT);
                        }
                    });
                }


            }
        }
    }


    /**
     * Same pattern as setRight for the part left of the right button, except that the tap listener
     * is set whenever the part is shown, even with no text or icon.
     */
    private void setLeftToRight(final NavigationBuilder builder, View view) {
        TextView tv_item_navigation_bar_right_left_right = (TextView) view.findViewById(R.id.tv_item_navigation_bar_right_left);
        if (tv_item_navigation_bar_right_left_right != null) {
            if (!builder.isLeftToRightShow()) {
                tv_item_navigation_bar_right_left_right.setVisibility(GONE);
            } else {
                tv_item_navigation_bar_right_left_right.setVisibility(VISIBLE);

                if (!TextUtils.isEmpty(builder.getLeftOfRight())) {
                    tv_item_navigation_bar_right_left_right.setText(builder.getLeftOfRight());
                    if (!TextUtils.isEmpty(builder.getLeftOfRightColorResName())) {
                        tv_item_navigation_bar_right_left_right.setTextColor(ThemeConfigUtil.getColor(builder.getLeftOfRightColorResName()));
                    } else {
                        tv_item_navigation_bar_right_left_right.setTextColor(ThemeConfigUtil.getColor("navBar_rightTitleColor"));
                    }
                }
                // An empty color name here falls back to the theme's right-button tint, matching
                // the text color fallback above.
                if (!TextUtils.isEmpty(builder.getLeftOfRightResName())) {
                    if (TextUtils.isEmpty(builder.getLeftOfRightColorResName())) {
                        tv_item_navigation_bar_right_left_right.setBackground(ThemeConfigUtil.getDrawableWithColor(builder.getLeftOfRightResName(), "navBar_rightButtonTintColor"));
                    } else {
                        tv_item_navigation_bar_right_left_right.setBackground(ThemeConfigUtil.getDrawableWithColor(builder.getLeftOfRightResName(), builder.getLeftOfRightColorResName()));
                    }
                }

                findViewById(R.id.ll_item_navigation_bar_right_left).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The builder is passed but not read for LEFT.
                        click(builder, LEFT);
                    }
                });
            }
        }

    }

    /**
     * ELLIPSIZE_NONE and unknown values change nothing, so a truncation mode set on an earlier
     * redraw stays in place. The other values map by name to TextUtils.TruncateAt.
     */
    private void changeEllipsize(int titleEs, TextView tv_item_navigation_bar_title) {

        if (titleEs == ELLIPSIZE_NONE) {

        } else if (titleEs == ELLIPSIZE_START) {
            tv_item_navigation_bar_title.setEllipsize(TextUtils.TruncateAt.valueOf("START"));
        } else if (titleEs == ELLIPSIZE_MIDDLE) {
            tv_item_navigation_bar_title.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
        } else if (titleEs == ELLIPSIZE_END) {
            tv_item_navigation_bar_title.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        }
    }

    /**
     * For parts whose callbacks take no title; a TITLE tap sent this way would report "".
     */
    private void click(int i) {
        click(null, i);
    }

    /**
     * The checks run from the most derived interface down, because INavigationBarLTRListener
     * extends INavigationBarRightListener, which extends INavigationBarBTListener. Example: a
     * listener that implements only INavigationBarRightListener enters the second branch, so a
     * LEFT tap calls nothing. A null listener, or one that implements only the empty base
     * interface, gets no callbacks.
     */
    private void click(final NavigationBuilder builder, int i) {
        if (mNavigationBarListener != null) {
            if (mNavigationBarListener instanceof INavigationBarLTRListener) {
                INavigationBarLTRListener ip = (INavigationBarLTRListener) mNavigationBarListener;
                if (i == BACK) {
                    ip.onBackClick();
                } else if (i == TITLE) {
                    // The title comes from the builder, or "" when no builder was given.
                    ip.onTitleClick(builder != null ? builder.getTitle()
                            : "");
                } else if (i == LEFT) {
                    ip.onLeftClick();
                } else if (i == RIGHT) {
                    ip.onRightClick();
                }
            } else if (mNavigationBarListener instanceof INavigationBarRightListener) {
                INavigationBarRightListener ip = (INavigationBarRightListener) mNavigationBarListener;
                if (i == BACK) {
                    ip.onBackClick();
                } else if (i == TITLE) {
                    ip.onTitleClick(builder != null ? builder.getTitle()
                            : "");
                } else if (i == RIGHT) {
                    ip.onRightClick();
                }
            } else if (mNavigationBarListener instanceof INavigationBarBTListener) {
                INavigationBarBTListener ip = (INavigationBarBTListener) mNavigationBarListener;
                if (i == BACK) {
                    ip.onBackClick();
                } else if (i == TITLE) {
                    ip.onTitleClick(builder != null ? builder.getTitle()
                            : "");
                }
            } else if (mNavigationBarListener instanceof INavigationBarBackListener) {
                INavigationBarBackListener ip = (INavigationBarBackListener) mNavigationBarListener;
                if (i == BACK) {
                    ip.onBackClick();
                }
            }

        }
    }

    /**
     * View.inflate with a non-null root attaches the layout to this bar and returns that root, so
     * mView ends up pointing at this bar itself.
     */
    private void showBack(NavigationBuilder builder) {
        if (mView == null) {
            mView = inflate(getContext(),
                    R.layout.item_navigation_bar_back, this);
        }
        // Recomputed on every showBar, so each refresh also reapplies the theme background color.
        mView.setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor", R.color.c4));

        setBackView(builder, mView);

    }

    /**
     * Back icon plus title in the b_t layout.
     */
    private void showBackAndTitle(final NavigationBuilder builder) {
        if (mView == null) {
            mView = inflate(getContext(),
                    R.layout.item_navigation_bar_b_t, this);
        }

        mView.setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor", R.color.c4));

        setBackView(builder, mView);
        setTitleView(builder, mView);
    }

    /**
     * Title only: no back part is set up, so no BACK tap can come from this layout.
     */
    private void showTitle(NavigationBuilder builder) {
        if (mView == null) {
            mView = inflate(getContext(),
                    R.layout.item_navigation_bar_title, this);
        }
        mView.setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor", R.color.c4));
        setTitleView(builder, mView);
    }

    private void showBackAndTitleAndRight(NavigationBuilder builder) {
        if (mView == null) {
            mView = inflate(getContext(),
                    R.layout.item_navigation_bar_b_t_r, this);
        }
        mView.setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor", R.color.c4));

        setBackView(builder, mView);
        setTitleView(builder, mView);
        setRight(builder, mView);
    }

    /**
     * The one layout that also fills the part left of the right button.
     */
    private void showBackAndTitleAndLeftRight(NavigationBuilder builder) {
        if (mView == null) {
            mView = inflate(getContext(),
                    R.layout.item_navigation_bar_b_t_l_r, this);
        }
        mView.setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor", R.color.c4));

        setBackView(builder, mView);
        setRight(builder, mView);
        setLeftToRight(builder, mView);
        setTitleView(builder, mView);
    }

    /**
     * Same as BACK_TITLE_RIGHT, but with a text-style back button instead of an icon.
     */
    private void showTBackAndTitleAndRight(NavigationBuilder builder) {
        if (mView == null) {
            mView = inflate(getContext(),
                    R.layout.item_navigation_bar_tb_t_r, this);
        }
        mView.setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor", R.color.c4));

        setBackTextView(builder, mView);
        setTitleView(builder, mView);
        setRight(builder, mView);
    }

    /**
     * The custom views are added only on the first inflation; custom views set on the builder
     * later are not added. A view that already has a parent cannot be added, and addView throws
     * IllegalStateException in that case.
     */
    private void showCustomLeftRight(NavigationBuilder builder) {
        if (mView == null) {
            mView = inflate(getContext(),
                    R.layout.item_navigation_bar_custom, this);

            LinearLayout left = (LinearLayout) mView.findViewById(R.id.ll_item_navigation_bar_custom_left);
            LinearLayout right = (LinearLayout) mView.findViewById(R.id.ll_item_navigation_bar_custom_right);
            if (builder.getCustomLeft() != null) {
                left.addView(builder.getCustomLeft());
            }
            if (builder.getCustomRight() != null) {
                right.addView(builder.getCustomRight());
            }

        }
        mView.setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor", R.color.c4));

        // No back part is set up here. Taps on the custom views do not go through click; they keep
        // whatever listeners the caller gave them.
        setTitleView(builder, mView);
        // The custom right view's visibility follows isRightShow on every redraw, while the custom
        // left view is never hidden.
        if (!builder.isRightShow()) {
            if (builder.getCustomRight() != null) {
                builder.getCustomRight().requestLayout();
                builder.getCustomRight().setVisibility(GONE);
            }
        } else {
            if (builder.getCustomRight() != null) {
                builder.getCustomRight().requestLayout();
                builder.getCustomRight().setVisibility(VISIBLE);
            }
        }
        if (builder.getCustomLeft() != null) {
            builder.getCustomLeft().requestLayout();
        }
    }

}
