package uni.UNIEE3DDE7.widght.tiktok;

import android.content.Context;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * Render views for the feed: portrait videos fill the screen (cropped), landscape ones are shown
 * whole, whatever scale type the VideoView asks for.
 */
public class TikTokRenderViewFactory extends RenderViewFactory {

    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new TextureRenderView(context) {
            @Override
            public void setScaleType(int scaleType) {
            }

            @Override
            public void setVideoSize(int videoWidth, int videoHeight) {
                super.setVideoSize(videoWidth, videoHeight);
                super.setScaleType(videoWidth > videoHeight
                        ? VideoView.SCREEN_SCALE_DEFAULT : VideoView.SCREEN_SCALE_CENTER_CROP);
            }
        };
    }
}
