/*
 * A horizontal strip of round image items in which one slot, one item width from the left edge,
 * holds the selected item at full size while the others sit at half size. The whole row moves by
 * changing the left margin of child 0 alone, which is kept in the shared params field. Dragging in
 * onTouchEvent, the snap animation after release and the click animation all write that margin and
 * call doScale to blend the two items nearest the slot. setImages rebuilds the item count and
 * images from a list of URIs and picks the starting item; getCurrentIndex and getCurrentIconId
 * read the item resting in the slot.
 */
package com.syvero.tcard.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvero.card.R;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.List;

public class IconSelectorView extends LinearLayout {
    /**
     * Number of items used as the bound in doScale, calculateX, onItemClicked and getCurrentIndex;
     * it starts at 6 to match the children built by initView and is replaced by the list size at
     * the end of setImages.
     */
    private int defaultIconNum = 6;
    /**
     * Only entry 0 is read, as the background for the first item when setImages gets the
     * default-card URI.
     */
    private int[] defaultIcon = {R.drawable.create_card_default, R.drawable.create_card_icon0, R.drawable.create_card_icon1,
            R.drawable.create_card_icon2, R.drawable.create_card_icon3, R.drawable.create_card_icon4};
    /**
     * Side length in pixels of every item (120 dp converted), and also the step between snapped
     * margins.
     */
    private int ivSize;
    /**
     * Base offset added to child 0's margin; it is 0 dp, so snapped margins are whole multiples of
     * ivSize.
     */
    private float leftMargin;
    private OnFirstItemClickListener onFirstItemClickListener;
    /**
     * Raw screen x of the last handled touch event, shared by onInterceptTouchEvent and
     * onTouchEvent so a drag continues from the down point.
     */
    private int lastX;
    /**
     * System touch slop in pixels; a horizontal move at least this far turns a tap into a drag.
     */
    private int slop;
    /**
     * Kept exactly as given to setImages, even when null or empty, and indexed by
     * getCurrentIconId.
     */
    private List<String> iconIdList;

    public IconSelectorView(Context context) {
        super(context);
        initParams(context);
        setOrientation(LinearLayout.HORIZONTAL);
        initView();
    }

