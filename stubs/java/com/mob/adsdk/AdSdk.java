// Stand-in for the Mob ad SDK (com.mob.adsdk.AdSdk), a vendor library no registry serves.
package com.mob.adsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Shows no ad. Each load drives the listener through an ad's normal sequence on the main looper,
 * so a splash leads on and a reward video earns its reward.
 */
public class AdSdk {

    private static final AdSdk INSTANCE = new AdSdk();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    /**
     * The signed-in user the rewards are for; null after logout. Nothing is reported anywhere.
     */
    public void setUserId(String userId) {
    }

    public void loadSplashAd(Activity activity, final String posId, ViewGroup container, int timeoutMs, final SplashAdListener listener) {
        main.post(() -> {
            listener.onAdLoad(posId);
            listener.onAdShow(posId);
            listener.onAdDismiss(posId);
        });
    }

    public void loadRewardVideoAd(Activity activity, final String posId, boolean volumeOn, final RewardVideoAdListener listener) {
        main.post(() -> {
            listener.onAdLoad(posId);
            listener.onVideoCached(posId);
            listener.onAdShow(posId);
            listener.onVideoComplete(posId);
            listener.onReward(posId);
            listener.onAdClose(posId);
        });
    }

    public interface SplashAdListener {
        void onAdLoad(String adId);

        void onAdShow(String adId);

        void onAdClick(String adId);

        void onAdDismiss(String adId);

        void onError(String adId, int code, String message);
    }

    public interface RewardVideoAdListener {
        void onAdLoad(String adId);

        void onVideoCached(String adId);

        void onAdShow(String adId);

        void onVideoComplete(String adId);

        void onReward(String adId);

        void onAdClick(String adId);

        void onError(String adId, int code, String message);

        void onAdClose(String adId);
    }

    /**
     * Listener type of draw-video ads; the app only declares a field of it.
     */
    public interface DrawVideoListener {
    }
}
