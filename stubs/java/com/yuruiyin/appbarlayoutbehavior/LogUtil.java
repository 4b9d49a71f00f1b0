// Stand-in for LogUtil of AppbarLayoutBehavior (com.yuruiyin.appbarlayoutbehavior), which no registry serves.
package com.yuruiyin.appbarlayoutbehavior;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
