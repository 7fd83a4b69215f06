/*
 * Renders and reads QR codes for display screens. It builds card and group QR content strings,
 * turns a string into a Drawable through QRCodeUtil, loads a downsampled image file and decodes a
 * bitmap with the ZXing library's QRCodeReader. Decoding first tries the full-size pixels. When
 * ZXing reports not found, format or checksum errors, it retries on a JPEG re-encoded,
 * width-downsampled copy with a UTF8 character-set hint. getDecodeAbleBitmap returns a bitmap that
 * decodeBitmap can take directly, and takeScreenShot captures a view's drawing as a bitmap.
 */
package com.syvero.toon.scan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syvero.toon.scan.core.QRCodeUtil;
import com.syvero.toon.scan.router.ConfigCenterModuleRouter;
import com.syvero.tutils.ui.ScreenUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class QRCodeShowUtils {
    public final static String TAG = QRCodeShowUtils.class.getSimpleName();

    /**
     * 设置二维码显示控件的宽高
     *
     * @param linearScanLogo    根布局
     * @param mQrcodeShowICon   二维码显示ImageView
     */
    public  void setQRCodeWidth(LinearLayout linearScanLogo, ImageView mQrcodeShowICon) {
        FrameLayout.LayoutParams linLayoutCompantyParam;
        linLayoutCompantyParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linLayoutCompantyParam.setMargins(ScreenUtil.dp2px(25), ScreenUtil.dp2px(25), ScreenUtil.dp2px(25), 0);
        linearScanLogo.setLayoutParams(linLayoutCompantyParam);
        linearScanLogo.setPadding(0, 0, 0, ScreenUtil.dp2px(25));
        linearScanLogo.requestFocus();
        linearScanLogo.setFocusable(true);

        // 设置二维码图片的尺寸
        int length = ScreenUtil.widthPixels - ScreenUtil.dp2px(180);

        // The image is square, with each side equal to the screen width less 180 dp: with a 1080
        // px screen and dp2px(180) returning 540, each side is 540 px.
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(length, length);
        ps.topMargin = ScreenUtil.dp2px(25);
        ps.bottomMargin = ScreenUtil.dp2px(20);
        ps.gravity = Gravity.CENTER;
        mQrcodeShowICon.setLayoutParams(ps);
    }

    public String generateCardQRCode(String cardId, String fromWhere, boolean isContract) {
        StringBuilder stringBuilder = new StringBuilder();
        String preUrl = "http://qrcode.example/index.html?";
        List<String> keyList = new ArrayList<>();
        keyList.add("QRCodeURL_ScanQRCod");
        // The config-center value for this key, when present and non-empty, replaces the default
        // prefix; otherwise the built-in prefix stays.
        Map<String, String> map = new ConfigCenterModuleRouter().getControlConfigValue(keyList);
        if (null != map && !TextUtils.isEmpty(map.get("QRCodeURL_ScanQRCod"))) {
            preUrl = map.get("QRCodeURL_ScanQRCod");
        }
        stringBuilder.append(preUrl).append("frame:1");
        if (!TextUtils.isEmpty(fromWhere)) {
            stringBuilder.append("&redirecturl=").append(fromWhere);
        }
        // For example, an empty fromWhere and cardId c1 give the prefix followed by
        // frame:1#feedId:c1.
        stringBuilder.append("#feedId:").append(cardId);
        return stringBuilder.toString();
    }

    public String generateGroupQRCode(String myFeedId, String groupId, String fromWhere, boolean isContract) {
        StringBuilder stringBuilder = new StringBuilder();
        // Unlike the card code, this prefix is fixed and is not read from the config center.
        stringBuilder.append("http://qrcode.example/index.html?").append("frame:1");
        if (!TextUtils.isEmpty(fromWhere)) {
            stringBuilder.append("&redirecturl=").append(fromWhere);
        }
        // For example, feed f1, group g1 and fromWhere r give the prefix, then
        // frame:1&redirecturl=r#cardFeedId:f1#feedId:g1.
        stringBuilder.append("#cardFeedId:").append(myFeedId).append("#feedId:").append(groupId);
        return stringBuilder.toString();
    }

    public Drawable generateDrawable(String fromWhere) {
        return QRCodeUtil.getQrcodeBitmap(fromWhere, 0, null);
    }

    /**
     * 获取可识别的bitmap
     *
     * @param picPath 图片路径
     * @return
     */
    public Bitmap getDecodeAbleBitmap(String picPath) {
        Bitmap scanBitmap = null;
        try {
            if (!TextUtils.isEmpty(picPath)) {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // The first decode reads only the image size and allocates no pixels.
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(picPath, opt);
                // The sample size is outHeight divided by 200, rounded half up. Height 500 gives 2
                // with a remainder of 100, which is 0.5, so 3. Height 450 stays 2. Height 80 gives
                // 0, which is raised to 1.
                int sampleSize = (int) (opt.outHeight / (float) 200);
                int mod = opt.outHeight % 200;
                float endValue = mod / (float)200;
                if (endValue >= 0.5) {
                    sampleSize = sampleSize + 1;
                }
                if (sampleSize <= 0) {
                    sampleSize = 1;
                }
                opt.inSampleSize = sampleSize;//设置缩放比例
                opt.inJustDecodeBounds = false;
                // Returns null when the path is empty, the file cannot be decoded or any exception
                // is thrown.
                scanBitmap = BitmapFactory.decodeFile(picPath, opt);
            }
        } catch (Exception e) {
        }
        return scanBitmap;
    }

    /**
     * 扫描二维码图片的方法
     *
     * @param scanBitmap 需要扫描的二维码图片
     * @return
     */
    public String decodeBitmap(Bitmap scanBitmap) {
        if (scanBitmap == null) {
            return null;
        }
        String decodeUrl;
        int width = scanBitmap.getWidth();
        int height = scanBitmap.getHeight();
        int[] pix = new int[(int) (width * height * 1.5)];
        scanBitmap.getPixels(pix, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pix);
        BinaryBitmap bitMap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            // Decodes without hints first; a null result or empty text yields an empty string
            // rather than null.
            Result rawResult = reader.decode(bitMap, null);
            if (rawResult != null && !TextUtils.isEmpty(rawResult.getText())) {
                decodeUrl = rawResult.getText();
            } else {
                decodeUrl = "";
            }
        } catch (NotFoundException e1) {
            e1.printStackTrace();
            Result rawResult = getQrCode(scanBitmap);
            if (rawResult != null && !TextUtils.isEmpty(rawResult.getText())) {
                decodeUrl = rawResult.getText();
            } else {

                decodeUrl = "";
            }
        } catch (FormatException e1) {
            e1.printStackTrace();
            Result rawResult = getQrCode(scanBitmap);
            if (rawResult != null && !TextUtils.isEmpty(rawResult.getText())) {
                decodeUrl = rawResult.getText();
            } else {
                decodeUrl = "";
            }
        } catch (ChecksumException e1) {
            e1.printStackTrace();
            Result rawResult = getQrCode(scanBitmap);
            if (rawResult != null && !TextUtils.isEmpty(rawResult.getText())) {
                decodeUrl = rawResult.getText();
            } else {
                decodeUrl = "";
            }
        }
        // Null only for a null input; otherwise the decoded text or an empty string. Unchecked
        // exceptions from ZXing are not caught here.
        return decodeUrl;
    }

    public  String getTitle(String cardTitle, String cardFeedId, String feedId) {
        // Returns cardTitle unchanged; the two feed ids do not affect the result.
        return cardTitle;
    }

    private  Result getQrCode(Bitmap bmp) {
        Result resultR = null;
        if (bmp == null) {
            return null;
        }
        Hashtable<DecodeHintType, String> table = new Hashtable<>();
        table.put(DecodeHintType.CHARACTER_SET, "UTF8");
        // 压缩成JPEG后按宽度缩小采样重新解码
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is re-encoded as JPEG at quality 50 and decoded back from memory, so the
        // second attempt sees different pixels from the first.
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        int imgWidth = bmp.getWidth();
        // Width 1000 gives a sample size of 5. The decoder rounds inSampleSize down to a power of
        // two, so 5 acts as 4 and the copy is about 250 px wide. Widths under 200 give 0, which is
        // raised to 1 for full size.
        int sampleSize = (int) (imgWidth / (float) 200);
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        opts.inSampleSize = sampleSize;
        // RGB_565 halves the memory per pixel compared with ARGB_8888; getPixels still returns
        // ARGB ints for the luminance source.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap img = BitmapFactory.decodeStream(isBm, null, opts);

        if (img == null) {
            return null;
        }
        int width = img.getWidth();
        int height = img.getHeight();
        int[] pix = new int[width * height];
        img.getPixels(pix, 0, width, 0, 0, width, height);

        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pix);
        BinaryBitmap bitMap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            // The UTF8 character-set hint tells ZXing how to turn the code's bytes into text.
            resultR = reader.decode(bitMap, table);
        } catch (NotFoundException e2) {
            e2.printStackTrace();
        } catch (FormatException e2) {
            e2.printStackTrace();
        } catch (ChecksumException e2) {
            e2.printStackTrace();
        } finally {
            // The temporary copy is recycled whether or not decoding succeeded; the caller's
            // bitmap is never recycled here.
            if (!img.isRecycled()) {
                img.recycle();
            }
        }
        return resultR;
    }



    /**
     * 截图
     *
     * @param mView 需要截图的View
     * @return 截图
     */
    public static Bitmap takeScreenShot(View mView) {
        Bitmap mBitmap = null;
        try {
            // createBitmap throws for a zero width or height, for example on a view not yet laid
            // out; that exception is caught and null is returned.
            mBitmap = Bitmap.createBitmap(mView.getWidth(), mView.getHeight(), Bitmap.Config.RGB_565);
            if (mBitmap == null) {
                return null;
            }
            Canvas canvas = new Canvas(mBitmap);
            // draw renders the view and its children onto the new bitmap at the view's current
            // size.
            mView.draw(canvas);
        } catch (Exception e) {
            mBitmap = null;
        }
        return mBitmap;
    }
}
