package uni.UNIEE3DDE7.widght.tiktok;

import android.content.Context;

/**
 * 视频预加载: the feed registers each bound video here and asks for the address to play. No video
 * cache library is available to fill ahead of playback, so tasks are not kept and the player
 * streams the original URL.
 */
public class PreloadManager {
    private static PreloadManager sPreloadManager;

    private PreloadManager() {
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sPreloadManager == null) {
            sPreloadManager = new PreloadManager();
        }
        return sPreloadManager;
    }

    public void addPreloadTask(String rawUrl, int position) {
    }

    public void removePreloadTask(String rawUrl) {
    }

    public String getPlayUrl(String rawUrl) {
        return rawUrl;
    }
}
