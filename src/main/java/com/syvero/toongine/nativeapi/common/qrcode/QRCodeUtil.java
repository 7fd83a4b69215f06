/*
 * Renders a string as a QR code bitmap using ZXing, with an optional logo drawn in the center. The
 * encoder builds a module matrix. Each cell is copied into an ARGB pixel array, black or white. A
 * logo is scaled and painted onto a mutable copy of that bitmap. Any encoding failure returns null
 * instead of throwing.
 */
package com.syvero.toongine.nativeapi.common.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class QRCodeUtil {

    private QRCodeUtil() {
    }

    /**
     * content 的二维码，width x height，边距 margin；logo 不为空时画在中间（边长为图的五分之一）。失败为 null
     */
    public static Bitmap getQrcodeBitmap(String content, int width, int height, int margin, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, margin);
        // With a logo, the higher error-correction level adds redundancy, which helps the code
        // still read with its center covered.
        hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The pixel array is row-major, so cell (x, y) sits at index y * width + x.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            // The logo is one fifth of the shorter side. For a 500x400 image it is 80 pixels,
            // drawn at (210, 160).
            int side = Math.min(width, height) / 5;
            Bitmap scaled = Bitmap.createScaledBitmap(logo, side, side, true);
            // A bitmap built from a pixel array is immutable, and a Canvas needs a mutable one, so
            // the logo goes onto a copy.
            Bitmap withLogo = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            new Canvas(withLogo).drawBitmap(scaled, (width - side) / 2f, (height - side) / 2f, null);
            return withLogo;
        }
        return bitmap;
    }
}
