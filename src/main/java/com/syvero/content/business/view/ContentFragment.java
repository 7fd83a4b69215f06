package com.syvero.content.business.view;

import com.syvero.content.business.view.base.BaseFragment;

/**
 * Base of the content layer's own fragments with a title bar.
 */
public abstract class ContentFragment extends BaseFragment {
}
