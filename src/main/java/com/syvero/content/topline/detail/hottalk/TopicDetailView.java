/*
 * Shows a topic banner above a topic text and, when the text runs past five lines, cuts it to five
 * line heights with an arrow that expands or collapses it. The layout listener set up in init and
 * the delayed check in setTopicTxt share the fields startHight, tempHight and close. openOrClose
 * animates between these heights and flips close. setData must be called after construction, and
 * setShow(true) must come before setData to skip the collapse step. For example, with a 40 px line
 * height and 8 lines, startHight is 200 and tempHight is 120, so the text moves between 200 and
 * 320 px.
 */
package com.syvero.content.topline.detail.hottalk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.content.topline.R;

import java.util.List;

public class TopicDetailView extends LinearLayout {
    private LinearLayout contentView;
    private BannerView bannerView;
    private TextView txt;
    private ImageView arrOnOff;
    Animation animationOpen;
    Animation animationClose;
    /**
     * True while the text is held at five lines; openOrClose expands when it is true and collapses
     * when it is false.
     */
    boolean close = false;
    /**
     * Extra pixels needed beyond five lines to show every line: lineHeight × lineCount −
     * startHight.
     */
    int tempHight;
    /**
     * Collapsed height, equal to five line heights.
     */
    int startHight;
    private View arrows_ll,padding_ll;
    private List<? extends BannerView.IBannerImageItem> bannerImageItems;
    private String topicStr, title;
    /**
     * When true, setTopicTxt only sets the text: no five-line check, no collapse and no arrow
     * setup.
     */
    private boolean isShow;

    public TopicDetailView(Context context) {
        super(context);
        init(context);
    }

    public TopicDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopicDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TopicDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent, so the attach flag has no effect; the view is added as this
        // layout's child at the end of init.
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(com.syvero.content.topline.R.layout.interact_view_topicdetial, null, true);
        bannerView = (BannerView) contentView.findViewById(com.syvero.content.topline.R.id.bannerView);
        txt = (TextView) contentView.findViewById(com.syvero.content.topline.R.id.txt);
        arrOnOff = (ImageView) contentView.findViewById(com.syvero.content.topline.R.id.arrows);
        arrows_ll = contentView.findViewById(com.syvero.content.topline.R.id.arrows_ll);
        padding_ll =  contentView.findViewById(com.syvero.content.topline.R.id.padding_ll);
        // First estimate before layout; the layout listener below recomputes it once line metrics
        // are real.
        startHight= txt.getLineHeight()*5;
        ViewTreeObserver observer = txt.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                startHight= txt.getLineHeight()*5;
                // Example: line height 40 and 8 lines gives 320 − 200 = 120 extra pixels to
                // reveal.
                tempHight = txt.getLineHeight() * txt.getLineCount()- startHight;
                // The listener stays registered until the text reports at least one line, so later
                // layout passes keep updating both heights.
                if (txt.getLineCount() > 0) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                        txt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    txt.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        addView(contentView);
    }

    /**
     * Replaces the stored banner items, title and text, then rebinds the banner and resets the
     * topic text.
     */
    public void setData(List<? extends BannerView.IBannerImageItem> bannerImageItems,
                        String title, String topicStr) {
        this.bannerImageItems = bannerImageItems;
        this.topicStr = topicStr;
        this.title = title;
        loadBanner();
        setTopicTxt();
    }

    private void loadBanner() {
        bannerView.bindData(bannerImageItems, title);
    }

    private void setTopicTxt() {
        txt.setText(topicStr);
        if(!isShow) {
            // The line count is read 10 ms later, not in the same call that set the text.
            txt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Exactly five lines or fewer leaves the text at full height and hides the
                    // arrow row; only six or more triggers collapsing.
                    if (txt.getLineCount() > 5) {
                        close = true;
                        arrows_ll.setVisibility(VISIBLE);
                        arrOnOff.setImageResource(com.syvero.content.topline.R.drawable.interact_topic_arr_open);
                        // Starts collapsed, which is why close is set to true above.
                        txt.setHeight(startHight);
                        arrows_ll.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openOrClose();
                            }
                        });
                        // The padding area is a second tap target and toggles the same way as the
                        // arrow row.
                        padding_ll.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openOrClose();
                            }
                        });
                    } else {
                        arrows_ll.setVisibility(GONE);
                    }
                }
            }, 10);
        }
    }


    /**
     * Each animation is built once, on first use, and reused. The arrow icon is swapped at the
     * start of each animation. close flips on every call, whichever branch ran.
     */
    private void openOrClose() {
        if (close) {
            if (animationOpen == null) {
                animationOpen = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // interpolatedTime runs from 0 to 1, so the height grows from startHight
                        // to startHight + tempHight, e.g. 200 → 320.
                        txt.setHeight((int) (startHight + tempHight * interpolatedTime));
                    }
                };
                animationOpen.setDuration(300);
            }
            txt.startAnimation(animationOpen);
            arrOnOff.setImageResource(com.syvero.content.topline.R.drawable.interact_topic_arr_close);
        } else {
            if (animationClose == null) {
                animationClose = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // The reverse of the open animation: the height shrinks from startHight +
                        // tempHight back to startHight.
                        txt.setHeight((int) (startHight + tempHight - tempHight * interpolatedTime));
                    }
                };
                animationClose.setDuration(300);
            }
            txt.startAnimation(animationClose);
            // Runs after the 300 ms animation length and sets the height to the collapsed value.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    txt.setHeight(startHight);
                }
            }, 300);
            arrOnOff.setImageResource(com.syvero.content.topline.R.drawable.interact_topic_arr_open);
        }
        close = !close;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }
}
