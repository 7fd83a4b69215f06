package com.syvero.forum.interfaces;

/**
 * Callback carried by IIncrementModelCallback for the forum increment.
 */
public interface IIncrementCallBack {
}
