/*
 * Tracks one enum state with guarded transitions. Each to-method moves only from its single
 * allowed predecessor and returns whether it did, giving the chain NORMAL, OPEN_MENU, CHANGING,
 * NEXT_PAGE, COMEBACK. Only coerceToNormal leaves COMEBACK, and coerceToChanging jumps to CHANGING
 * from any state. The state field is public, so other code can also set it directly without these
 * checks.
 */
package com.syvero.content.business.widget.input.bean;

public class StateControl {

    public enum State {
        NORMAL, OPEN_MENU, NEXT_PAGE,COMEBACK, CHANGING
    }

    public State mState = State.NORMAL;

    public boolean isNormal() {
        return State.NORMAL.equals(mState);
    }

    public boolean isAbandon() {
        // This is the exact negation of isNormal: true in every state except NORMAL.
        return !State.NORMAL.equals(mState);
    }

    public void coerceToNormal() {
        mState = State.NORMAL;
    }

    public void coerceToChanging() {
        mState = State.CHANGING;
    }

    public boolean toOpenMenu() {
        boolean resp = false;
        if (State.NORMAL.equals(mState)) {
            resp = true;
            mState = State.OPEN_MENU;
        } else {
            resp = false;
        }
        return resp;
    }

    public boolean toNextPage() {
        boolean resp = false;
        if (State.CHANGING.equals(mState)) {
            resp = true;
            mState = State.NEXT_PAGE;
        } else {
            resp = false;
        }
        return resp;
    }

    public boolean toComeback() {
        boolean resp = false;
        if (State.NEXT_PAGE.equals(mState)) {
            resp = true;
            mState = State.COMEBACK;
        } else {
            resp = false;
        }
        return resp;
    }

    public boolean toChanging() {
        boolean resp = false;
        if (State.OPEN_MENU.equals(mState)) {
            resp = true;
            mState = State.CHANGING;
        } else {
            resp = false;
        }
        return resp;
    }

    @Override
    public String toString() {
        return "StateControl mState：" + mState;
    }
}
