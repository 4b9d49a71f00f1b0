// Stand-in for CaptureHelper of ZXingLite 1.x (com.king.zxing), whose 1.x line no registry serves.
package com.king.zxing;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;

/**
 * Scan settings of a {@link CaptureActivity} and the hand-over of a scanned text. The camera is a
 * device that is not rebuilt: on resume the stand-in "scans" the text set on this machine in the
 * Java system property {@code scan.result}, if any. Beep and vibration are not played.
 */
public class CaptureHelper {

    private static final String SCAN_RESULT = "SCAN_RESULT";

    private final CaptureActivity activity;
    private boolean continuousScan;
    private boolean scanned;

    public CaptureHelper(CaptureActivity activity) {
        this.activity = activity;
    }

    public CaptureHelper decodeFormats(Collection<BarcodeFormat> decodeFormats) {
        return this;
    }

    public CaptureHelper playBeep(boolean playBeep) {
        return this;
    }

    public CaptureHelper continuousScan(boolean continuousScan) {
        this.continuousScan = continuousScan;
        return this;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        return this;
    }

    void onResume() {
        final String text = System.getProperty("scan.result");
        if (text != null && (continuousScan || !scanned)) {
            new Handler(Looper.getMainLooper()).post(() -> onResult(text));
        }
    }

    /**
     * Gives a scanned text to the activity. Unless it intercepts it, a single scan ends the screen
     * with the text as result extra {@link #SCAN_RESULT}.
     */
    void onResult(String text) {
        scanned = true;
        if (!activity.onResultCallback(text) && !continuousScan) {
            activity.setResult(CaptureActivity.RESULT_OK, new Intent().putExtra(SCAN_RESULT, text));
            activity.finish();
        }
    }
}
