package com.syvero.content.business.view;

import com.syvero.content.business.view.base.BaseTitleActivity;

/**
 * Base of the content layer's own screens with a title bar.
 */
public abstract class ContentTitleActivity extends BaseTitleActivity {
}
