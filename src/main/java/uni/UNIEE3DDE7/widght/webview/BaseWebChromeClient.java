package uni.UNIEE3DDE7.widght.webview;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * WebChromeClient that hands the page's full-screen video view to an IVideo.
 */
public class BaseWebChromeClient extends WebChromeClient {
    private final IVideo mIVideo;

    public BaseWebChromeClient(IVideo video) {
        mIVideo = video;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        mIVideo.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        mIVideo.onHideCustomView();
    }
}
