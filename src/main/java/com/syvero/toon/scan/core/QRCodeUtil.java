/*
 * Encodes text as a QR code with ZXing and draws the module matrix into an ARGB bitmap one pixel
 * at a time. An optional logo is stamped in the center, and the bitmap is wrapped in a
 * BitmapDrawable built with the resources from TAppManager's context.
 */
package com.syvero.toon.scan.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.syvero.tutils.TAppManager;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class QRCodeUtil {

    /**
     * Requested side length in pixels; the width and height read back from the matrix are what the
     * code actually uses.
     */
    private static final int QRCODE_SIZE = 500;

    /**
     * 把内容生成二维码
     *
     * @param content 二维码内容
     * @param margin  白边宽度（二维码模块数）
     * @param logo    放在中间的图标，可为null
     * @return 二维码图片，内容为空或生成失败时为null
     */
    public static Drawable getQrcodeBitmap(String content, int margin, Bitmap logo) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // High error correction lets the code still decode when the center logo covers part of it.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // The margin is counted in QR modules, not pixels.
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QRCODE_SIZE, QRCODE_SIZE, hints);
        } catch (WriterException e) {
            // An encoding failure returns null, the same as empty content.
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major indexing, which matches the stride of width passed to setPixels.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // 图标占二维码的1/5，纠错级别H保证仍可识别
            int logoSize = width / 5;
            // Example: width 500 gives a 100 px logo with left and top at 200, so it fills the
            // square from 200 to 300.
            int left = (width - logoSize) / 2;
            int top = (height - logoSize) / 2;
            // A null source rect scales the whole logo into the target square.
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        }
        return new BitmapDrawable(TAppManager.getContext().getResources(), bitmap);
    }
}
