package uni.UNIEE3DDE7.app;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.mob.adsdk.AdSdk;
import com.mob.videosdk.VideoSdk;

/**
 * 文件名：Application
 * 描    述：应用入口，保存全局 Context 并初始化 Fresco 与广告/视频 SDK
 */
public class Application extends android.app.Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // SimpleDraweeView throws when Fresco is not initialised before the first layout.
        Fresco.initialize(this);
        AdSdk.getInstance().init(this);
        VideoSdk.getInstance().init(this);
    }

    /**
     * Context for code that has none at hand (Presenter, ToastUtil).
     */
    public static Context getContextObject() {
        return context;
    }
}
