/*
 * Abstract View base for a configurable loading indicator: subclasses implement showLoading and
 * dismissLoading, and the constructors pass straight through to View so it can be built in code or
 * inflated.
 */
package base.configserver;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * loading的view
 */

public abstract class CSTAuthModuleConfigLoadingView extends View implements CSTAuthModuleIConfigLoading {

    public CSTAuthModuleConfigLoadingView(Context context) {
        super(context);
    }

    public CSTAuthModuleConfigLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CSTAuthModuleConfigLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
