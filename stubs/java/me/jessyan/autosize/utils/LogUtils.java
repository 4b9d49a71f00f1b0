// Stand-in for LogUtils of AndroidAutoSize 1.1.x (me.jessyan.autosize), which no registry serves.
package me.jessyan.autosize.utils;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void e(String message) {
        Log.e("AndroidAutoSize", message);
    }
}
