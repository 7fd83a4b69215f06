/*
 * Creates input panels by type for the hosting Activity and caches each one in a SparseArray, so
 * later requests for the same type return the same instance. The TYPE_ constants serve both as
 * panel types and as click types reported to OnPanelItemClickListener.
 */
package com.syvero.panel;

import android.app.Activity;
import android.util.SparseArray;

import com.syvero.panel.interfaces.IPanel;
import com.syvero.panel.interfaces.IPanelFactory;
import com.syvero.panel.interfaces.OnPanelItemClickListener;

public class PanelFactoryImp implements IPanelFactory {
    private final Activity mActivity;
    /**
     * Holds only non-null panels; for a type already cached, the listener passed on later calls is
     * ignored.
     */
    private SparseArray<IPanel> mCatch = new SparseArray<>();
    /*具体页面的type*/
    public static final int TYPE_VOICE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_PHOTO = 3;
    public static final int TYPE_EMOJI = 4;
    public static final int TYPE_APP = 5;
    public static final int TYPE_FUNCTION = 6;
    /*emoji 头部 和 功能菜单栏 都是用此监听回调。设置type以区分*/
    public static final int TYPE_FACE_SHOP = 7; //商城
    public static final int TYPE_EMOJI_TAG = 8; //表情包
    public static final int TYPE_EMOJI_ITEM = 9; //单个表情
    public static final int TYPE_DELETE = 0; //删除

    public PanelFactoryImp(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 自定义的view
     */

    @Override
    public IPanel obtainPanel(int type, OnPanelItemClickListener listener) {
        IPanel panel = mCatch.get(type);
        if (panel == null) {
            switch (type) {
                case TYPE_VOICE:
                    // Every panel except the emoji one gets the application context; the emoji
                    // panel needs the Activity itself, because its constructor throws otherwise.
                    panel = new PanelVoiceUpCancelView(mActivity.getApplicationContext(), listener);
                    break;
                case TYPE_PHOTO:
                    panel = new PanelPhotoView(mActivity.getApplicationContext(), listener);
                    break;
                case TYPE_EMOJI:
                    panel = new PanelEmojiView(mActivity, listener);
                    break;
                case TYPE_APP:
                    panel = new PanelAppView(mActivity.getApplicationContext(), listener);
                    break;
                case TYPE_FUNCTION:
                    panel = new PanelFunctionView(mActivity.getApplicationContext(), listener);
                    break;
            }
            // Types without a case, such as TYPE_VIDEO, give null and are never cached, so every
            // request for them returns null.
            if (panel != null) {
                mCatch.put(type, panel);
            }
        }
        return panel;
    }

}
