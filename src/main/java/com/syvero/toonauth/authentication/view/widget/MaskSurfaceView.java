/*
 * Builds a FrameLayout that creates an inner SurfaceView and keeps the screen size and the inner
 * surface's current size in public fields. The constructor records the display size once and
 * registers this instance with the CameraHelper singleton. The inner surface rewrites the size
 * fields on each surface change and asks CameraHelper to release the camera when the surface is
 * destroyed.
 */
package com.syvero.toonauth.authentication.view.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syvero.toonauth.authentication.utils.CameraHelper;

/**
 * @Title:MaskSurfaceView
 * Description:带有蒙版的SurfaceView
 */
public class MaskSurfaceView extends FrameLayout {
    /**
     * MaskSurfaceView所在屏幕的宽(pixels)
     */
    public int screenWidth;
    /**
     * MaskSurfaceView所在屏幕的高(pixels)
     */
    public int screenHeight;

    /**
     * SurfaceView的宽(pixels)
     */
    public int surfaceViewWidth;
    /**
     * SurfaceView的高(pixels)
     */
    public int surfaceViewHeight;

    public MSurfaceView mSurfaceView;
    private MaskView imageView;
    private Context mContext;


    private int maskWidth;

    private int maskHeight;

    public MaskSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // Being an inner class instance, it writes its size callbacks straight into this outer
        // view's fields.
        mSurfaceView = new MSurfaceView(context);

        /**
         * 获得屏幕的宽高
         */
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        Display display = manager.getDefaultDisplay();
        // Read once at construction; a later rotation does not update these values.
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();

        // Registration happens before this view is attached or measured, so at this point
        // surfaceViewWidth and surfaceViewHeight are still 0.
        CameraHelper.getInstance().setMaskSurfaceView(this);
    }

    /**
     * @Title:MSurfaceView
     * Description:自定义SurfaceView
     */
    public class MSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
        private SurfaceHolder holder;

        @SuppressWarnings("deprecation")
        public MSurfaceView(Context context) {
            super(context);
            holder = getHolder();
            holder.setFormat(PixelFormat.TRANSPARENT);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            holder.addCallback(this);
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            //保存当前SufaceView的大小
            surfaceViewWidth = width;
            surfaceViewHeight = height;
        }

        public void surfaceCreated(SurfaceHolder holder) {


        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            // The camera is released through the singleton, not through a reference held by this
            // view.
            CameraHelper.getInstance().releaseCamera();
        }

        /**
         * Exposes the holder so a camera preview can be attached to this surface.
         */
        public SurfaceHolder getSurfaceHolder() {
            return holder;
        }
    }


}
