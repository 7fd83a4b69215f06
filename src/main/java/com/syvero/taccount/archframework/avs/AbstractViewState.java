/*
 * View state that reports valid from creation until cleanUp is called, then stays invalid.
 */
package com.syvero.taccount.archframework.avs;

public abstract class AbstractViewState implements ViewState {
    private boolean valid = true;

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public void cleanUp() {
        valid = false;
    }
}
