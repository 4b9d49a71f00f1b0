// Stand-in for PayUtil of the payment cashier SDK (com.pay.paytypelibrary), a vendor library no registry serves.
package com.pay.paytypelibrary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * A billing stand-in: no money moves, and every payment is answered unpaid. The answer comes back
 * as the cashier's return link, delivered to the paying activity (on top, so through
 * onNewIntent) with a {@code payCode} other than 2 (2 means paid).
 */
public final class PayUtil {

    private PayUtil() {
    }

    public static void CashierPay(final Activity activity, String orderJson) {
        new Handler(Looper.getMainLooper()).post(() -> activity.startActivity(new Intent(activity, activity.getClass())
                .setData(Uri.parse(activity.getPackageName().toLowerCase() + "://cashier?payCode=0"))
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
    }
}
