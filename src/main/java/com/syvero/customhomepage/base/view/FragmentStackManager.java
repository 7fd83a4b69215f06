/*
 * INSTANCE is built when the class loads, and getInstance always returns that same object.
 */
package com.syvero.customhomepage.base.view;

/**
 * The one fragment stack manager of the home page's fragments.
 */
public class FragmentStackManager {

    private static final FragmentStackManager INSTANCE = new FragmentStackManager();

    public static FragmentStackManager getInstance() {
        return INSTANCE;
    }
}
