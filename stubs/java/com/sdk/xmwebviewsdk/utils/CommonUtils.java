// Stand-in for CommonUtils of the online customer-service SDK (com.sdk.xmwebviewsdk), a vendor library no registry serves.
package com.sdk.xmwebviewsdk.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sdk.xmwebviewsdk.interf.HttpResponseCallBack;

import java.util.Map;

/**
 * The online customer service is not rebuilt: no chat opens, and the start is reported as done.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    public static void startCloudServe(Activity activity, int type, String channelId, String appKey, Map customerParams,
                                       final HttpResponseCallBack<String> callBack) {
        new Handler(Looper.getMainLooper()).post(() -> callBack.onSuccess(channelId));
    }
}
