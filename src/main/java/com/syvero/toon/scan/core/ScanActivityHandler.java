/*
 * Runs the scan loop between the camera, a background decode thread and the scanning screen. The
 * constructor starts the decode thread, starts preview and asks for one frame. decodeHandler
 * decodes each frame and posts either success or failure (with brightness) back to this handler on
 * the main looper. On failure the handler reports brightness and asks for the next frame. On
 * success it stops until restart_preview arrives. The running and quit flags decide which messages
 * are still acted on.
 */
package com.syvero.toon.scan.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.syvero.toon.scan.core.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫码界面的Handler：在解码线程里逐帧解码相机预览，解出结果交给界面，
 * 解不出时把这一帧的亮度告诉界面（暗时提示打开闪光灯）并请求下一帧
 */
public final class ScanActivityHandler extends Handler {

    private final QrcodeScanner activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private boolean running;
    private boolean quit;

    /**
     * @param decodeFormats 要识别的码制，null时只识别二维码
     * @param characterSet  内容的字符集，可为null
     */
    public ScanActivityHandler(QrcodeScanner activity, Collection<BarcodeFormat> decodeFormats, String characterSet,
                               CameraManager cameraManager) {
        // Bound to the main looper, so handleMessage runs on the UI thread and can call back into
        // the activity.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A null format list limits decoding to QR codes only.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null ? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new HandlerThread("scan-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            // The reader belongs to the decode thread and is only used there.
            private final MultiFormatReader reader = new MultiFormatReader();

            {
                reader.setHints(hints);
            }

            @Override
            public void handleMessage(Message message) {
                if (message.what == QrcodeScanner.decode) {
                    decode((byte[]) message.obj, message.arg1, message.arg2, reader);
                }
            }
        };
        running = true;
        cameraManager.startPreview();
        // Each request yields a single frame, so the loop only continues while decode_failed keeps
        // asking for another.
        cameraManager.requestPreviewFrame(decodeHandler, QrcodeScanner.decode);
    }

    private void decode(byte[] data, int width, int height, MultiFormatReader reader) {
        Result result = null;
        try {
            // The whole frame is used as the scan area, with no horizontal flip.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // 这一帧没有可识别的码
        } finally {
            // Runs after every attempt, successful or not, so state from decodeWithState does not
            // carry over to the next frame.
            reader.reset();
        }
        if (result != null) {
            obtainMessage(QrcodeScanner.decode_succeeded, result).sendToTarget();
        } else {
            // Brightness travels in arg1, where handleMessage passes it to bitmapBright.
            obtainMessage(QrcodeScanner.decode_failed, brightness(data, width, height), 0).sendToTarget();
        }
    }

    /**
     * 预览帧Y分量的平均值（0-255），每隔一段取样
     */
    private int brightness(byte[] data, int width, int height) {
        int pixels = width * height;
        long sum = 0;
        int count = 0;
        // Example: a 640x480 frame has 307200 Y bytes, and sampling every tenth gives 30720
        // samples. The & 0xff turns each signed byte into 0-255.
        for (int i = 0; i < pixels; i += 10) {
            sum += data[i] & 0xff;
            count++;
        }
        return count == 0 ? 0 : (int) (sum / count);
    }

    @Override
    public void handleMessage(Message message) {
        // After a success, running is false, so late decode_failed results are dropped and only
        // restart_preview is accepted. After quit, even that is ignored.
        if (!running && (quit || message.what != QrcodeScanner.restart_preview)) {
            return;
        }
        switch (message.what) {
            case QrcodeScanner.decode_succeeded:
                // The flag is cleared before handleDecode, so any frame still in flight is
                // ignored.
                running = false;
                activity.handleDecode((Result) message.obj);
                break;
            case QrcodeScanner.decode_failed:
                activity.bitmapBright(message.arg1);
                cameraManager.requestPreviewFrame(decodeHandler, QrcodeScanner.decode);
                break;
            case QrcodeScanner.restart_preview:
                running = true;
                cameraManager.startPreview();
                cameraManager.requestPreviewFrame(decodeHandler, QrcodeScanner.decode);
                break;
            default:
                break;
        }
    }

    /**
     * 停止预览和解码线程，返回前解码线程已结束
     */
    public void quitSynchronously() {
        // The flags are set first so that results posted during shutdown are ignored. Clearing
        // queued results at the end then empties the queue.
        running = false;
        quit = true;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms for the decode thread to finish.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // 继续退出
        }
        removeMessages(QrcodeScanner.decode_succeeded);
        removeMessages(QrcodeScanner.decode_failed);
    }
}
