/*
 * An image view that keeps four on/off custom states as bits in one int. The set bits are turned
 * into a drawable state array and passed to setImageState, so a state-list drawable can choose
 * images by these custom attributes. Each setter updates its own bit and refreshes the image state
 * only when that bit actually changes.
 */
package com.syvero.tcontact.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.syvero.tcontact.R;

/**
 * 支持自定义状态的ImageView
 */

public class StateImageView extends AppCompatImageView {

    /**
     * Each state owns one bit: 1, 2, 4 and 8.
     */
    private static final int STATE_FIRST  = 1 << 0;
    private static final int STATE_SECOND = 1 << 1;
    private static final int STATE_THIRD  = 1 << 2;
    private static final int STATE_FOURTH = 1 << 3;

    /**
     * Bit set of the four states; 0 means none is set.
     */
    private int mStateFlags = 0;

    public StateImageView(Context context) {
        this(context, null);
    }

    public StateImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStateFirst(boolean state) {
        setStateInternal(state, STATE_FIRST);
    }

    public boolean getStateFirst() {
        return getStateInternal(STATE_FIRST);
    }

    public void setStateSecond(boolean state) {
        setStateInternal(state, STATE_SECOND);
    }

    public boolean getStateSecond() {
        return getStateInternal(STATE_SECOND);
    }

    public void setStateThird(boolean state) {
        setStateInternal(state, STATE_THIRD);
    }

    public boolean getStateThird() {
        return getStateInternal(STATE_THIRD);
    }

    public void setStateFourth(boolean state) {
        setStateInternal(state, STATE_FOURTH);
    }

    public boolean getStateFourth() {
        return getStateInternal(STATE_FOURTH);
    }

    private boolean getStateInternal(int state) {
        // Any set bit of the mask makes the masked value positive.
        return (mStateFlags & state) > 0;
    }

    private void setStateInternal(boolean state, int stateType) {
        // Compares the requested value with the current bit before it changes. Example: flags
        // 0b0101 and setting THIRD (4) to true give needRefresh false, so no refresh happens.
        boolean needRefresh = (state != ((mStateFlags & stateType) == stateType));

        //按state置位或清除对应的标志位
        if (state) {
            mStateFlags |= stateType;
        } else {
            mStateFlags &= ~stateType;
        }

        if (needRefresh) {
            // Passing true merges these states with the view's own drawable state instead of
            // replacing it.
            setImageState(generateState(), true);
        }
    }

    private int[] generateState() {
        // The array is sized to the styleable's attribute count. Set states fill it from the front
        // in first-to-fourth order, and unused slots stay 0. Example: flags 0b1010 put the second
        // and fourth attribute ids at indexes 0 and 1.
        int[] state = new int[R.styleable.StateImageViewState.length];
        int i = 0;
        //判断每一位是不是1,如果是添加每一位到需要添加的数组
        if ((mStateFlags & STATE_FIRST) == STATE_FIRST) {
            state[i++] = R.styleable.StateImageViewState[R.styleable.StateImageViewState_state_first];
        }

        if ((mStateFlags & STATE_SECOND) == STATE_SECOND) {
            state[i++] = R.styleable.StateImageViewState[R.styleable.StateImageViewState_state_second];
        }

        if ((mStateFlags & STATE_THIRD) == STATE_THIRD) {
            state[i++] = R.styleable.StateImageViewState[R.styleable.StateImageViewState_state_third];
        }

        if ((mStateFlags & STATE_FOURTH) == STATE_FOURTH) {
            // No increment is needed here because no later state follows.
            state[i] = R.styleable.StateImageViewState[R.styleable.StateImageViewState_state_fourth];
        }
        return state;
    }
}