    public IconSelectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initParams(context);
        setOrientation(LinearLayout.HORIZONTAL);
        initView();
    }

    public IconSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context);
        setOrientation(LinearLayout.HORIZONTAL);
        initView();
    }

    private void initParams(Context context) {
        ivSize = ScreenUtil.dp2px(120f);
        leftMargin = ScreenUtil.dp2px(0f);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Creates defaultIconNum placeholder items so the strip has content before setImages is
     * called.
     */
    private void initView() {
        int i = 0;
        while (i < defaultIconNum) {
            addView(getShapeImageView());
            i++;
        }
    }

    private ShapeImageView getShapeImageView() {
        ShapeImageView iv = new ShapeImageView(getContext());
        LayoutParams params = new LayoutParams(ivSize, ivSize);
        params.gravity = Gravity.CENTER;
        iv.setLayoutParams(params);
        // Every item starts at half size; only the item in the selected slot is raised to 1.0.
        iv.setScaleX(0.5f);
        iv.setScaleY(0.5f);
        iv.changeShapeType(1);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClicked(view);
            }
        });
        return iv;
    }

    /**
     * 初始位置和缩放只在第一次布局时设置一次
     */
    boolean isLayouted = false;

    /**
     * Runs its setup on the first layout pass only, because later passes, including those
     * requested by setLayoutParams on every drag frame, must not reset the margin to the start.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (!isLayouted) {
            // With a single child, a margin of one item width puts it in the selected slot.
            if (getChildAt(0) != null && getChildAt(1) == null) {
                params = (ViewGroup.MarginLayoutParams) getChildAt(0).getLayoutParams();
                params.leftMargin = (int) leftMargin + ivSize;
                getChildAt(0).setScaleX(1.0f);
                getChildAt(0).setScaleY(1.0f);
            }

            // With two or more children, a zero margin puts child 1 in the selected slot; both
            // branches also assign params, which the touch and animation code dereference.
            if (getChildAt(0) != null && getChildAt(1) != null) {
                params = (ViewGroup.MarginLayoutParams) getChildAt(0).getLayoutParams();
                params.leftMargin = (int) leftMargin;
                getChildAt(0).setLayoutParams(params);
                getChildAt(1).setScaleX(1.0f);
                getChildAt(1).setScaleY(1.0f);
            }

            isLayouted = true;
        }
    }

    /**
     * Measures distance from the down point, since lastX is not updated on move here; once that
     * distance reaches slop, the gesture is taken from the child so it becomes a drag rather than
     * a click.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int now = (int) ev.getRawX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = now;
                break;
            case MotionEvent.ACTION_MOVE:
                int move = lastX - now;
                move = Math.abs(move);
                if (move >= slop) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private ViewGroup.MarginLayoutParams params;

    /**
     * Consumes every event; each move adds the x delta since the previous event to child 0's
     * margin so the row follows the finger, and on up or cancel the margin animates to a snapped
     * position; params must already be set by onLayout or setImages.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int nowX = (int) event.getRawX();
        int move;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = nowX;
                break;
            case MotionEvent.ACTION_MOVE:
                move = (nowX - lastX);
                params.leftMargin += move;
                getChildAt(0).setLayoutParams(params);
                doScale(params.leftMargin);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                playActionUpAnimation(params.leftMargin);
                break;
            default:
                break;
        }
        // Updating lastX after every event keeps the deltas incremental, so no movement is counted
        // twice.
        lastX = nowX;
        return true;
    }

    /**
     * 计算松开后第一个ImageView应吸附到的leftMargin
     * */
    private int calculateX(int startX) {
        // Margins at or above half an item snap to ivSize (child 0 selected), margins at or past
        // the last item's position clamp to it, and the rest round to the nearest multiple; with
        // ivSize 300 and 6 items, 200 gives 300, 100 gives 0, -400 gives -300, -500 (one item plus
        // 200) rounds to -600, and -1500 clamps to -1200.
        int X = 0;
        if (startX >= ivSize / 2) {
            X = ivSize;
        } else if (startX <= -ivSize * (defaultIconNum - 2)){
            X = -ivSize * (defaultIconNum - 2);
        } else {
            int n = Math.abs(startX) / ivSize;
            int remainder = Math.abs(startX) % ivSize;
            if (remainder > ivSize / 2) {
                n++;
            }
            X = -n * ivSize;
        }
        return X;
    }

    /**
     * Scales only the two items straddling the selected slot: the outgoing one shrinks from 1.0
     * towards 0.5 as the remainder grows and the incoming one gets 1.5 minus that, while other
     * items keep their last scale; with ivSize 300, margin -300 gives child 2 at 1.0 and child 3
     * at 0.5, and margin -450 gives remainder 150, so both children 2 and 3 get 0.75.
     */
    private void doScale(int leftMargin) {
        int index = -leftMargin / ivSize + 1;
        int remainder = Math.abs(leftMargin) % ivSize;
        float scale = 1 - (float) remainder / (ivSize * 2);
        if (scale < 0.5f) {
            scale = 0.5f;
        }

        // For non-negative margins the pair shifts down by one and the scales swap: margin 300
        // skips index -1 and sets child 0 to 1.0, and margin 0 gives child 0 at 0.5 and child 1 at
        // 1.0.
        if (leftMargin >= 0) {
            index--;
            scale = 1.5f - scale;
        }

        // These bounds checks skip neighbours past either end of the row.
        if (index >= 0 && index < defaultIconNum) {
            getChildAt(index).setScaleX(scale);
            getChildAt(index).setScaleY(scale);
        }

        index++;

        if (index >= 0 && index < defaultIconNum) {
            getChildAt(index).setScaleX(1.5f - scale);
            getChildAt(index).setScaleY(1.5f - scale);
        }
    }
    /**
     * 执行松开后的动画
     * */
    private void playActionUpAnimation(int leftMargin) {
        // Animates the margin over 200 ms from where the finger left it to the snapped value,
        // recomputing the scales on each frame so they end at exactly 1.0 and 0.5.
        int x = calculateX(leftMargin);
        final ValueAnimator animator = ValueAnimator.ofInt(leftMargin, x);
        int duration = 200;
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int left = (int) valueAnimator.getAnimatedValue();
                params.leftMargin = left;
                getChildAt(0).setLayoutParams(params);
                doScale(left);
            }
        });
        animator.start();
    }

    private void onItemClicked(View view) {
        int index = 0;
        // Finds the clicked view by identity; a view that is not among the first defaultIconNum
        // children leaves index equal to defaultIconNum.
        while (index < defaultIconNum && getChildAt(index) != view) {
            index++;
        }

        // The listener fires only when the first item is clicked while it is already at full size,
        // that is, already in the slot; a click on it at half size only scrolls it in.
        if (index == 0 && getChildAt(0) != null && getChildAt(0).getScaleX() >= 1.0f) {
            if (onFirstItemClickListener != null) {
                onFirstItemClickListener.onClick();
            }
        }
        playItemClickAnimation(index);
    }
    /**
     * 点击Item后执行的动画
     * */
    private void playItemClickAnimation(int index) {
        // Moves the clicked item into the slot: index 0 gives ivSize and index 3 gives -2 ×
        // ivSize, the same margins calculateX produces.
        int n = index - 1;
        int toX = -n * ivSize;
        ValueAnimator animator = ValueAnimator.ofInt(params.leftMargin, toX);
        int duration = 200;
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int left = (int) valueAnimator.getAnimatedValue();
                params.leftMargin = left;
                getChildAt(0).setLayoutParams(params);
                doScale(left);
            }
        });
        animator.start();
    }


    /**
     * 设置默认头像 URl
     * @param iconList
     */
    public void setImages(List<String> iconList, int position) {
        // Stored before the empty check, so a null or empty list still replaces the previous one
        // while the children stay unchanged.
        this.iconIdList = iconList;
        if (iconList == null || iconList.size() == 0) {
            return;
        }
        int currentCount = getChildCount();
        int needCount = iconList.size();
        // Adds or removes items at the end so the child count equals the list size.
        if (needCount > currentCount) {
            for (int i = 0; i < needCount - currentCount; i++) {
                addView(getShapeImageView());
            }
        }

        if (needCount < currentCount) {
            for (int i = currentCount - 1; i > needCount -1; i--) {
                removeView(getChildAt(i));
            }
        }

        // Entries from index 1 on load through the image loader, with a placeholder avatar shown
        // while loading or for an empty URI; null entries are skipped and keep their earlier
        // image.
        for (int i = 1; i < iconList.size(); i++) {
            if (iconList.get(i) != null) {
                ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
                        .showImageOnLoading(R.drawable.default_person_avatar)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .showImageForEmptyUri(R.drawable.default_person_avatar)
                        .cacheInMemory(true)
                        .setFormat(".webp")
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .build();
                ToonImageLoader.getInstance().displayImage(iconList.get(i), (ShapeImageView) getChildAt(i), options);
            }
        }

        // An entry 0 equal to the built-in default-card URI is shown as a background drawable
        // instead of being loaded; any other value loads with the loader's default options.
        if (!TextUtils.equals(iconList.get(0), "drawable://" + R.drawable.create_card_default)) {
            ToonImageLoader.getInstance().displayImage(iconList.get(0), getChildAt(0));

        } else {
            getChildAt(0).setBackgroundDrawable(getContext().getResources().getDrawable(defaultIcon[0]));
        }

        // The start position is applied here directly because the layout-once flag keeps onLayout
        // from doing it again after the item count changes.
        if (getChildAt(0) != null && getChildAt(1) == null) {
            params = (ViewGroup.MarginLayoutParams) getChildAt(0).getLayoutParams();
            params.leftMargin = (int) leftMargin + ivSize;
            getChildAt(0).setScaleX(1.0f);
            getChildAt(0).setScaleY(1.0f);
        }

        if (getChildAt(0) != null && getChildAt(1) != null) {
            // Position 0 selects child 0; any other position selects child 1, not the item at that
            // position.
            if (position == 0) {
                params = (ViewGroup.MarginLayoutParams) getChildAt(0).getLayoutParams();
                params.leftMargin = (int) leftMargin + ivSize;
                getChildAt(0).setLayoutParams(params);
                getChildAt(0).setScaleX(1.0f);
                getChildAt(0).setScaleY(1.0f);
                getChildAt(1).setScaleX(0.5f);
                getChildAt(1).setScaleY(0.5f);
            }
            else {
                params = (ViewGroup.MarginLayoutParams) getChildAt(0).getLayoutParams();
                params.leftMargin = (int) leftMargin;
                getChildAt(0).setLayoutParams(params);
                getChildAt(0).setScaleX(0.5f);
                getChildAt(0).setScaleY(0.5f);
                getChildAt(1).setScaleX(1.0f);
                getChildAt(1).setScaleY(1.0f);
            }
        }

        // Updated last so the bounds used while dragging match the new child count.
        this.defaultIconNum = needCount;
    }

    public int getCurrentIndex() {
        // At a snapped margin this reduces to -margin / ivSize + 1 (margin ivSize gives 0, margin
        // -2 × ivSize gives 3); the remainder branches handle margins between snaps, and the
        // result is clamped into 0 .. defaultIconNum - 1.
        int index = -params.leftMargin / ivSize + 1;
        int remainder = Math.abs(params.leftMargin) % ivSize;
        if (-params.leftMargin > 0) {
            index--;
            if (remainder < ivSize / 2) {
                index++;
            }
        } else {
            if (remainder > ivSize / 2) {
                index++;
            }
        }

        if (index < 0) {
            index = 0;
        } else if (index >= defaultIconNum) {
            index = defaultIconNum - 1;
        }

        return index;
    }

    /**
     * Needs setImages to have stored a list with an entry at the current index.
     */
    public String getCurrentIconId() {
        int index = getCurrentIndex();
        return iconIdList.get(index);
    }

    /**
     * 设置第一个头像Item点击监听
     * */
    public void setFirstItemClickListener(OnFirstItemClickListener onFirstItemClickListener) {
        this.onFirstItemClickListener = onFirstItemClickListener;
    }


    /**
     * 触发第一个头像项点击监听的监听接口
     * */
    public interface OnFirstItemClickListener{
        void onClick();
    }
}
