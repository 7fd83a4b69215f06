/*
 * Lets the user position an image under a fixed crop frame and returns the framed region as a
 * saved JPEG path. Callers start it through launchForResult, and the extras are read into aspectX,
 * aspectY, source and path. The image comes from decoding path, or, when source is 2005, from a
 * gallery pick whose Uri is shown directly. A layout listener works out the frame's offsets left
 * and top, and a touch listener drags or pinch-scales the image matrix under the frame. On
 * confirm, getBitmap renders the image view and cuts out the frame-sized rectangle at those
 * offsets, and goback returns the saved file path with result code 1200.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.bean.CSTAuthModuleImageUrlBean;
import base.bean.CSTAuthModuleImageUrlListBean;
import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.utils.ImgUtils;
import com.syvero.toonauth.authentication.view.widget.ClipImageBorderView;

import java.util.ArrayList;
import java.util.List;

public class CropImgActivity extends CSTAuthModuleBaseTitleActivity implements View.OnClickListener {
    public static final String ASPECT_X = "aspectX";
    public static final String ASPECT_Y = "aspectY";
    public static final String SOURCE = "source";
    public static final String PATH = "path";
    /**
     * Request code for the gallery pick; onActivityResult matches it to tell that result apart
     * from others.
     */
    public static final int PICKREQUESTCODE = 333;
    private RelativeLayout mCropLayout;
    private ImageView mCorpImg, mCropView;
    private TextView mCropBtn;
    private Bitmap mCropBitmap;
    /**
     * top and left are the crop frame's offsets inside mCropLayout, set by the layout listener and
     * used as the cut origin in getBitmap; state is DRAG (0) until a wide enough second finger
     * switches it to ZOOM.
     */
    private int top, left, state;
    /**
     * oldSpacing is the finger distance from the previous zoom step, so each move scales by the
     * ratio to it; it starts at 1 and is reset to 1 when a gesture ends.
     */
    private float aspectX, aspectY, downX, downY, oldSpacing = 1.0f;
    private final int ZOOM = 1;
    private final int DRAG = 0;
    private boolean isMain, isPointer;
    //设置裁剪框的预设值
    private final int DEFAULT_ASPECTX = 141;
    private final int DEFAULT_ASPECTY = 225;
    private final int DEFAULT_SOURCE = -1;
    private int source = 0;
    private String path;
    private PointF mid = new PointF();

    //返回截屏
    private TextView tv_clip_goback;

    //裁剪框的View
    private ClipImageBorderView clip_view;

    /**
     * The aspect extras are put only when both values are positive; otherwise the receiving side
     * falls back to DEFAULT_ASPECTX and DEFAULT_ASPECTY (141 and 225).
     */
    public static void launchForResult(Activity activity, int aspectx, int aspecty, int requestCode, int source, String path) {
        Intent intentCamera = new Intent(activity, CropImgActivity.class);
        if (aspectx > 0 && aspecty > 0) {
            intentCamera.putExtra(ASPECT_X, aspectx);
            intentCamera.putExtra(ASPECT_Y, aspecty);
        }
        intentCamera.putExtra(SOURCE, source);
        intentCamera.putExtra(PATH, path);
        activity.startActivityForResult(intentCamera, requestCode);
    }

    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout headerLayout) {
        if(headerLayout!=null){
            headerLayout.setVisibility(View.GONE);
        }
        if(mDivideLine!=null){
            mDivideLine.setVisibility(View.GONE);
        }
        return null;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // 2005: 从相册选取图片
        if (source == 2005) {
            getPickPhoto(this);
        } else {
            // decodeFile gives null for an unreadable file, in which case the view is left without
            // an image and onDestroy has nothing to recycle.
            mCropBitmap = BitmapFactory.decodeFile(path);
            mCorpImg.setImageBitmap(mCropBitmap);
        }
    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(this, R.layout.activity_corp_img, null);
        mCropBtn = (TextView) mView.findViewById(R.id.corp_handle_btn);
        mCropView = (ImageView) mView.findViewById(R.id.crop_handler_select);
        tv_clip_goback = (TextView) mView.findViewById(R.id.tv_clip_goback);
        clip_view = (ClipImageBorderView) mView.findViewById(R.id.clip_view);
        mCorpImg = (ImageView) mView.findViewById(R.id.crop_handler_img);
        mCropLayout = (RelativeLayout) mView.findViewById(R.id.crop_handler_layout);
        // aspectX is a float read from the intent, so only an exact 5 picks the first frame
        // drawable; the default of 141 gets the 3_2 frame.
        if (aspectX == 5) {
            mCropView.setImageResource(R.drawable.activity_clip_frame);
        } else {
            mCropView.setImageResource(R.drawable.activity_clip_frame_3_2);
        }
        return mView;
    }

    @Override
    public void setViewListener() {
        mCropBtn.setOnClickListener(this);
        tv_clip_goback.setOnClickListener(this);
        // The listener is never removed, so left and top are recomputed on every layout pass.
        // Example: a layout 1080 wide and a frame 900 wide give left = 90.
        mCropView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                left = (mCropLayout.getWidth() - mCropView.getWidth()) / 2;
                top = (mCropLayout.getHeight() - mCropView.getHeight()) / 2;

                clip_view.setVerticalPadding(top);
                clip_view.setHorizontalPadding(left);
            }
        });

        mCorpImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking the action drops the pointer index bits, so secondary-finger down and up
                // events match their cases.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The matrix is adjusted here, and the invalidate() after the switch
                        // redraws the image with the change.
                        Matrix matrix = mCorpImg.getImageMatrix();
                        // A drag moves the image by the offset since the previous event, then
                        // stores the current point so the next move is relative to it.
                        if (state == DRAG) {
                            matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                            downX = event.getX();
                            downY = event.getY();
                        } else if (state == ZOOM && !isPointer && !isMain) {
                            float newSpacing = spacing(event);
                            float scale = newSpacing / oldSpacing;
                            matrix.postScale(scale, scale, mid.x, mid.y);
                            oldSpacing = newSpacing;
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Fingers 10 px apart or closer do not start a zoom, which avoids dividing
                        // by a near-zero spacing later; state then stays as it was.
                        oldSpacing = spacing(event);
                        if (oldSpacing > 10f) {
                            isPointer = false;
                            isMain = false;
                            state = ZOOM;
                            midPoint(mid, event);
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        // isPointer is set before the check, so the gesture resets here only if
                        // isMain was already set by an earlier ACTION_UP.
                        isPointer = true;
                        if (isPointer && isMain) {
                            isPointer = false;
                            isMain = false;
                            state = DRAG;
                            oldSpacing = 1f;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // The usual order is pointer-up and then this final up, so isPointer is
                        // already true and the gesture returns to DRAG with oldSpacing back at 1.
                        isMain = true;
                        if (isPointer && isMain) {
                            isPointer = false;
                            isMain = false;
                            state = DRAG;
                            oldSpacing = 1f;
                        }
                        break;
                }
                mCorpImg.invalidate();
                // Returning true consumes ACTION_DOWN, which is needed for the later move and
                // pointer events of the gesture to arrive here.
                return true;
            }
        });

    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null) {
            aspectX = getIntent().getIntExtra(ASPECT_X, DEFAULT_ASPECTX);
            aspectY = getIntent().getIntExtra(ASPECT_Y, DEFAULT_ASPECTY);
            source = getIntent().getIntExtra(SOURCE, DEFAULT_SOURCE);
            path = getIntent().getStringExtra(PATH);
        }
    }

    public void getPickPhoto(Activity activity) {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(i, PICKREQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (PICKREQUESTCODE == requestCode) {
            Uri uri = null;
            if (data != null) {
                uri = data.getData();
                // The picked Uri is shown without decoding into mCropBitmap, so that field stays
                // null on this path.
                mCorpImg.setImageURI(uri);
            } else {
                // A missing result, such as a cancelled pick, closes the activity because there is
                // no image to crop.
                finish();
            }
        }

    }

    /**
     * 多点触屏 两点触碰之间的距离
     *
     * @param event
     * @return
     */
    private float spacing(MotionEvent event) {
        // Needs at least two pointers in the event. Example: pointers at (0,0) and (30,40) give
        // 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 多点触屏 两点触碰之间的中点
     *
     * @param point
     * @param event
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Writes the average of the first two pointers into the given point, which is the reused
        // mid field.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCropBitmap != null) {
            mCropBitmap.recycle();
            mCropBitmap = null;
        }
    }

    /**
     * 获取截屏
     *
     * @return
     */
    private Bitmap getBitmap() {
        // Draws the whole image view, including the current matrix transform, into a bitmap the
        // size of the view.
        Bitmap bitmap = Bitmap.createBitmap(mCorpImg.getWidth(), mCorpImg.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mCorpImg.draw(canvas);
        // The cut uses frame offsets measured in mCropLayout as coordinates in the image view's
        // bitmap; createBitmap throws IllegalArgumentException if the rectangle goes past the
        // bitmap's edges.
        return Bitmap.createBitmap(bitmap, left, top, mCropView.getWidth(), mCropView.getHeight());
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.corp_handle_btn) {
            Bitmap bitmap = getBitmap();
            // The bitmap is saved as JPEG at quality 100, and the returned path replaces the path
            // field before it is sent back.
            path = ImgUtils.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 100, -1);
            goback(path);
        } else if (i == R.id.tv_clip_goback) {
            finish();
        }
    }

    /**
     * 返回裁剪后的图片
     *
     * @param path
     */
    private void goback(String path) {
        Intent intent = new Intent();
        CSTAuthModuleImageUrlListBean imageUrlListBean = new CSTAuthModuleImageUrlListBean();
        List<CSTAuthModuleImageUrlBean> imageUrlBeans = new ArrayList<>();
        imageUrlListBean.setImageUrlBeans(imageUrlBeans);
        CSTAuthModuleImageUrlBean imageUrlBean = new CSTAuthModuleImageUrlBean();
        imageUrlBean.setLocationUrl(path);
        imageUrlListBean.getImageUrlBeans().add(imageUrlBean);
        intent.putExtra("imageUrlListBean", imageUrlListBean);
        // The result is returned with code 1200, not RESULT_OK, and the path sits as the only item
        // in the list bean under the key "imageUrlListBean".
        setResult(1200, intent);
        finish();
    }
}
